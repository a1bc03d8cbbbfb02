/*
 * A horizontal slider view that keeps a long progress value between 0 and max, draws it as a
 * two-colour track with a round thumb, and reports changes to a SeekBarChangeListener. Touch
 * events turn the finger's x position into progress. onDraw reads that progress through the
 * TrackDrawer and ThumbDrawer inner classes. Touch mapping and both drawers share one geometry:
 * the thumb centre runs from thumbSize/2 to width - thumbSize/2. Drag callbacks are limited to one
 * per 40 ms. setProgress called from code notifies the listener later, through a Handler post.
 */
package com.selterel.garvotia.module.tool.camera2.widget;

import android.content.Context;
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

public class BeautySeekBar extends View {
    //最大值
    public long max = 100;
    //当前进度值
    public long progress = 0;
    //Pixel
    public DisplayMetrics metrics;
    //进度区域宽度 = viewWidth - thumbSize
    //Thumb区域宽度
    public float thumbSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, metrics = getResources().getDisplayMetrics());
    //处理ui层回调线程
    public Handler handler = new Handler();
    /**
     * Wall-clock time of the last progress callback during a drag. It is reset on ACTION_DOWN, so
     * the throttle counts from the touch start.
     */
    public long lastCallbackTime;

    /**
     * 进度条变化监听
     */
    public SeekBarChangeListener seekBarChangeListener;

    public TrackDrawer trackDrawer;
    public ThumbDrawer thumbDrawer;


    //--------------------------------
    public BeautySeekBar(Context context) {
        super(context);
        init();
    }

    public BeautySeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BeautySeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Usable travel of the thumb centre. For example, width 300 px and thumbSize 45 px give 255
     * px.
     */
    private float getProgressWidth() {
        return getWidth() - thumbSize;
    }


    public final void init() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        trackDrawer = new TrackDrawer();
        thumbDrawer = new ThumbDrawer();
    }


    public long getMax() {
        return max;
    }

    public long getProgress() {
        return progress;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        trackDrawer.drawTrack(canvas);
        thumbDrawer.drawThumb(canvas);
    }

    //////////////////////////////////////////////////////////////////////////////////
    ///// 触摸事件
    /////
    /////////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                lastCallbackTime = System.currentTimeMillis();
                thumbDrawer.pressed = true;
                // Maps x to progress with the thumb centre offset removed. With width 300,
                // thumbSize 45 and max 100, x = 150 gives (150 - 22.5) / 255 * 100 = 50. The long
                // cast truncates toward zero. An x left of 22.5 gives a negative value, which the
                // next line clamps to 0.
                this.progress = (long) (((x - thumbSize / 2f) / getProgressWidth()) * max);
                this.progress = this.progress >= 0 ? this.progress : 0;
                this.progress = this.progress <= max ? this.progress : max;
                if (seekBarChangeListener != null) {
                    // A press jumps the thumb to the touched point and reports that value as the
                    // start of tracking, without a separate onProgressChanged.
                    seekBarChangeListener.onStartTrackingTouch(this, this.progress);
                }
                invalidate();
                break;
            }
            // UP reports the final progress, then falls through into CANCEL, so both clear the
            // pressed state and redraw.
            case MotionEvent.ACTION_UP: {
                if (seekBarChangeListener != null) {
                    // This call is not throttled, so the final drag value reaches the listener
                    // even if the last MOVE callback was skipped.
                    seekBarChangeListener.onProgressChanged(this, this.progress, true);
                }
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture reports the stop without a final onProgressChanged.
                thumbDrawer.pressed = false;
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStopTrackingTouch(this, this.progress);
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                this.progress = (long) (((x - thumbSize / 2f) / getProgressWidth()) * max);
                this.progress = this.progress >= 0 ? this.progress : 0;
                this.progress = this.progress <= max ? this.progress : max;
                long now = System.currentTimeMillis();
                //如果处摁下事件，则进度回调不超过40ms一次
                if (seekBarChangeListener != null) {
                    // The gap must exceed 40 ms. With DOWN at 0 ms and moves at 30 ms and 45 ms,
                    // only the 45 ms move is reported. The progress field and the redraw still
                    // update on every move.
                    if (now - lastCallbackTime > 40) {
                        seekBarChangeListener.onProgressChanged(this, this.progress, true);
                        lastCallbackTime = now;
                    }
                }
                invalidate();
            }

        }
        // Returning true for every action keeps this view as the target of the whole gesture, so
        // MOVE and UP events keep arriving.
        return true;
    }


    /**
     * 设置进度变化监听
     */
    public void setOnSeekBarChangeListener(SeekBarChangeListener seekBarChangeListener) {
        this.seekBarChangeListener = seekBarChangeListener;
    }

    /**
     * 设置最大值
     */
    public void setMax(long max) {
        // progress is left as it is. postInvalidate lets this setter be called off the UI thread.
        this.max = max;
        postInvalidate();
    }

    /**
     * 设置当前进度值
     */
    public void setProgress(long progress) {
        setProgress(progress, false);
    }

    /**
     * 设置当前进度值
     */
    public void setProgress(long progress, boolean fromUser) {
        // No clamping happens here. Only calls with fromUser false notify the listener. The posted
        // Runnable reads the field when it runs, so it reports the progress at that moment, not
        // necessarily the value passed in.
        this.progress = progress;
        this.postInvalidate();
        //外部调用，通知进度变化
        if (!fromUser) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(seekBarChangeListener != null) {
                        seekBarChangeListener.onProgressChanged(BeautySeekBar.this, BeautySeekBar.this.progress, false);
                    }
                }
            });

        }
    }

    /**
     * 进度变化监听 代理类
     */
    public interface SeekBarChangeListener {

        void onProgressChanged(BeautySeekBar beautySeekBar, long progress, boolean fromUser);

        void onStartTrackingTouch(BeautySeekBar beautySeekBar, long progress);

        void onStopTrackingTouch(BeautySeekBar beautySeekBar, long progress);
    }

    /**
     * Draws the white circular thumb. Its centre tracks progress along the same span the touch
     * code maps.
     */
    public class ThumbDrawer {

        public final float pressScale = 1.2f;

        public Paint paint;


        public ThumbDrawer() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
        }

        public void release() {
        }

        public boolean pressed;

        public void drawThumb(Canvas canvas) {
            // Centre x = thumbSize/2 + progress/max * progressWidth. progress * 1f forces float
            // division. With progress 50, max 100 and width 255, the centre is 22.5 + 127.5 = 150,
            // matching the touch example. The radius thumbSize/2 keeps the circle inside the view
            // at both ends.
            canvas.drawCircle(thumbSize / 2f + (progress * 1f / max * (progressWidthOf(BeautySeekBar.this))),
                    getHeight() / 2,
                    thumbSize / 2,
                    paint);
        }
    }


    public class TrackDrawer {
        public Paint activePaint;
        public Paint inactivePaint;

        public TrackDrawer() {
            // A 3 dp stroke truncated to whole pixels, using the metrics captured by the thumbSize
            // initializer.
            float thumbThickness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getMetrics(BeautySeekBar.this));

            activePaint = new Paint();
            activePaint.setColor(0x4DFFFFFF);
            activePaint.setStrokeWidth(thumbThickness);
            activePaint.setStrokeCap(Paint.Cap.ROUND);

            inactivePaint = new Paint();
            inactivePaint.setColor(0xFF00B272);
            inactivePaint.setStrokeWidth(thumbThickness);  // stroke width
            inactivePaint.setStrokeCap(Paint.Cap.ROUND);
        }

        public void release() {
        }

        public void drawTrack(Canvas canvas) {
            // The segment from the left end to the thumb centre uses inactivePaint. The second
            // call draws from the thumb centre to the right end with activePaint. Round caps
            // extend each end by half the stroke width.
            canvas.drawLine(thumbSize / 2f, getHeight() / 2,
                    thumbSize / 2f + (progress * 1f / max * (progressWidthOf(BeautySeekBar.this))),
                    getHeight() / 2,
                    inactivePaint);

            canvas.drawLine(thumbSize / 2f +
                            (progress * 1f / max * (progressWidthOf(BeautySeekBar.this))),
                    getHeight() / 2,
                    getWidth() - thumbSize / 2f,
                    getHeight() / 2,
                    activePaint);
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    ///
    /// 内部成员访问
    ///
    ///////////////////////////////////////////////////////////////////////////
    public static DisplayMetrics getMetrics(BeautySeekBar beautySeekBar) {
        return beautySeekBar.metrics;
    }


    public static float progressWidthOf(BeautySeekBar beautySeekBar) {
        return beautySeekBar.getProgressWidth();
    }

    public static long getProgressValue(BeautySeekBar beautySeekBar) {
        return beautySeekBar.progress;
    }


    public static long getMaxValue(BeautySeekBar beautySeekBar) {
        return beautySeekBar.max;
    }

    public static SeekBarChangeListener getSeekBarChangeListener(BeautySeekBar beautySeekBar) {
        return beautySeekBar.seekBarChangeListener;
    }

}
