/*
 * Draws a horizontal seek bar: a flat track with a green fill for `progress / max`, plus a thumb
 * bitmap when the mode allows dragging. `onTouchEvent` hit-tests the thumb first and then the
 * track on ACTION_DOWN, and stores the winner in `target`. It then routes MOVE and UP events to
 * `ThumbDrawer.handleDrag` or `ProgressTrack.handleRelease`, which update the shared `progress`
 * field and notify the listener. All geometry is derived from `viewWidth` and `viewHeight` by
 * `relayout()`, so nothing is drawn or hit-tested correctly until the view has a size. Sizes are
 * given for a 720 px wide design and scaled by `scaleByScreen`.
 */
package com.dordeno.vivashow.wiget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.dordeno.vivashow.base.R;

public class EditSeekBar2 extends View {

    public ProgressListener listener;
    /**
     * `PROGRESS_DRAG` draws the thumb and accepts touches; `PROGRESS` draws only the track, and
     * `onTouchEvent` then returns false.
     */
    public Mode mode = Mode.PROGRESS_DRAG;
    /**
     * Chosen on ACTION_DOWN by the hit tests, used to route MOVE and UP, and set back to NULL on
     * UP and CANCEL.
     */
    public Target target = Target.NULL;

    public ProgressTrack track;
    public ThumbDrawer thumb;

    /**
     * Zero until `onMeasure` or `onSizeChanged` fills them; every size in `relayout()` is derived
     * from these two values.
     */
    public int viewWidth, viewHeight;
    public int index;
    /**
     * Built without a looper argument, so it posts to the looper of the thread that created the
     * view; `setProgress` uses it to defer listener calls.
     */
    public Handler handler = new Handler();

    public long max = 10000;
    public long progress = 3500;

    public EditSeekBar2(Context context) {
        super(context);
        initView();
    }

    public EditSeekBar2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EditSeekBar2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public interface ProgressListener {
        void onProgressChanged(EditSeekBar2 seekBar, Target target, long progress, boolean fromUser);

        void onTargetPressed(EditSeekBar2 seekBar, Target target, long progress);

        void onTargetReleased(EditSeekBar2 seekBar, Target target, long progress);
    }

    public enum Mode {
        PROGRESS,
        PROGRESS_DRAG
    }

    public enum Target {
        PROGRESS,
        THUMB,
        NULL
    }

    public class ProgressTrack {
        public float bottom;
        public float top;
        public float touchPadding;

        public boolean touched;

        public Paint progressPaint;
        public Paint trackPaint;

        public ProgressTrack() {
            progressPaint = new Paint();
            progressPaint.setColor(0xFF00B272);
            trackPaint = new Paint();
            trackPaint.setColor(0xFFE0E0E0);
        }

        /**
         * Tests only y, so a touch anywhere along the width counts. The accepted band reaches `2 *
         * touchPadding` above `top` and below `bottom`, and the result is kept in `touched` for
         * `handleRelease`.
         */
        public Target hitTest(float x, float y) {
            if (y < bottom + touchPadding * 2
                    && y > top - touchPadding * 2) {
                touched = true;
                return Target.PROGRESS;
            } else
                touched = false;
            return Target.NULL;
        }

        public void reset() {

        }

        /**
         * The track spans the full width with no inset. Example: progress 3500 of 10000 on a 1080
         * px view fills x 0 to 378.
         */
        public void drawTrack(Canvas canvas) {
            canvas.drawRect(0, top, viewWidth, bottom, trackPaint);
            canvas.drawRect(0, top, (progress * 1.0f / max) * viewWidth, bottom, progressPaint);
        }

        /**
         * Example: a 1080 px width gives touchPadding = 6 / 720 × 1080 = 9, so the bar is 9 px
         * tall, centred on `viewHeight / 2`. That half is an integer division.
         */
        public void updateLayout() {
            float ratio = 6;
            touchPadding = scaleByScreen(ratio, viewWidth);
            top = (viewHeight / 2 - touchPadding / 2);
            bottom = (viewHeight / 2 + touchPadding / 2);
        }

        /**
         * Receives both MOVE and UP for a PROGRESS target. A MOVE outside the band clears
         * `touched`, so a later UP leaves progress unchanged. UP maps x over the full width, e.g.
         * x 540 of 1080 gives 5000, clamps the result to [0, max] and reports it as `Target.THUMB`
         * with `fromUser` true.
         */
        public void handleRelease(MotionEvent event) {
            float offsetY = event.getY();
            float offsetX = event.getX();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (offsetY > bottom + touchPadding * 2
                            || offsetY < top - touchPadding * 2) {
                        touched = false;
                        return;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (touched) {
                        progress = (int) (offsetX / getViewWidthOf(EditSeekBar2.this) * max);
                        progress = progress < 0 ? 0 : progress;
                        progress = progress > max ? max : progress;
                        if (listener != null)
                            listener.onProgressChanged(EditSeekBar2.this, Target.THUMB, progress, true);
                        postInvalidate();
                    }
                    break;
            }
        }
    }

    public class ThumbDrawer {
        /**
         * Total horizontal inset for the thumb; half of it is kept free at each end so the thumb
         * centre runs from `halfOffset / 2` to `viewWidth - halfOffset / 2`.
         */
        public float halfOffset;
        public Bitmap thumbBitmap;
        public Bitmap thumbBigBitmap;
        public Paint paint;
        /**
         * Set by `hitTest` on ACTION_DOWN and after every MOVE, so relative drags use only the
         * movement since the previous event.
         */
        public float lastTouchX;
        public float thumbWidth;
        public float thumbHeight;
        public float thumbBigWidth;
        public float thumbBigSize;
        public float thumbCenterY;
        public float top;
        public final float scale = 1.2f;
        public boolean dragging;
        public Matrix matrix;

        public ThumbDrawer() {
            paint = new Paint();
            paint.setAntiAlias(true);

            matrix = new Matrix();
        }

        /**
         * Converts a pixel distance, not a position, over the inset width. Example with width 1080
         * and halfOffset 45: 20 px gives 20 / 1035 × 10000 = 193.
         */
        public long pixelToTime(float pixel) {
            return (long) (pixel / (viewWidth - halfOffset) * max);
        }

        /**
         * Inverse of the thumb's draw position. With width 1080 and halfOffset 45, x ≤ 22.5 gives
         * 0, x ≥ 1057.5 gives max, and x 540 gives (540 − 22.5) / 1035 × 10000 = 5000.
         */
        public long xToTime(float x) {
            if (x <= halfOffset / 2) {
                return 0;
            }
            if (x >= getViewWidthOf(EditSeekBar2.this) - halfOffset / 2) {
                return max;
            }
            return (int) ((x - halfOffset / 2) / (viewWidth - halfOffset) * max);
        }

        /**
         * Needs `updateLayout()` to have run, since it reads `thumbBitmap`. It accepts x within
         * one bitmap width either side of the progress point (measured over the full width) and y
         * from `top` to `top` plus the bitmap width.
         */
        public Target hitTest(float x, float y) {
            float currentX = (getProgressOf(EditSeekBar2.this) * 1.0f / max) * viewWidth;
            if (x < currentX + thumbBitmap.getWidth()
                    && x > currentX - thumbBitmap.getWidth()) {
                if (y > top
                        && y < top + thumbBitmap.getWidth()) {
                    lastTouchX = x;
                    return Target.THUMB;
                }
            }
            return Target.NULL;
        }

        public void recycleBitmaps() {
            recycleBitmap(thumbBitmap);
            recycleSafely(thumbBigBitmap);
        }

        /**
         * Draws nothing unless both bitmaps exist and are not recycled, e.g. after detach and
         * before the next `relayout()`. While dragging, the larger bitmap is drawn centred on the
         * same x. Example: 1080 wide at 3500 gives 0.35 × 1035 + 22.5 − 40.5 = 344.25 for the 81
         * px thumb.
         */
        public void drawThumb(Canvas canvas) {
            if (isBitmapAlive(thumbBigBitmap) && isBitmapUsable(thumbBitmap)) {
                matrix.reset();

                if (dragging) {
                    float x = ((progress * 1.0f / max) * (viewWidth - halfOffset) + halfOffset / 2) - thumbBigWidth / 2;
                    matrix.postTranslate(x, thumbCenterY);
                    canvas.drawBitmap(thumbBigBitmap, matrix, paint);
                } else {
                    float x = ((progress * 1.0f / max) * (viewWidth - halfOffset) + halfOffset / 2) - thumbWidth / 2;
                    matrix.postTranslate(x, top);
                    canvas.drawBitmap(thumbBitmap, matrix, paint);
                }
            }
        }

        /**
         * Example at 1080 wide: thumb 81 px, big thumb 99 px, halfOffset 45. The old bitmaps are
         * recycled before new ones are decoded. `Math.max(1, …)` keeps `Bitmap.createBitmap` from
         * getting a zero size when the width is still 0.
         */
        public void updateLayout() {
            thumbWidth = thumbHeight = scaleByScreen(54, getViewWidthOf(EditSeekBar2.this));
            thumbBigWidth = thumbBigSize = scaleByScreen(66, viewWidth);
            halfOffset = scaleByScreen(30, viewWidth);
            recycleSafely(thumbBitmap);
            recycleSafely(thumbBigBitmap);
            thumbBitmap = decodeScaledBitmap(getResources(), R.drawable.lorlavia_edit_object_n, Math.max(1, (int) thumbWidth), Math.max(1, (int) thumbHeight));
            thumbBigBitmap = decodeScaledBitmap(getResources(), R.drawable.lorlavia_edit_object_big, Math.max(1, (int) thumbBigSize), Math.max(1, (int) thumbBigSize));

            top = viewHeight / 2 - thumbHeight / 2;
            // The top edge of the big bitmap, chosen so that it shares the small thumb's vertical
            // centre.
            thumbCenterY = viewHeight / 2 - thumbBigSize / 2;
        }

        /**
         * The vertical distance of the finger from the thumb centre picks the mode. Below a tenth
         * of the width, the thumb jumps to the finger's x. Below a third, it moves half the
         * finger's horizontal motion. Further away, it moves a fifth, for finer control.
         */
        public void handleDrag(MotionEvent event) {
            float offsetY = event.getY();
            float offsetX = event.getX();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    dragging = true;
                    float distance = Math.abs(offsetY - (top + thumbHeight / 2));
                    if (distance < getViewWidthOf(EditSeekBar2.this) / 10) {
                        progress = xToTime(offsetX);
                    } else if (distance < viewWidth / 3) {
                        // The compound assignment inside `addProgressOf` truncates to long, e.g.
                        // 193 × 0.5 = 96.5 adds 96.
                        addProgressOf(EditSeekBar2.this, pixelToTime(offsetX - lastTouchX) * 0.5f);
                    } else {
                        addProgressOf(EditSeekBar2.this, pixelToTime(offsetX - lastTouchX) * 0.2f);
                    }
                    // Both the absolute and the relative branches can leave the range, so progress
                    // is clamped to [0, max] before it is reported.
                    progress = progress < 0 ? 0 : progress;
                    progress = progress > max ? max : progress;
                    if (listener != null)
                        listener.onProgressChanged(EditSeekBar2.this, Target.THUMB, progress, true);
                    lastTouchX = offsetX;
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // ACTION_UP only ends the enlarged state; progress keeps its last MOVE value.
                    dragging = false;
                    invalidate();
                    break;
            }
        }
    }

    public final void initView() {
        // Draws this view in a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        track = new ProgressTrack();
        thumb = new ThumbDrawer();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Before the first size is known, `onSizeChanged` does the layout. This call rebuilds the
        // bitmaps that `onDetachedFromWindow` recycled when the view is attached again.
        if (viewWidth == 0 || viewHeight == 0)
            return;
        relayout();
    }

    @Override
    public void onDetachedFromWindow() {
        if (thumb != null) {
            // After this, `drawThumb` draws nothing until `relayout()` decodes new bitmaps.
            thumb.recycleBitmaps();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        switch (mode) {
            case PROGRESS_DRAG:
                track.drawTrack(canvas);
                thumb.drawThumb(canvas);
                break;
            case PROGRESS:
                track.drawTrack(canvas);
                break;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips rebuilding the bitmaps when the size is unchanged.
        if (w == oldw && h == oldh) {
            return;
        }
        viewWidth = w;
        viewHeight = h;
        relayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to other views, and no further events of this gesture
        // arrive here.
        if (mode == Mode.PROGRESS)
            return false;
        float offsetX = event.getX();
        float offsetY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                target = Target.NULL;
                // The thumb is tested first, so where it overlaps the track it wins.
                target = thumb.hitTest(offsetX, offsetY);
                if (target != EditSeekBar2.Target.NULL) {
                    if (listener != null)
                        listener.onTargetPressed(EditSeekBar2.this, target, progress);
                    return true;
                }
                target = track.hitTest(offsetX, offsetY);
                // Returning false here means neither MOVE nor UP of this gesture is delivered.
                if (target == EditSeekBar2.Target.NULL)
                    return false;
                if (listener != null)
                    listener.onTargetPressed(EditSeekBar2.this, target, progress);
                return true;
            case MotionEvent.ACTION_MOVE:
                switch (target) {
                    case THUMB:
                        thumb.handleDrag(event);
                        return true;
                    case PROGRESS:
                        track.handleRelease(event);
                        return true;
                }
                return true;
            // Cancel ends any drag, calls onTargetReleased and drops the target.
            case MotionEvent.ACTION_CANCEL:
                thumb.dragging = false;
                if (listener != null)
                    listener.onTargetReleased(EditSeekBar2.this, target, progress);
                target = Target.NULL;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                switch (target) {
                    case THUMB:
                        thumb.handleDrag(event);
                        break;
                    case PROGRESS:
                        track.handleRelease(event);
                        break;
                }
                // Fires for every UP that reaches here. Progress has already been updated by the
                // handler above.
                if (listener != null)
                    listener.onTargetReleased(EditSeekBar2.this, target, progress);
                target = EditSeekBar2.Target.NULL;
                return true;
            default:
                break;
        }
        return true;
    }

    public final void relayout() {
        track.updateLayout();
        thumb.updateLayout();
    }

    public void setMode(Mode mode) {
        if (this.mode == mode)
            return;
        this.mode = mode;
        postInvalidate();
    }

    public void setOnSeekBarChangeListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Neither overload clamps the value to [0, max].
     */
    public void setProgress(long progress) {
        setProgress(progress, false);
    }

    public void setProgress(long progress, boolean fromUser) {
        this.progress = progress;
        postInvalidate();
        // With `fromUser` true no callback fires. Otherwise the call is deferred through the
        // handler and reads the field when it runs, so several quick calls each report the latest
        // value.
        if (!fromUser) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (getListenerOf(EditSeekBar2.this) != null)
                        listener.onProgressChanged(EditSeekBar2.this, Target.THUMB, EditSeekBar2.this.progress, false);
                }
            });
        }
    }

    public static int getViewWidthOf(EditSeekBar2 unit) {
        return unit.viewWidth;
    }

    public static float scaleByWidth(float pixel, float viewWidth) {
        return scaleByScreen(pixel, viewWidth);
    }

    public static int getViewHeightOf(EditSeekBar2 unit) {
        return unit.viewHeight;
    }

    public static long getProgressOf(EditSeekBar2 unit) {
        return unit.progress;
    }

    public static long setProgressOf(EditSeekBar2 unit, long progress) {
        return unit.progress = progress;
    }

    /**
     * The float sum is narrowed back to long by the compound assignment.
     */
    public static long addProgressOf(EditSeekBar2 unit, float advance) {
        return unit.progress += advance;
    }

    public static long getMaxOf(EditSeekBar2 unit) {
        return unit.max;
    }

    public static ProgressListener getListenerOf(EditSeekBar2 unit) {
        return unit.listener;
    }

    /**
     * Space between the bottom of the bar and the bottom of the view; before layout `track.bottom`
     * is 0, so this returns the full height.
     */
    public float getBottomHeight() {
        if (track != null) {
            return viewHeight - track.bottom;
        }
        return 0;
    }

    public void setMax(long max) {
        this.max = max;
        postInvalidate();
    }

    public void setIndex(int index) {
        this.index = index;
        invalidate();
    }

    public long getMax() {
        return max;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        recycleSafely(bitmap);
    }

    public static Bitmap decodeScaledResource(Resources resources, int id, int width, int height) {
        return decodeScaledBitmap(resources, id, width, height);
    }

    public static boolean isBitmapAlive(Bitmap bitmap) {
        return isBitmapUsable(bitmap);
    }

    public static boolean isBitmapUsable(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Returns only the scaled copy; `scaleBitmap` recycles the decoded original.
     */
    public static Bitmap decodeScaledBitmap(Resources resources, int id, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = 0;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, id, options);
        return scaleBitmap(bitmap, width, height);
    }

    /**
     * Stretches `origin` to exactly width × height, so the aspect ratio is not kept. `origin` is
     * recycled and must not be used by the caller afterwards.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int width, int height) {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.eraseColor(0);
        Canvas canvas = new Canvas(result);

        Matrix matrix = new Matrix();
        matrix.postScale(width * 1.0f / origin.getWidth(), height * 1.0f / origin.getHeight());
        canvas.drawBitmap(origin, matrix, paint);
        origin.recycle();
        return result;
    }

    // Scales a size given for a 720 px wide design to the actual width.
    public static float scaleByScreen(float designPixel, float designWidth) {
        // A zero width yields 0, so layout can run before measuring. Example: 54 at 1080 wide
        // gives 54 / 720 × 1080 = 81.
        if (designWidth == 0.0f) {
            return 0.0f;
        }
        return (designPixel / 720.0f) * designWidth;
    }

    /**
     * Null and already recycled bitmaps are skipped, so it can be called repeatedly on the same
     * field.
     */
    public static void recycleSafely(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
