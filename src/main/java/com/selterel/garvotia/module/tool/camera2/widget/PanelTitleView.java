/*
 * A horizontal title bar built from an inflated layout with back, clear and dismiss icons, a title
 * text and a title container. At construction, layout attributes set the title text and an
 * optional pixel size. The public methods then forward click listeners, visibility and title
 * content to the inflated children.
 */
package com.selterel.garvotia.module.tool.camera2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selterel.garvotia.module.tool.camera2.R;

public class PanelTitleView extends LinearLayout {
    public ImageView clearImage;

    public ImageView dismissImage;
    public TextView titleText;
    public ViewGroup titleContainer;
    public ImageView backImage;

    public PanelTitleView(Context context) {
        this(context, null);
    }

    public PanelTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanelTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        init(context, attrs);
    }


    public final void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.panel_title, this);
        setOrientation(HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PanelTitleView);

        clearImage = (ImageView) findViewById(R.id.image_clear);
        titleText = (TextView) findViewById(R.id.text_title);
        String title = typedArray.getString(R.styleable.PanelTitleView_title_text);
        titleText.setText(title);
        // -1 is the default when the attribute is absent. Only a positive size overrides the
        // layout's own text size. The size is passed as COMPLEX_UNIT_PX because
        // getDimensionPixelSize has already converted it to pixels.
        float textSize = typedArray.getDimensionPixelSize(R.styleable.PanelTitleView_title_size,-1);
        if(textSize > 0){
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // The array is recycled only after both attributes have been read.
        typedArray.recycle();

        dismissImage = (ImageView) findViewById(R.id.image_dismiss);
        titleContainer = (ViewGroup) findViewById(R.id.layout_title);

        backImage = (ImageView) findViewById(R.id.image_back);
    }

    public void setBackOnClickListener(OnClickListener onClickListener) {
        backImage.setOnClickListener(onClickListener);
    }

    public void setBackVisibility(boolean visibility) {
        // Each change also plays an animation on the back icon: icon_show when it appears,
        // icon_dismiss when it is hidden.
        if(visibility) {
            backImage.setVisibility(View.VISIBLE);
            backImage.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.icon_show));
        }else{
            backImage.setVisibility(View.GONE);
            backImage.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.icon_dismiss));
        }
    }


    public void setImageClearVisibility(boolean visibility) {
        // INVISIBLE keeps the clear icon's space in the row, whereas the back icon is hidden with
        // GONE.
        clearImage.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    public void setOnClearClickListener(OnClickListener onClickListener) {
        clearImage.setOnClickListener(onClickListener);
    }

    public void setOnDismissClickListener(OnClickListener onClickListener) {
        dismissImage.setOnClickListener(onClickListener);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setTitleView(@NonNull View view){
        // Clearing first leaves exactly one custom view in the title container, replacing whatever
        // it held before, including the layout's own content.
        titleContainer.removeAllViews();
        titleContainer.addView(view);

    }
}
