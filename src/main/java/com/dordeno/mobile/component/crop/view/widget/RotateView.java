/*
 * Draws a fixed tick scale from -45 to 45 in steps of 3 and lets the user drag or fling it
 * sideways, turning the view's scroll position into a rotation angle. onSizeChanged sets the
 * scroll limits and the degrees per pixel from the width. Touch moves call scrollBy, and flings
 * run through the OverScroller and computeScroll. Each position change passes through the clamping
 * scrollTo override, which calls notifyScaleChanged. The listener hears onScrollStart when a drag
 * begins, onScaleChanged with each new angle rounded to one decimal, and onScrollEnd when the
 * finger lifts or a fling settles.
 */
package com.dordeno.mobile.component.crop.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.annotation.Nullable;

import app.config3.DimenUtils;

import java.math.BigDecimal;

public class RotateView extends View {

    public static final String TAG = "RotateView";
    public Paint minorTickPaint;
    public Paint majorTickPaint;
    public Paint textPaint;

    public int maxScrollX;
    public int minScrollX;
    public float lastTouchX = 0;

    /**
     * Horizontal inset of 8dp on each side; it narrows both the scroll limits and the drawn scale.
     */
    public float padding;
    /**
     * Degrees per scrolled pixel, set so that the span from minScrollX to maxScrollX covers 90
     * degrees.
     */
    public float degreesPerPixel; // 旋转比例

    public VelocityTracker velocityTracker;
    /**
     * Created in a field initializer, which runs after the super constructor, so getContext() is
     * already set.
     */
    public OverScroller scroller = new OverScroller(getContext());

    /**
     * True from the first move of a drag until onScrollEnd; it keeps onScrollStart from repeating
     * within one gesture.
     */
    public boolean scrolling = false;

    public ScaleChangeByScrollListener scaleChangeListener;

    public RotateView(Context context) {
        super(context);
        padding = DimenUtils.dpToPx(getContext(), 8);
        initPaints();
    }

    public RotateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        padding = DimenUtils.dpToPx(getContext(), 8);
        initPaints();
    }

    public RotateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        padding = DimenUtils.dpToPx(getContext(), 8);
        initPaints();
    }

    public final void initPaints() {
        minorTickPaint = new Paint();
        minorTickPaint.setColor(Color.WHITE);
        minorTickPaint.setStrokeCap(Paint.Cap.ROUND);
        minorTickPaint.setStrokeWidth(DimenUtils.dpToPx(1));
        majorTickPaint = new Paint();
        majorTickPaint.setColor(Color.WHITE);
        majorTickPaint.setStrokeCap(Paint.Cap.ROUND);
        majorTickPaint.setStrokeWidth(DimenUtils.dpToPx(1));
        textPaint = new Paint();
        textPaint.setTextSize(DimenUtils.spToPx(getContext(), 10));
        textPaint.setColor(Color.parseColor("#565661"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * -1 marks that neither limit matched. The two limits report exactly -45 and 45; any other
     * position multiplies scrollX by degreesPerPixel and rounds half up to one decimal, e.g. 100
     * px at 0.3 degrees per pixel reports 30.0.
     */
    public final void notifyScaleChanged(int scrollX) {
        float rotateScale = -1F;
        if (scrollX == minScrollX) {
            rotateScale = -45F;
        }
        if (scrollX == maxScrollX) {
            rotateScale = 45F;
        }
        if (rotateScale == -1) {
            // The float product is widened to double, and setScale rounds it to one decimal, e.g.
            // 12.34 becomes 12.3.
            BigDecimal bigDecimal = new BigDecimal(scrollX * degreesPerPixel);
            bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
            rotateScale = bigDecimal.floatValue();
        }
        if (scaleChangeListener != null) {
            scaleChangeListener.onScaleChanged(rotateScale);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While a fling runs, each frame moves to the scroller's current position, and the
        // clamping scrollTo keeps that position inside the limits.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // A second check sees that the fling finished on this frame, so onScrollEnd fires when
            // the fling settles.
            if (!scroller.computeScrollOffset()) {
                if (scaleChangeListener != null) {
                    scrolling = false;
                    scaleChangeListener.onScrollEnd();
                }
            }
            postInvalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Ticks are spread over the width minus 8dp on each side: 31 ticks of 1dp each with 30
        // equal gaps, since 90 / 3 is the number of 3-degree steps.
        float vW = getWidth();

        // draw ticks
        float tickSpace = (vW - DimenUtils.dpToPx(getContext(), 8) * 2 -  DimenUtils.dpToPx(1) * ((90 / 3) + 1)) / (90 / 3);
        // Drawing starts at the left inset. The scale itself is fixed and appears to move only
        // because the view's scroll offsets the canvas.
        float x = DimenUtils.dpToPx(getContext(), 8);
        for (int i = -45; i <= 45; i += 3) {
            // Every 15 degrees gets a taller tick with a label below it; the other ticks start 4dp
            // lower.
            if (i % 15 == 0) {
                canvas.drawLine(x, DimenUtils.dpToPx(12), x, DimenUtils.dpToPx(24), majorTickPaint);
                canvas.drawText(i + "", x, DimenUtils.dpToPx(42), textPaint);
            } else {
                canvas.drawLine(x, DimenUtils.dpToPx(16), x, DimenUtils.dpToPx(24), minorTickPaint);
            }
            x = x + DimenUtils.dpToPx(1) + tickSpace;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The limits are half the width minus the padding in each direction, e.g. a width of 1000
        // with padding 24 gives -476 to 476 and degreesPerPixel 90 / 952.
        maxScrollX = (int) (getWidth() * 0.5f - padding);
        minScrollX = (int) (-getWidth() * 0.5f + padding);

        degreesPerPixel = (90F / (getWidth() - 2 * padding));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();

        // One tracker is kept per gesture and recycled on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touching during a fling stops it at its current position.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                lastTouchX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which raises scrollX so the scale follows
                // the finger.
                float translate = lastTouchX - x;
                // Only the whole-pixel part is consumed, so the fraction carries into the next
                // move, e.g. a 2.7 px move scrolls 2 px and leaves 0.7.
                lastTouchX -= (int) translate;
                if (scaleChangeListener != null && !scrolling) {
                    scrolling = true;
                    scaleChangeListener.onScrollStart();
                }
                scrollBy((int) translate, 0);
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the platform maximum.
                velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.getMaximumFlingVelocity());
                float velocityX = velocityTracker.getXVelocity();

                // 判断是否触发惯性滑动
                if (Math.abs(velocityX) > ViewConfiguration.getMinimumFlingVelocity()) {
                    // Velocity is negated because scrolling runs opposite to the finger; the fling
                    // bounds of half the width each way are wider than the padded limits, and
                    // scrollTo clamps the remainder.
                    scroller.fling(getScrollX(), 0, -(int) velocityX, 0, -getWidth() / 2, getWidth() / 2, 0, 0);
                    postInvalidate();
                } else {
                    // Without a fling the gesture ends here; otherwise computeScroll reports the
                    // end.
                    if (scaleChangeListener != null) {
                        scrolling = false;
                        scaleChangeListener.onScrollEnd();
                    }
                }

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // On cancel, only a gesture that had started scrolling reports its end.
                if (scaleChangeListener != null && scrolling) {
                    scrolling = false;
                    scaleChangeListener.onScrollEnd();
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            default:
                break;
        }


        return true;
    }

    @Override
    public void scrollTo(int x, int y) {

        // This clamp covers drags, flings and resetScroll alike, since all of them reach this
        // override.
        if (x < minScrollX) {
            x = minScrollX;
        }

        if (x > maxScrollX) {
            x = maxScrollX;
        }

        // The listener fires only on an actual change, so pressing against a limit sends no
        // repeated angle.
        if (x != getScrollX()) {  // 如果改变了  则需要回调监听器
            super.scrollTo(x, y);
            notifyScaleChanged(x);
        }
    }

    public void setScaleChangeByScrollListener(ScaleChangeByScrollListener listener) {
        this.scaleChangeListener = listener;
    }

    public interface ScaleChangeByScrollListener {
        void onScaleChanged(float scale);

        void onScrollEnd();

        void onScrollStart();
    }
}
