/*
 * Base for custom views that rebuild their layout from the current size: subclasses implement
 * refreshLayout and read viewWidth and viewHeight, which are cached whenever the size really
 * changes.
 */
package com.dordeno.vivashow.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public abstract class ALiuBaseView extends View {

    public int viewHeight;
    public int viewWidth;

    public ALiuBaseView(Context context) {
        super(context);
    }

    public ALiuBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ALiuBaseView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both fields stay zero until the first onSizeChanged, so the first attach waits for
        // sizing, while a later re-attach refreshes with the cached size.
        if (viewWidth != 0 && viewHeight != 0) {
            refreshLayout();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == oldw && h == oldh) {
            return;
        }
        viewWidth = w;
        viewHeight = h;
        refreshLayout();
    }

    public abstract void refreshLayout();
}
