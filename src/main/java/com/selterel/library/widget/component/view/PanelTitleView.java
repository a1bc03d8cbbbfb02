/*
 * Horizontal LinearLayout that inflates a title layout into itself and fills its TextView from XML
 * attributes: the text and an optional pixel size. setTitle changes that text, while setTitleView
 * replaces the contents of the title container with a caller's view.
 */
package com.selterel.library.widget.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selterel.library.widget.R;

public class PanelTitleView extends LinearLayout {
    public TextView titleView;
    public ViewGroup titleContainer;

    public PanelTitleView(Context context) {
        this(context, null);
    }

    public PanelTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here with null attrs and style 0, so initView runs exactly
     * once.
     */
    public PanelTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        // Inflated with this as the root, so the layout's views become children and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.library_widget_panel_title, this);
        setOrientation(HORIZONTAL);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PanelTitleView);
        titleView = (TextView) findViewById(R.id.text_title);
        String titleText = ta.getString(R.styleable.PanelTitleView_title_text);
        titleView.setText(titleText);
        // The value is already converted to pixels, so COMPLEX_UNIT_PX avoids scaling it twice. A
        // result of -1 means the attribute is absent, and the text keeps the layout's size.
        float titleSize = ta.getDimensionPixelSize(R.styleable.PanelTitleView_title_size, -1);
        if (titleSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        ta.recycle();

        titleContainer = (ViewGroup) findViewById(R.id.layout_title);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Removes every child of the title container before adding the given view; the titleView field
     * is left pointing at the inflated TextView.
     */
    public void setTitleView(@NonNull View titleView) {
        titleContainer.removeAllViews();
        titleContainer.addView(titleView);
    }
}
