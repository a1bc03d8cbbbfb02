/*
 * Image view drawn clipped to a circle, optionally darkened by a translucent black layer. The
 * circle path is rebuilt when the size changes and on attach once a size is known, and onDraw
 * clips to it before the image draws, so the mask is clipped too.
 */
package com.selterel.library.gallery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FilterCircleImageView extends AppCompatImageView {
    public FilterCircleImageView(Context context) {
        super(context);
    }

    public FilterCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean masked = false;
    public Path clipPath;
    public int viewWidth, viewHeight;

    private void reset() {
    }

    public final void updateClipPath() {
        clipPath = new Path();
        // Centred in the view with a radius of half the width, so on a non-square view the height
        // does not affect the circle.
        clipPath.addCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, Path.Direction.CW);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewWidth != 0 && viewHeight != 0) {
            updateClipPath();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // clipPath is only created by updateClipPath, so drawing needs a size to have been set
        // first.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        if (masked) {
            // Alpha 0x99 lays black at about 60% over the clipped image.
            canvas.drawColor(0x99000000);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            viewWidth = w;
            viewHeight = h;
            updateClipPath();
        }
    }

    public void setMask(boolean masked) {
        this.masked = masked;
        invalidate();
    }
}
