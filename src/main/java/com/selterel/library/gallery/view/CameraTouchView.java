/*
 * Full-screen camera gesture layer. In Normal mode, a one-finger drag either slides a fractional
 * page index between 0 and maxIndex or, while the focus indicator is visible, changes exposure.
 * Two fingers pinch a zoom value from 1 to 100, and a lift with no drag reports a click or long
 * press. In Doodle mode, touch points are collected and reported in normalized coordinates.
 * onSlideTouch picks a State on down, may switch it on move and acts on it on up, while
 * scrollAnimator snaps the index to a whole page. The FocusIndicator inner class draws the focus
 * rings and exposure slider, and its show and hide toggle exposureActive, which gates the exposure
 * drag.
 */
package com.selterel.library.gallery.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.core.view.VelocityTrackerCompat;
import androidx.core.view.ViewConfigurationCompat;

import com.selterel.library.gallery.R;

import app.config3.ClickUtils;

import java.util.LinkedList;

public class CameraTouchView extends View {
    public static final String TAG = "CameraTouchView";
    /**
     * Fling speed in dp per second; init turns it into px per second, e.g. 400 at density 3 gives
     * 1200.
     */
    public static final int FLING_THRESHOLD_DP = 400;

    public CameraTouchView(Context context) {
        super(context);
        init();
    }

    public enum Mode {
        Normal,
        Doodle,
        Click
    }

    public enum State {
        Click,
        Slide,
        Zoom,
        Exposure
    }

    /**
     * Every call site checks that a listener is set before calling it.
     */
    public interface CameraTouchListener {
        void onScrollState(float currentIndex, int from, int target);

        void onIndexChanged(int index);

        void onZoomChanged(int zoomValue, boolean finish);

        void onExposureChanged(float value, boolean finish);

        void onLongPress(float x, float y);

        void onClick(float x, float y);


        void onDoodleStart(LinkedList<Point> points);

        void onDoodleMove(LinkedList<Point> points);

        void onDoodleEnd(LinkedList<Point> points);
    }

    /**
     * Focus rings plus a vertical exposure slider beside them. As an inner class it reads context,
     * resources, width and invalidate() from the enclosing view, so it can only be built once the
     * view's constructor has set the context, as the field initializer here does.
     */
    public class FocusIndicator {
        public float centerX;
        public float centerY;
        public int outerSize;
        public int innerSize;
        public int smallSize;
        public int mediumSize;
        public int largeSize;
        public int ringSize;
        public int gapSize;
        public int offsetSize;
        public int halfWidth;
        public Paint outerPaint;
        public Paint innerPaint;
        public Paint fillPaint;
        public Bitmap focusBitmap;
        public int bitmapHeight;
        public int bitmapWidth;
        public int bitmapOffsetY;
        public ValueAnimator animator;
        /**
         * Created on the thread that builds the view, so the delayed hide runs on that thread's
         * looper.
         */
        public Handler handler = new Handler();
        public RectF rect;

        public int flags = 0;

        /**
         * Slider position from 0 to 100; 50 puts the icon level with the focus point.
         */
        public float exposureValue = 50;

        public FocusIndicator() {
            outerPaint = new Paint();
            outerPaint.setAntiAlias(true);
            outerPaint.setColor(Color.WHITE);
            outerPaint.setStyle(Paint.Style.STROKE);
            outerPaint.setStrokeWidth(3);

            innerPaint = new Paint();
            innerPaint.setAntiAlias(true);
            innerPaint.setColor(Color.WHITE);
            innerPaint.setStyle(Paint.Style.STROKE);
            innerPaint.setStrokeWidth(3);

            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(Color.WHITE);
            fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            fillPaint.setAlpha(0);

            // The outer ring shrinks from largeSize by ringSize to mediumSize, the inner from
            // mediumSize by offsetSize to smallSize; halfWidth is the slider's horizontal distance
            // from the centre.
            largeSize = ClickUtils.dpToPx(getContext(), 100);
            mediumSize = ClickUtils.dpToPx(getContext(), 70);
            smallSize = ClickUtils.dpToPx(getContext(), 60);
            ringSize = ClickUtils.dpToPx(getContext(), 30);
            offsetSize = ClickUtils.dpToPx(getContext(), 10);
            gapSize = ClickUtils.dpToPx(getContext(), 2);
            halfWidth = ClickUtils.dpToPx(getContext(), 48);
            rect = new RectF();
        }

        public void drawIndicator(Canvas canvas) {
            // Decoded lazily on first draw; if decoding fails the icon is skipped and its size
            // stays 0, so the two bars meet at the icon position.
            if (focusBitmap == null) {
                focusBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vid_camera_exposure);
                if (focusBitmap != null && !focusBitmap.isRecycled()) {
                    bitmapWidth = focusBitmap.getWidth();
                    bitmapHeight = focusBitmap.getHeight();
                    // Farthest the icon centre may move from centerY while staying inside the
                    // largeSize span.
                    bitmapOffsetY = (largeSize / 2 - bitmapHeight / 2);
                }

            }
            //先画圆形的外轮廓
            canvas.drawCircle(centerX, centerY, outerSize / 2, outerPaint);
            //再在当前入射区域画中间较小的圆形
            canvas.drawCircle(centerX, centerY, innerSize / 2, innerPaint);

            // Within mediumSize of the right edge, the slider is drawn on the left of the rings
            // instead.
            boolean drawRight = centerX > getWidth() - mediumSize ? false : true;
            //接着画中间的区域
            rect.left = drawRight ? centerX + halfWidth : centerX - halfWidth - gapSize;
            rect.right = drawRight ? centerX + halfWidth + gapSize : centerX - halfWidth;
            rect.top = centerY - largeSize / 2;
            // The icon centre sits at centerY + (50 - exposureValue) / 50 * bitmapOffsetY: at 50
            // it is on centerY, at 100 it reaches the top of the span, at 0 the bottom; this upper
            // bar ends a gap above the icon.
            rect.bottom = centerY + (50 - exposureValue) / 50 * bitmapOffsetY - bitmapHeight / 2 - gapSize;
            canvas.drawRoundRect(rect, gapSize / 2, gapSize / 2, fillPaint);

            rect.left = drawRight ? centerX + halfWidth : centerX - halfWidth - gapSize;
            rect.right = drawRight ? centerX + halfWidth + gapSize : centerX - halfWidth;
            // The lower bar starts a gap below the icon and runs to the bottom of the span, so the
            // bars and icon together fill the largeSize height.
            rect.top = centerY + (50 - exposureValue) / 50 * bitmapOffsetY + bitmapHeight / 2 + gapSize;
            rect.bottom = centerY + largeSize / 2;
            canvas.drawRoundRect(rect, gapSize / 2, gapSize / 2, fillPaint);

            //最后画中间的图片
            if (focusBitmap != null && !focusBitmap.isRecycled()) {
                canvas.drawBitmap(focusBitmap,
                        drawRight ? centerX + halfWidth + gapSize / 2 - bitmapWidth / 2 :
                                centerX - halfWidth - gapSize / 2 - bitmapWidth / 2,
                        centerY + (50 - exposureValue) / 50 * bitmapOffsetY - bitmapHeight / 2,
                        fillPaint);
            }


        }

        public Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                hide();
            }
        };

        /**
         * Removing the pending runnable first means repeated calls push the hide back by 1000 ms
         * instead of stacking hides.
         */
        public final void scheduleHide() {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 1000);
        }

        /**
         * Clamps to 0..100 before redrawing, e.g. 130 becomes 100 and -5 becomes 0.
         */
        public void setExposureLevel(float level) {
            exposureValue = level;
            float value = exposureValue;
            value = value > 100 ? 100 : value;
            exposureValue = value;
            exposureValue = exposureValue < 0 ? 0 : value;
            invalidate();
        }

        /**
         * Cancelling the previous animation fires its cancel listener, which schedules a hide; the
         * new animation's end reschedules it, so the indicator stays up one second after the last
         * show.
         */
        public void show(float x, float y) {
            if (animator != null) {
                animator.cancel();
            }
            centerX = x;
            centerY = y;

            animator = ValueAnimator.ofFloat(0f, 100f);
            animator.setDuration(100);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (Float) valueAnimator.getAnimatedValue();
                    if (value < 100) {
                        // Over 100 ms both rings shrink and fade in, e.g. at value 50 outerSize is
                        // largeSize - ringSize / 2 and the inner ring has alpha 127; the outer
                        // ring never goes above alpha 77.
                        outerSize = (int) (largeSize - ringSize * value / 100);
                        innerSize = (int) (mediumSize - offsetSize * value / 100);
                        innerPaint.setAlpha((int) (255 * value / 100));
                        outerPaint.setAlpha((int) (77 * value / 100));
                        fillPaint.setAlpha((int) (255 * value / 100));
                    } else {
                        // The last frame sets the resting sizes, which are the limits of the
                        // formulas above.
                        outerSize = mediumSize;
                        innerSize = smallSize;

                    }
                    invalidate();
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                // Starts fully transparent at the largest sizes and marks exposure as adjustable
                // until hide() clears it.
                @Override
                public void onAnimationStart(Animator animator) {
                    // 显示新圈
                    exposureActive = true;
                    outerSize = largeSize;
                    innerSize = mediumSize;
                    innerPaint.setAlpha(0);
                    outerPaint.setAlpha(0);
                    fillPaint.setAlpha(0);
                    invalidate();
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The indicator hides 1000 ms after the pop-in unless scheduleHide runs again,
                    // as each exposure drag step does.
                    scheduleHide();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    scheduleHide();
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animator.start();
        }

        public void hide() {
            // Hides by making all three paints transparent; size and position stay for the next
            // show.
            exposureActive = false;
            innerPaint.setAlpha(0);
            outerPaint.setAlpha(0);
            fillPaint.setAlpha(0);
            invalidate();
        }


    }

    public FocusIndicator focusIndicator = new FocusIndicator();
    /**
     * True while the focus indicator is shown; only then can a vertical drag become an exposure
     * change.
     */
    public boolean exposureActive;

    public Mode mode = Mode.Normal;

    /**
     * -1 means no previous position, so the first ACTION_MOVE after it only records where the
     * finger is.
     */
    public float lastX = -1;
    public float lastY = -1;
    public float downX = -1;
    public float downY = -1;
    /**
     * Absolute movement per axis since ACTION_DOWN, summed so that back-and-forth jitter still
     * counts toward leaving the Click state.
     */
    public float totalDx;
    public float totalDy;
    /**
     * Finger spacing and zoom value when the second finger went down; each pinch step is measured
     * from these, not from the previous step.
     */
    public float zoomStartDistance = -1;
    public int zoomValue = 0;
    public int zoomBase = 0;
    /**
     * Fractional page position kept within 0..maxIndex; startIndex is its value when the current
     * slide began, or -1 after setIndex.
     */
    public float currentIndex = 0;
    public float startIndex = -1;
    public int maxIndex = 5;
    public long lastClickTime;

    public CameraTouchListener listener;

    /**
     * Moves currentIndex from animStartIndex to animEndIndex over 200 ms.
     */
    public ValueAnimator scrollAnimator;
    public float animStartIndex = 0;
    public float animEndIndex = 0;

    public VelocityTracker velocityTracker;
    // 双指事件的处理，缩放
    // 单指事件的处理，点击/水平滑动
    public State state;
    public long downTime;
    public float touchSlop;
    public int maxFlingVelocity;
    public int flingThresholdPx;


    public final void init() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        float density = getContext().getResources().getDisplayMetrics().density;
        // A drag must pass this paging slop before it becomes a slide or exposure change.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
        flingThresholdPx = (int) (FLING_THRESHOLD_DP * density);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        scrollAnimator = ValueAnimator.ofFloat(0, 1).setDuration(200);
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                float end = animEndIndex;
                float from = currentIndex;
                // Reports the target page once, when the snap starts, and only if it differs from
                // the page the slide began on.
                if (startIndex != end && listener != null) {
                    listener.onIndexChanged((int) end);
                }
            }
        });
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float factor = (float) animation.getAnimatedValue();
                // Linear blend, e.g. from 2.3 to 2 at factor 0.5 gives 2.15.
                float value = animStartIndex + factor * (animEndIndex - animStartIndex);
                currentIndex = value;
            }
        });
    }

    public CameraTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public void setFocus(float x, float y) {
        focusIndicator.show(x, y);
    }

    public void hideFocus() {
        focusIndicator.hide();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        focusIndicator.drawIndicator(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Click mode matches neither case, so its events are consumed with no effect; returning
        // true keeps the view receiving the rest of each gesture.
        switch (mode) {
            case Normal:
                onSlideTouch(event);
                break;
            case Doodle:
                onDoodleTouch(event);
                break;
        }
        return true;
    }

    /**
     * A new list starts on each ACTION_DOWN, and that same growing list is passed to every doodle
     * callback.
     */
    public LinkedList<Point> doodlePoints;

    public final boolean onDoodleTouch(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                doodlePoints = new LinkedList<>();
                // Coordinates are scaled to 0..10000 of the view size, e.g. x 540 in a 1080-wide
                // view becomes 5000.
                doodlePoints.add(new Point((int) (x * 10000 / getWidth()), (int) y * 10000 / getHeight()));
                if (null != listener) {
                    listener.onDoodleStart(doodlePoints);
                }
                break;
            // The final point is added, then control falls through so onDoodleEnd fires for both
            // up and cancel.
            case MotionEvent.ACTION_UP:
                doodlePoints.add(new Point((int) (x * 10000 / getWidth()), (int) y * 10000 / getHeight()));

            case MotionEvent.ACTION_CANCEL:
                if (null != listener) {
                    listener.onDoodleEnd(doodlePoints);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                doodlePoints.add(new Point((int) (x * 10000 / getWidth()), (int) y * 10000 / getHeight()));
                if (null != listener) {
                    listener.onDoodleMove(doodlePoints);
                }

                break;
            default:

        }
        return true;
    }

    public final boolean onSlideTouch(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        // Obtained once and kept, so it accumulates the movements of each gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // When the gesture ends, the state it reached decides the outcome; zoom and
                // exposure send their final value with finish true.
                switch (state) {
                    case Zoom:
                        if (null != listener) {
                            listener.onZoomChanged(zoomValue, true);
                        }
                        break;
                    case Exposure:
                        if (null != listener) {
                            listener.onExposureChanged(focusIndicator.exposureValue, true);
                        }
                        break;
                    // A cancelled tap reports nothing. The interval runs from the previous tap
                    // release, not from this press: under 200 ms gives onClick, anything longer
                    // onLongPress.
                    case Click:
                        if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                            break;
                        }
                        long clickInterval = System.currentTimeMillis() - lastClickTime;
                        lastClickTime = System.currentTimeMillis();
                        if (clickInterval < 200) {
                            if (null != listener) {
                                listener.onClick(x, y);
                            }
                        } else {
                            if (null != listener) {
                                listener.onLongPress(x, y);
                            }
                        }
                        break;
                    case Slide:
                        VelocityTracker vt = velocityTracker;
                        // Velocity in px per second, capped at the system maximum. Past the
                        // threshold a rightward fling snaps to the lower page and a leftward one
                        // to the higher, e.g. 2.3 goes to 2 or 3, unless already at 0 or maxIndex.
                        vt.computeCurrentVelocity(1000, maxFlingVelocity);
                        int velX = (int) VelocityTrackerCompat.getXVelocity(vt,
                                ev.getPointerId(0));
                        if (Math.abs(velX) > flingThresholdPx) {
                            if (velX > 0) {
                                if (currentIndex > 0) {
                                    animStartIndex = currentIndex;
                                    animEndIndex = (float) Math.floor(currentIndex);
                                    scrollAnimator.start();
                                }
                            } else {
                                if (currentIndex < maxIndex) {
                                    animStartIndex = currentIndex;
                                    animEndIndex = (float) Math.ceil(currentIndex);
                                    scrollAnimator.start();
                                }
                            }
                        } else {
                            // Without a fling, a drag of more than half a page carries on in its
                            // direction and a shorter one returns, e.g. starting at 2, index 2.7
                            // snaps to 3, 2.3 returns to 2, 1.8 returns to 2 and 1.4 goes to 1.
                            float change = currentIndex - startIndex;
                            if (Math.abs(change) > 0.5f) {
                                if (change < 0) {
                                    animStartIndex = currentIndex;
                                    animEndIndex = (float) Math.floor(currentIndex);
                                    scrollAnimator.start();
                                } else {
                                    animStartIndex = currentIndex;
                                    animEndIndex = (float) Math.ceil(currentIndex);
                                    scrollAnimator.start();
                                }
                            } else {
                                if (change < 0) {
                                    animStartIndex = currentIndex;
                                    animEndIndex = (float) Math.ceil(currentIndex);
                                    scrollAnimator.start();
                                } else {
                                    animStartIndex = currentIndex;
                                    animEndIndex = (float) Math.floor(currentIndex);
                                    scrollAnimator.start();
                                }
                            }

                        }
                        break;

                }
                // Cleared so the next gesture's first move cannot jump from this gesture's last
                // point.
                lastX = -1;
                lastY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastX != -1 && lastY != -1) {
                    float dx = x - lastX;
                    float dy = y - lastY;
                    switch (state) {
                        case Click:
                            totalDx += Math.abs(dx);
                            totalDy += Math.abs(dy);
                            // Vertical movement counts only while the indicator is visible;
                            // otherwise horizontal movement past the slop starts a slide and
                            // records its start page.
                            if (exposureActive && totalDy > touchSlop) {
                                state = State.Exposure;
                            } else if (totalDx > touchSlop) {
                                state = State.Slide;
                                startIndex = currentIndex;
                            }

                            break;
                        case Slide:
                            // Dragging one full view width moves one page; moving right lowers the
                            // index.
                            float factor = dx / getWidth();
                            currentIndex -= factor;
                            currentIndex = currentIndex < 0 ? 0 : currentIndex;
                            currentIndex = currentIndex > maxIndex ? maxIndex : currentIndex;
                            break;
                        case Zoom:
                            if (ev.getPointerCount() == 2) {
                                float distance = distance(ev.getX(0), ev.getY(0), ev.getX(1), ev.getY(1));
                                float moveFactor = distance - zoomStartDistance;
                                // Spreading the fingers by the whole view width adds 80, e.g. base
                                // 10 and a half-width spread give 50, then clamped to 1..100.
                                int zoom = (int) (zoomBase + moveFactor / getWidth() * 100 * 0.8f);
                                zoom = zoom < 1 ? 1 : zoom;
                                zoom = zoom > 100 ? 100 : zoom;
                                zoomValue = zoom;
                                if (null != listener) {
                                    listener.onZoomChanged(zoom, false);
                                }
                            }
                            break;
                        case Exposure:
                            focusIndicator.scheduleHide();
                            // Dragging up raises exposure one unit per 10 px, e.g. 100 px up adds
                            // 10; scheduleHide keeps the indicator visible while dragging.
                            focusIndicator.exposureValue = focusIndicator.exposureValue - dy / 10;
                            float value = focusIndicator.exposureValue;
                            value = value > 100 ? 100 : value;
                            focusIndicator.exposureValue = value;
                            focusIndicator.exposureValue = focusIndicator.exposureValue < 0 ? 0 : value;
                            invalidate();
                            if (null != listener) {
                                listener.onExposureChanged(focusIndicator.exposureValue, false);
                            }
                            break;
                    }
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                // A touch during a page snap stops it and continues as a slide from the snap's
                // target; the early return skips recording the down position.
                if (scrollAnimator.isRunning()) {
                    scrollAnimator.cancel();
                    state = State.Slide;
                    startIndex = animEndIndex;
                    return true;
                }
                // One pointer starts a possible tap; a second pointer switches to zoom starting
                // from the current zoomValue, and zoom stays the state until the gesture ends.
                if (ev.getPointerCount() == 1) {
                    lastX = x;
                    lastY = y;
                    downX = x;
                    downY = y;
                    totalDx = 0;
                    totalDy = 0;
                    downTime = System.currentTimeMillis();
                    state = State.Click;
                } else if (ev.getPointerCount() == 2) {
                    float downX = ev.getX(0);
                    zoomStartDistance = distance(ev.getX(0), ev.getY(0), ev.getX(1), ev.getY(1));
                    zoomBase = zoomValue;
                    downTime = System.currentTimeMillis();
                    state = State.Zoom;
                }
                break;
        }
        return true;
    }

    /**
     * Straight-line distance between the two points.
     */
    public final float distance(float x1, float y1, float x2, float y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    public void setExposure(int exposure) {
        focusIndicator.setExposureLevel(exposure);
    }

    /**
     * Animates to the page from wherever the index is now; the -1 start index lets the start
     * listener report any non-negative target.
     */
    public void setIndex(int index) {
        startIndex = -1;
        animStartIndex = currentIndex;
        animEndIndex = index;
        if (scrollAnimator.isRunning()) {
            scrollAnimator.cancel();
        }
        scrollAnimator.start();
    }

    public void setListener(CameraTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Upper bound for slide clamping and fling targets; it does not move the current index.
     */
    public void setMaxIndex(int maxIndex) {
        this.maxIndex = maxIndex;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Becomes the base the next pinch starts from.
     */
    public void setZoomValue(int zoomValue) {
        this.zoomValue = zoomValue;
    }
}
