/*
 * A RelativeLayout whose children are drawn through a rounded clip path at a fixed height of 265
 * dp. onMeasure records the width and the fixed height, onSizeChanged rebuilds the path from those
 * values, and dispatchDraw clips the canvas to it before the children draw. The layout's own
 * background is drawn before dispatchDraw, so this clip does not cover it.
 */
package com.selterel.garvotia.module.tool.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.config3.ClickUtils;

public class RoundRelativeLayout extends RelativeLayout {

    /**
     * Rebuilt only in onSizeChanged from viewWidth and viewHeight.
     */
    public Path clipPath = new Path();
    public int viewWidth, viewHeight;

    public RoundRelativeLayout(Context context) {
        super(context);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (clipPath != null) {
            // Clipping before super.dispatchDraw limits every child's drawing to the path.
            canvas.clipPath(clipPath);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the incoming specs before the height is overridden below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = ClickUtils.dpToPx(getContext(),265);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips rebuilding when the size is unchanged.
        if (w == oldw && h == oldh) {
            return;
        }
        // Only the top corners are rounded
        int radius = ClickUtils.dpToPx(getContext(),6);
        clipPath.reset();
        // The rect reaches 1.5 times the height, so its bottom edge lies below the view; the radii
        // array gives the top-left and top-right corners a radius of 6 dp and the bottom two zero.
        clipPath.addRoundRect(new RectF(0, 0, viewWidth, viewHeight * 1.5f),
                new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
    }

}
