/*
 * Builds the title bar in code as one RelativeLayout: a back icon at the start, a one-line title
 * placed after it and centred vertically, an options icon at the end and a hidden divider along
 * the bottom. The fields are protected so subclasses can restyle them. The H5TitleView methods
 * hand out the layout and the options view, set the title text and take the back click listener.
 */
package com.elnerex.mobile.h5api.api;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnerex.mobile.h5api.view.H5TitleView;

/**
 * The stock title bar: back button, title, options button and a divider; subclasses restyle the
 * fields.
 */
public class H5Title implements H5TitleView {
    protected final RelativeLayout contentView;
    protected final ImageView tvBack;
    protected final TextView tvTitle;
    protected final ImageView h5_nav_options;
    protected final View titleDivide;
    /** Whether back goes to the previous page of the web history before closing. */
    protected boolean isScrollBack;

    public H5Title(Context context) {
        // Sizes below are dip turned into px by multiplying by density, e.g. 48 dp becomes 144 px
        // at density 3.
        float density = context.getResources().getDisplayMetrics().density;
        contentView = new RelativeLayout(context);
        // The back view gets a generated id so the END_OF rule below can point at it.
        contentView.setId(View.generateViewId());

        tvBack = new ImageView(context);
        tvBack.setId(View.generateViewId());
        tvBack.setScaleType(ImageView.ScaleType.CENTER);
        // The back button is 48 dp wide, as tall as the bar and pinned to the start edge.
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams((int) (48 * density), ViewGroup.LayoutParams.MATCH_PARENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        contentView.addView(tvBack, backParams);

        tvTitle = new TextView(context);
        tvTitle.setSingleLine(true);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Placed after the back button, so the title starts where the 48 dp back area ends.
        titleParams.addRule(RelativeLayout.END_OF, tvBack.getId());
        contentView.addView(tvTitle, titleParams);

        h5_nav_options = new ImageView(context);
        RelativeLayout.LayoutParams optionParams = new RelativeLayout.LayoutParams((int) (48 * density), ViewGroup.LayoutParams.MATCH_PARENT);
        optionParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        contentView.addView(h5_nav_options, optionParams);

        titleDivide = new View(context);
        titleDivide.setBackgroundColor(Color.LTGRAY);
        // Hidden at first; a subclass or caller has to make it visible.
        titleDivide.setVisibility(View.GONE);
        // At least 1 px high: at density 0.75 the cast gives 0 and max lifts it to 1, while at
        // density 3 it is 3 px.
        RelativeLayout.LayoutParams divideParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density));
        divideParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentView.addView(titleDivide, divideParams);
    }

    @Override
    public View getContent() {
        return contentView;
    }

    @Override
    public View getOptionMenu() {
        return h5_nav_options;
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setOnBackClickListener(View.OnClickListener listener) {
        tvBack.setOnClickListener(listener);
    }

    public boolean isScrollBack() {
        // False unless a subclass sets the field, since this class never does.
        return isScrollBack;
    }
}
