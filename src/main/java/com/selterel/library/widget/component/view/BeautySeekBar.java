/*
 * Horizontal seek bar drawn entirely in onDraw. A TrackPainter draws the filled and unfilled line
 * segments, and a ThumbPainter draws a circle over them. Both place their shapes from the shared
 * progress, max and padding and from the view's current size. Touch events turn the finger's x
 * into progress, clamp it to 0..max, redraw and notify the SeekListener: start on down, throttled
 * changes while moving, and a final change plus stop on up. setProgress changes the value from
 * code and, unless flagged as from the user, reports it later through the handler.
 */
package com.selterel.library.widget.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.selterel.library.widget.R;

public class BeautySeekBar extends View {

    /**
     * Created during construction, so it uses the constructing thread's Looper. setProgress posts
     * its listener calls here, so they run after the current call returns.
     */
    public Handler handler = new Handler();

    /**
     * Upper bound of progress. The drawing divides by it and touch input clamps progress to
     * 0..max; setMax does not rescale an existing progress.
     */
    public long max = 100;
    /**
     * Written by touch input, which always clamps it, and by setProgress, which stores the value
     * as given.
     */
    public long progress = 0;
    public int progressColor = Color.WHITE;
    public int lineColor = 0xFF323145;

    public DisplayMetrics displayMetrics;
    /**
     * Horizontal inset in pixels, set to 15dp truncated to int. Half of it is left at each end of
     * the track, and it is also the thumb's diameter, so the thumb spans exactly from 0 to the
     * view width at the extremes.
     */
    public float padding = 0;
    public SeekListener seekListener;
    /**
     * Wall-clock milliseconds of the last drag notification, reset on touch down; used to throttle
     * onProgressChanged during ACTION_MOVE.
     */
    public long lastNotifyTime;

    public TrackPainter trackPainter;
    public ThumbPainter thumbPainter;


    /**
     * onStartTracking fires on down, onProgressChanged while dragging and on up, and
     * onStopTracking on up or cancel. onProgressChanged is also sent with fromUser false after
     * setProgress(long).
     */
    public interface SeekListener {
        void onStartTracking(BeautySeekBar beautySeekBar, long progress);

        void onStopTracking(BeautySeekBar beautySeekBar, long progress);

        void onProgressChanged(BeautySeekBar beautySeekBar, long progress, boolean fromUser);
    }

    public BeautySeekBar(Context context) {
        super(context);
        // displayMetrics is assigned inside this call so it is already set when initAttributes
        // builds the TrackPainter, which reads it for the stroke width. At density 2.0 the padding
        // is 30px.
        padding = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                        displayMetrics = getResources().getDisplayMetrics());
        initAttributes(context, null);
    }

    public BeautySeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        padding = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                        displayMetrics = getResources().getDisplayMetrics());
        initAttributes(context, attrs);
    }

    public BeautySeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        padding = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                        displayMetrics = getResources().getDisplayMetrics());
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        trackPainter = new TrackPainter();
        thumbPainter = new ThumbPainter();

        // The painters are built just above with the default colors, so the colors read here are
        // copied into their paints afterwards.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BeautySeekBar);
        // The current field values are passed as fallbacks, so a color missing from XML keeps its
        // default.
        progressColor = ta.getColor(R.styleable.BeautySeekBar_seek_bar_progress_color, progressColor);
        lineColor = ta.getColor(R.styleable.BeautySeekBar_seek_bar_line_color, lineColor);
        ta.recycle();
        trackPainter.backgroundPaint.setColor(lineColor);
        trackPainter.progressPaint.setColor(progressColor);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Track first, then thumb, so the circle covers the point where the two line segments meet.
     */
    @Override
    public void onDraw(Canvas canvas) {
        trackPainter.drawTrack(canvas);
        thumbPainter.drawThumb(canvas);

    }

    /**
     * Reads the outer view's colors, metrics, progress, max and padding. The colors are copied
     * into the paints only at construction and in initAttributes, so later changes to
     * progressColor or lineColor do not reach them.
     */
    public class TrackPainter {
        public Paint backgroundPaint;
        public Paint progressPaint;

        public TrackPainter() {
            // 3dp rounded down to whole pixels, for example 6px at density 2.0.
            float trackHeight = (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                            displayMetrics);
            backgroundPaint = new Paint();
            backgroundPaint.setColor(lineColor);
            backgroundPaint.setStrokeWidth(trackHeight);
            backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

            progressPaint = new Paint();
            progressPaint.setColor(progressColor);
            progressPaint.setStrokeWidth(trackHeight);
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        public void release() {

        }

        /**
         * Both lines run along the vertical center, where getHeight() / 2 uses integer division.
         * With width 300, padding 30, max 100 and progress 50, the progress line goes from x=15 to
         * 50/100*270+15=150, and the background line goes from 150 to 285. Round caps extend each
         * end by half the stroke.
         */
        public void drawTrack(Canvas canvas) {
            float startX = padding / 2;
            canvas.drawLine(startX, getHeight() / 2, 1.0f * progress / max * getProgressWidth() + padding / 2, getHeight() / 2, progressPaint);
            canvas.drawLine(1.0f * progress / max * getProgressWidth() + padding / 2, getHeight() / 2, getWidth() - padding / 2, getHeight() / 2, backgroundPaint);
        }
    }

    /**
     * Draws a white anti-aliased circle of radius padding/2, centered where the progress line
     * ends.
     */
    public class ThumbPainter {
        public Paint paint;
        public final float scale = 1.2f;
        public boolean pressed;

        public ThumbPainter() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
        }

        public void release() {

        }

        public void drawThumb(Canvas canvas) {
            canvas.drawCircle(1.0f * progress / max * getProgressWidth() + padding / 2, getHeight() / 2,
                    padding / 2, paint);
        }
    }

    /**
     * Usable track length: the view width minus half the padding at each end, for example 300 - 30
     * = 270.
     */
    private float getProgressWidth() {
        return getWidth() - padding;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starting the throttle clock here means the first drag report comes only after
                // more than 60 ms have passed since touch down.
                lastNotifyTime = System.currentTimeMillis();
                thumbPainter.pressed = true;
                // Inverse of the drawing formula. With x=150, padding 30, width 300 and max 100
                // this gives (150-15)/270*100 = 50. A touch left of the track gives a negative
                // value that is raised to 0; a touch right of it is capped at max.
                progress = (long) ((x - padding / 2) / getProgressWidth() * max);
                progress = progress < 0 ? 0 : progress;
                progress = progress <= max ? progress : max;
                if (seekListener != null) {
                    seekListener.onStartTracking(BeautySeekBar.this, progress);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // UP reports the final progress, then falls through into CANCEL.
                if (seekListener != null) {
                    seekListener.onProgressChanged(BeautySeekBar.this, progress, true);
                }
            // A CANCEL on its own ends tracking without a final onProgressChanged.
            case MotionEvent.ACTION_CANCEL:
                thumbPainter.pressed = false;
                if (seekListener != null) {
                    seekListener.onStopTracking(BeautySeekBar.this, progress);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Same mapping and clamping as on ACTION_DOWN.
                progress = (long) ((x - padding / 2) / getProgressWidth() * max);
                progress = progress < 0 ? 0 : progress;
                progress = progress <= max ? progress : max;
                long curTime = System.currentTimeMillis();
                // During a drag the listener is called at most once per 60 ms. The final position
                // is reported when the gesture ends.
                if (seekListener != null && curTime - lastNotifyTime > 60) {
                    seekListener.onProgressChanged(BeautySeekBar.this, progress, true);
                    lastNotifyTime = curTime;
                }
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Stores max without adjusting progress and schedules a redraw; postInvalidate may be called
     * off the UI thread.
     */
    public void setMax(long max) {
        this.max = max;
        postInvalidate();
    }

    public long getMax() {
        return max;
    }

    public long getProgress() {
        return progress;
    }

    /**
     * Replaces any previous listener. Passing null stops notifications, because every call site
     * checks for null.
     */
    public void setOnSeekBarChangeListener(SeekListener seekBarListener) {
        seekListener = seekBarListener;
    }

    public void setProgress(long progress) {
        this.setProgress(progress, false);
    }

    /**
     * Stores progress unclamped and schedules a redraw. With fromUser false, the listener call is
     * posted to the handler and reads this.progress when it runs, so two quick calls both report
     * the later value. With fromUser true, no listener is called here.
     */
    public void setProgress(long progress, boolean fromUser) {
        this.progress = progress;
        postInvalidate();
        if (!fromUser) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (seekListener != null) {
                        seekListener.onProgressChanged(BeautySeekBar.this, BeautySeekBar.this.progress, false);
                    }
                }
            });
        }
    }
}
