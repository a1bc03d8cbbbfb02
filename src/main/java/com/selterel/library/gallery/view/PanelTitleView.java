/*
 * Builds a horizontal title bar by inflating panel_title into itself and reading the title text
 * and size from XML attributes. The three-argument constructor is where the other constructors end
 * up, and it calls initView once. initView finds the clear, dismiss and back images and a title
 * container. The setters only forward text, listeners, visibility or a replacement view to those
 * children, so they rely on initView having run first.
 */
package com.selterel.library.gallery.view;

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

import com.selterel.library.gallery.R;

public class PanelTitleView extends LinearLayout {
    public TextView titleText;
    public ImageView clearImage;
    public ImageView dismissImage;
    public ImageView backImage;
    public ViewGroup titleContainer;
    public PanelTitleView(Context context) {
        this(context, null);
    }

    public PanelTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanelTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.panel_title, this);
        setOrientation(LinearLayout.HORIZONTAL);

        // With null attrs, from the one-argument constructor, the array returns defaults: a null
        // title and -1 for the size.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PanelTitleView);

        clearImage = (ImageView) findViewById(R.id.image_clear);
        titleText = (TextView) findViewById(R.id.text_title);

        // A missing title_text gives null, which leaves the TextView empty.
        String titlex = typedArray.getString(R.styleable.PanelTitleView_title_text);
        titleText.setText(titlex);

        // The -1 default together with the > 0 check keeps the layout's own text size when the
        // attribute is absent or zero. The value is already in pixels, so COMPLEX_UNIT_PX stops it
        // being scaled again.
        float titleTextSize = typedArray.getDimensionPixelSize(R.styleable.PanelTitleView_title_size, -1);
        if (titleTextSize > 0) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }

        // Recycled after the last attribute read; reading typedArray after this point is invalid.
        typedArray.recycle();

        dismissImage = (ImageView) findViewById(R.id.image_dismiss);
        titleContainer = (ViewGroup) findViewById(R.id.layout_title);
        backImage = (ImageView) findViewById(R.id.image_back);
    }

    public void setImageClearVisibility(boolean show) {
        // INVISIBLE keeps the icon's space, so the title does not shift when the clear button
        // hides.
        clearImage.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setOnClearClickListener(View.OnClickListener clickListener) {
        clearImage.setOnClickListener(clickListener);
    }

    public void setOnDismissClickListener(View.OnClickListener clickListener) {
        dismissImage.setOnClickListener(clickListener);
    }
    public void setBackOnClickListener(View.OnClickListener clickListener) {
        backImage.setOnClickListener(clickListener);
    }
    public void setTitle(CharSequence titlex) {
        titleText.setText(titlex);
    }

    /**
     * Unlike the clear icon, the back icon becomes GONE when hidden, so the row reflows; each
     * change plays the matching show or dismiss animation.
     */
    public void setBackVisibility(boolean flag) {
        if (flag ){
            backImage.setVisibility(VISIBLE);
            backImage.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.icon_show));
        }else {
            backImage.setVisibility(GONE);
            backImage.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.icon_dismiss));
        }
    }

    /**
     * Removes everything in the container, including any default content, before adding the given
     * view.
     */
    public void setTitleView(@NonNull View titleView) {
        titleContainer.removeAllViews();
        titleContainer.addView(titleView);
    }
}
