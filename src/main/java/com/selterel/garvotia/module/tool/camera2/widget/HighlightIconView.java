/*
 * A FrameLayout that inflates an icon with a highlight dot, sets the icon from the layout's icon
 * attribute, and shows the dot only while the view is selected.
 */
package com.selterel.garvotia.module.tool.camera2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selterel.garvotia.module.tool.camera2.R;

public class HighlightIconView extends FrameLayout {


    public View highlightPoint;

    public HighlightIconView(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one, so init runs exactly once.
        this(context, null);
    }

    public HighlightIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HighlightIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);


        // Inflating with this as the root attaches the layout's children directly to this
        // FrameLayout.
        inflater.inflate(R.layout.panel_hightlight_icon_view,this);
        ImageView iconImage = (ImageView) findViewById(R.id.image_icon);
        highlightPoint = findViewById(R.id.view_highlight_point);

        // attrs is null when the view is built in code, and then the icon from the inflated layout
        // stays. If the attribute is missing, panel_beauty_none is used.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.HighlightIconView);
            int iconId = typedArray.getResourceId(R.styleable.HighlightIconView_icon,R.drawable.panel_beauty_none);
            iconImage.setImageResource(iconId);
            typedArray.recycle();
        }

    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // INVISIBLE, unlike GONE, keeps the dot's space, so unselecting does not shift the layout.
        highlightPoint.setVisibility(selected ? VISIBLE : INVISIBLE);
    }
}
