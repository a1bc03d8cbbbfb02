package com.privatra.mobile.tagview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One tag of a tag pane: its text over a background view and an optional image behind it (the
 * "fore" view). The tag keeps the item it was made for.
 */
public class VideoTagView<T> extends FrameLayout {
    private final ImageView ivTagBg;
    private final TextView textView;
    private T item;

    public VideoTagView(Context context) {
        super(context);
        ivTagBg = new ImageView(context);
        ivTagBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(ivTagBg, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * A tag showing the item's text.
     */
    public static <T> VideoTagView<T> create(Context context, T item) {
        VideoTagView<T> view = new VideoTagView<>(context);
        view.item = item;
        view.textView.setText(String.valueOf(item));
        return view;
    }

    public T getItem() {
        return item;
    }

    /**
     * A width or height of 0 or less leaves that side wrapping its content.
     */
    public void setWidthAndHeight(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(params);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextBold(boolean bold) {
        textView.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * In sp.
     */
    public void setTextSize(int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextViewBg(int resId) {
        textView.setBackgroundResource(resId);
    }

    public void setForeViewVisible(int visibility) {
        ivTagBg.setVisibility(visibility);
    }

    public ImageView getIvTagBg() {
        return ivTagBg;
    }

    public TextView getTextView() {
        return textView;
    }
}
