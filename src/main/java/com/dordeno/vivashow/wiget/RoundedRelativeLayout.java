/*
 * Gives a RelativeLayout a rounded background built once, at inflation, from XML attributes. The
 * attributes are corner radius, stroke width and colour, and fill colour, each defaulting to 0,
 * which means no stroke and a transparent fill. Built from code with only a Context, the view
 * keeps its default background.
 */
package com.dordeno.vivashow.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dordeno.vivashow.base.R;

public class RoundedRelativeLayout extends RelativeLayout {
    public RoundedRelativeLayout(Context context) {
        super(context);
    }

    public RoundedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, 0);
    }

    public RoundedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs, defStyle);
    }

    /**
     * Reads the four attributes, recycles the TypedArray before use, and replaces any background
     * with a new GradientDrawable. A null `attrs` leaves the background untouched.
     */
    public final void applyAttributes(AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs,
                    R.styleable.VS_RoundedAppearance, defStyle, 0);
            int cornerRadius = array.getDimensionPixelSize(
                    R.styleable.VS_RoundedAppearance_VS_CornerRadius, 0);
            int strokeColor = array.getColor(R.styleable.VS_RoundedAppearance_VS_StrokeColor, 0);
            int strokeWidth = array.getDimensionPixelSize(
                    R.styleable.VS_RoundedAppearance_VS_StrokeWidth, 0);
            int solidColor = array.getColor(R.styleable.VS_RoundedAppearance_VS_SolidColor, 0);
            array.recycle();
            GradientDrawable gd = new GradientDrawable();
            gd.setStroke(strokeWidth, strokeColor);
            gd.setCornerRadius(cornerRadius);
            gd.setColor(solidColor);
            setBackgroundDrawable(gd);
        }
    }
}
