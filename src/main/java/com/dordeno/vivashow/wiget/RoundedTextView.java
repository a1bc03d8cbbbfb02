/*
 * A text view with a rounded GradientDrawable background. Its four fields are first read from XML
 * attributes, then changed through setters. Each setter stores one field and rebuilds the whole
 * drawable from all four, so values set earlier persist. Without attributes every field starts at
 * 0, giving a transparent, square, unstroked background once a setter runs.
 */
package com.dordeno.vivashow.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dordeno.vivashow.base.R;

public class RoundedTextView extends AppCompatTextView {
    public int cornerRadius;
    public int strokeColor;
    public int strokeWidth;
    public int solidColor;

    public RoundedTextView(Context context) {
        super(context);
    }

    public RoundedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, 0);
    }

    public RoundedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs, defStyle);
    }

    /**
     * Keeps the attribute values in fields so that later setters can rebuild the background from
     * them; a null `attrs` leaves the fields at 0 and the background unchanged.
     */
    public final void applyAttributes(AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.RoundedAppearance, defStyle, 0);
            cornerRadius = array.getDimensionPixelSize(R.styleable.RoundedAppearance_cornerRadius, 0);
            strokeColor = array.getColor(R.styleable.RoundedAppearance_strokeColor, 0);
            strokeWidth = array.getDimensionPixelSize(R.styleable.RoundedAppearance_strokeWidth, 0);
            solidColor = array.getColor(R.styleable.RoundedAppearance_solidColor, 0);
            array.recycle();


            GradientDrawable gd = new GradientDrawable();
            gd.setStroke(strokeWidth, strokeColor);
            gd.setCornerRadius(cornerRadius);
            gd.setColor(solidColor);
            setBackgroundDrawable(gd);
        }
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        updateBackground();
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
        updateBackground();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        updateBackground();
    }

    /**
     * A new drawable is made each time rather than changing the old one, so the result depends
     * only on the four current field values.
     */
    private void updateBackground() {
        GradientDrawable gd = new GradientDrawable();
        gd.setStroke(strokeWidth, strokeColor);
        gd.setCornerRadius(cornerRadius);
        gd.setColor(solidColor);
        setBackgroundDrawable(gd);
    }
}
