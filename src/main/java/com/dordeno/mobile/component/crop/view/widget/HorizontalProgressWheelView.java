/*
 * Draws a horizontally scrolling ruler of short lines with a fixed, longer middle line, and turns
 * horizontal drags into scroll callbacks. onTouchEvent measures each move against lastTouchX, and
 * scrollByDelta adds it to the offset, redraws the view and reports to the ScrollingListener.
 * onDraw shifts the lines by the offset modulo one line pitch, so the pattern appears to move
 * without end. The listener gets onScrollStart when a drag first moves, onScroll on each move, and
 * onScrollEnd on release or cancel.
 */
package com.dordeno.mobile.component.crop.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.dordeno.mobile.component.crop.R;

public class HorizontalProgressWheelView extends View {

    public int lineHeight;
    public int lineWidth;
    public int margin;

    /**
     * Accumulated scroll in pixels; a rightward drag makes it smaller.
     */
    public float scrollOffset;

    public int middleLineColor;

    public float lastTouchX;
    /**
     * True from the first non-zero move until the gesture ends; it keeps onScrollStart from
     * repeating.
     */
    public boolean scrolling;

    public Paint linePaint;
    public Paint middleLinePaint;

    public ScrollingListener scrollingListener;
    public final Rect clipBounds = new Rect();

    public HorizontalProgressWheelView(Context context) {
        this(context, null);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HorizontalProgressWheelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    /**
     * Loads the colors and dimensions from resources and builds both paints; every constructor
     * path calls it before anything is drawn.
     */
    public final void initPaints() {

        middleLineColor = ContextCompat.getColor(getContext(), R.color.ucrop_color_widget_rotate_mid_line);

        lineWidth = getContext().getResources().getDimensionPixelSize(R.dimen.ucrop_width_horizontal_wheel_progress_line);
        lineHeight = getContext().getResources().getDimensionPixelSize(R.dimen.ucrop_height_horizontal_wheel_progress_line);
        margin = getContext().getResources().getDimensionPixelSize(R.dimen.ucrop_margin_horizontal_wheel_progress_line);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(getResources().getColor(R.color.ucrop_color_progress_wheel_line));

        // Copies the line paint's anti-aliasing, style and stroke, then overrides color, cap and
        // width.
        middleLinePaint = new Paint(linePaint);
        middleLinePaint.setColor(middleLineColor);
        middleLinePaint.setStrokeCap(Paint.Cap.ROUND);
        middleLinePaint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(R.dimen.ucrop_width_middle_wheel_progress_line));
    }

    /**
     * Scrolls wheel for given value in pixels
     */
    public final void scrollByDelta(MotionEvent event, float delta) {
        // The offset moves opposite to the finger's delta, and the listener receives -delta, so
        // both carry the same sign.
        scrollOffset -= delta;
        postInvalidate();
        // Stores the new reference x, so the next move measures only the change since this one.
        lastTouchX = event.getX();

        if (scrollingListener != null) {
            scrollingListener.onScroll(-delta, scrollOffset);
        }
    }

    public void setScrollingListener(ScrollingListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.getClipBounds(clipBounds);

        // One line for each pitch of lineWidth + margin that fits across the clip, e.g. a width of
        // 300 with a pitch of 10 gives 30 lines.
        int linesCount = clipBounds.width() / (lineWidth + margin);
        // Remainder of the offset within one pitch; its sign follows scrollOffset, so the lines
        // shift by less than one pitch in either direction.
        float deltaX = scrollOffset % (lineWidth + margin);

        for (int i = 0; i < linesCount; i++) {
            int lineCount4 = linesCount / 4;
            if (i < lineCount4) {
                linePaint.setAlpha((int) (255 * (i / (float) lineCount4)));
            } else if (i > linesCount * 3 / 4) {
                linePaint.setAlpha((int) (255 * ((linesCount - i) / (float) lineCount4)));
            } else {
                linePaint.setAlpha(0xFF);
            }
            canvas.drawLine(
                    (-deltaX + clipBounds.left + (lineWidth + margin) * i),
                    clipBounds.centerY() - lineHeight / 4.f,
                    (-deltaX + clipBounds.left + (lineWidth + margin) * i),
                    clipBounds.centerY() + lineHeight / 4.f,
                    linePaint);
        }
        // The middle line is drawn last, at full height and on top of the ruler, and it ignores
        // the offset.
        canvas.drawLine(clipBounds.centerX(), clipBounds.centerY() - lineHeight / 2.f,
                clipBounds.centerX(), clipBounds.centerY() + lineHeight / 2.f, middleLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();

        switch (action) {

            case MotionEvent.ACTION_DOWN:

                // Records where the touch started; nothing is reported until the finger moves.
                lastTouchX = event.getX();

                break;

            case MotionEvent.ACTION_MOVE:

                float distance = event.getX() - lastTouchX;

                // Moves with no horizontal change are skipped, so onScroll never fires with a zero
                // delta.
                if (distance != 0) {
                    if (!scrolling) {
                        scrolling = true;
                        if (scrollingListener != null) {
                            scrollingListener.onScrollStart();
                        }
                    }
                    scrollByDelta(event, distance);
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // scrolling is reset only when a listener exists, and onScrollEnd fires even if no
                // move happened.
                if (scrollingListener != null) {
                    scrolling = false;
                    scrollingListener.onScrollEnd();
                }
                break;

        }

        // Consumes every event, so this view keeps receiving the move and up events of the
        // gesture.
        return true;
    }

    public void setMiddleLineColor(@ColorInt int middleLineColor) {
        this.middleLineColor = middleLineColor;
        // The paint must change as well, because onDraw reads the paint and not the field.
        middleLinePaint.setColor(middleLineColor);
        invalidate();
    }

    public interface ScrollingListener {

        void onScrollStart();

        void onScroll(float delta, float offset);

        void onScrollEnd();

    }
}
