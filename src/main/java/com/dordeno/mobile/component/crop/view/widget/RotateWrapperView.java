/*
 * Hosts one full-size RotateView and draws a fixed marker line at its horizontal center, above the
 * moving scale. Both the listener and the reset pass straight through to the inner view, so the
 * marker stays still while the scale scrolls beneath it.
 */
package com.dordeno.mobile.component.crop.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.config3.DimenUtils;

public class RotateWrapperView extends ViewGroup {

    public RotateView rotateView;
    public Paint linePaint;

    public RotateWrapperView(Context context) {
        super(context);
        initViews();
    }

    public RotateWrapperView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RotateWrapperView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#FEC426"));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(DimenUtils.dpToPx(2));
        // Built with only a context, so this wrapper's XML attributes do not reach the inner view.
        rotateView = new RotateView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rotateView.setLayoutParams(lp);
        addView(rotateView);
    }

    public void resetScroll() {
        // Going through the clamping scrollTo also reports the angle 0.0 whenever the scale was
        // elsewhere.
        rotateView.scrollTo(0, 0);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the marker sits on top; it is set 1dp left of center and is
        // 24dp tall, reaching the bottom of the ticks.
        canvas.drawLine(getWidth() / 2 - DimenUtils.dpToPx(1), 0, getWidth() / 2 - DimenUtils.dpToPx(1), DimenUtils.dpToPx(24), linePaint);
    }

    public RotateView getRotateView() {
        return rotateView;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The child is laid out only when this view's bounds change, and it fills the whole area.
        if (changed) {
            rotateView.layout(0, 0, r - l, b - t);
        }
    }

    public void setScaleChangeByScrollListener(RotateView.ScaleChangeByScrollListener listener) {
        rotateView.setScaleChangeByScrollListener(listener);
    }
}
