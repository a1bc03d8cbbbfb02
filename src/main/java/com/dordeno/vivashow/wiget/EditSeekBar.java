/*
 * A horizontal timeline control for an editing screen. It draws a track, a bitmap thumb at the
 * current progress, and two handles that mark a start and an end time, all measured on the same
 * scale as max. The Mode setting chooses which parts onDraw paints and which parts onTouchEvent
 * tests for hits. ProgressTrack, Thumb and PopHandles read and write the outer view's shared
 * fields directly, and their layout() methods turn width-scaled design sizes into pixels once the
 * view size is known. A touch picks a target on ACTION_DOWN, then MOVE and UP events go to that
 * part, which updates values, calls the ChangeListener and redraws.
 */
package com.dordeno.vivashow.wiget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.dordeno.vivashow.base.R;

public class EditSeekBar extends View{

    /**
     * progress, popStartTime and popEndTime are positions on this scale, so every pixel position
     * is a value divided by max and multiplied by a width.
     */
    private long max = 10000;
    private long progress = 3500;

    private long popStartTime = 2000;
    private long popEndTime = 5000;
    /**
     * The smallest distance, in progress units, that PopHandles keeps between start and end. With
     * end at 5000, dragging start past it stops start at 4800.
     */
    private int minGap = 200;
    /**
     * Cached by onMeasure and onSizeChanged, and used by all layout and drawing maths in place of
     * getWidth().
     */
    private int viewWidth;
    private int viewHeight;

    private Mode mode = Mode.PROGRESS_DRAG;

    /**
     * PROGRESS draws only the filled track and ignores touch. PROGRESS_DRAG adds the thumb and
     * track taps. PROGRESS_POP draws handles and lets them be dragged. PROGRESS_DRAG_LIMIT shows
     * the range without handles, only the thumb is touchable, and the thumb is clamped to the
     * range.
     */
    public enum Mode{
        PROGRESS,
        PROGRESS_DRAG,
        PROGRESS_DRAG_LIMIT,
        PROGRESS_POP,
    }

    private int index;

    private ProgressTrack track;
    private Thumb thumb;
    private PopHandles popHandles;

    /**
     * The part grabbed by the current gesture. It is set on ACTION_DOWN, reset to NULL on UP or
     * CANCEL, and decides where MOVE events are sent.
     */
    private Target target = Target.NULL;

    private ChangeListener listener;
    /**
     * Created with the Looper of the thread that builds the view. setProgress uses it so its
     * listener call runs after the current call returns.
     */
    private Handler handler = new Handler();

    public EditSeekBar(Context context) {
        super(context);
        init();
    }

    public EditSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only creates the parts. None of them has sizes until updateLayout runs.
     */
    private void init(){
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        track = new ProgressTrack();
        popHandles = new PopHandles();
        thumb = new Thumb();
    }

    /**
     * Thumb.layout also decodes and rescales bitmaps, so this runs only on a real size change or
     * on reattach.
     */
    private void updateLayout(){
        track.layout();
        popHandles.layout();
        thumb.layout();
    }


    public void setOnSeekBarChangeListener(ChangeListener listener){
        this.listener = listener;
    }

    /**
     * Redraws only on an actual change. postInvalidate lets this be called off the UI thread.
     */
    public void setMode(Mode mode){
        if (this.mode != mode) {
            this.mode = mode;
            postInvalidate();
        }
    }

    public void setIndex(int index){
        this.index = index;
        invalidate();
    }

    public void setMax(long max){
        this.max = max;
        postInvalidate();
    }

    /**
     * With the view 720 wide and 122 high, trackBottom is 98, so this returns 24. Before layout
     * trackBottom is 0 and the whole height is returned.
     */
    public float getBottomHeight(){
        if (track != null){
            return viewHeight - track.trackBottom;
        }
        return 0;
    }

    public long getMax() {
        return max;
    }

    public void setProgress(long progress){
        setProgress(progress, false);
    }

    /**
     * progress is not clamped to 0..max or to the range. The posted callback reads progress when
     * it runs, not when it was posted, and reports Target.THUMB with fromUser false.
     */
    public void setProgress(long progress, boolean notifyListener){
        this.progress = progress;
        postInvalidate();
        if (notifyListener){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null){
                        listener.onProgressChanged(EditSeekBar.this, Target.THUMB, EditSeekBar.this.progress, false);
                    }
                }
            });
        }
    }

    /**
     * 设置起始点时间
     */
    public void setPopStartTime(long time){
        this.popStartTime = time;
        postInvalidate();
    }

    /**
     * 设置结束点时间
     */
    public void setPopEndTime(long time){
        this.popEndTime = time;
        postInvalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow recycled the thumb bitmaps, so a reattached view that already has a
        // size rebuilds them here. On first attach the sizes are 0, and onSizeChanged does the
        // layout instead.
        if (viewWidth != 0 && viewHeight != 0){
            updateLayout();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // After this, Thumb.draw finds the bitmaps unusable and draws no thumb until layout runs
        // again.
        if (thumb != null){
            thumb.release();
        }

        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // An unchanged size skips the bitmap re-decode.
        if (w != oldw || h != oldh){
            viewWidth = w;
            viewHeight = h;
            updateLayout();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        // 高度按 720 宽度基准下 122 的比例计算
        int baseWidth = 720;
        // Height follows width: a 1080 wide view gets 1080 / 720 * 122 = 183.
        viewHeight = (int) (viewWidth / (float)baseWidth * 122);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The order sets the layering: track first, then the range or handles, and the thumb on
        // top.
        switch (mode) {
            case PROGRESS:
                track.drawProgress(canvas);
                break;
            case PROGRESS_DRAG:
                track.drawProgress(canvas);
                thumb.draw(canvas);
                break;
            case PROGRESS_POP:
                track.drawLimit(canvas);
                popHandles.drawHandles(canvas);
                thumb.draw(canvas);
                break;
            case PROGRESS_DRAG_LIMIT:
                track.drawLimit(canvas);
                popHandles.drawPopRange(canvas);
                thumb.draw(canvas);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false consumes nothing, so touches pass to views underneath.
        if (mode == Mode.PROGRESS){
            return false;
        }
        float downX = event.getX();
        float downY = event.getY();
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                // Hits are tested thumb first, then the track (skipped in DRAG_LIMIT), then the
                // handles (reached only in PROGRESS_POP). Returning false from DOWN means this
                // view gets no later events of that gesture.
                target = Target.NULL;
                target = thumb.hitTest(downX, downY);
                if (target != Target.NULL){
                    if (listener != null){
                        listener.onTargetChanged(this, target);
                        return true;
                    }
                    return true;
                }
                if (mode == Mode.PROGRESS_DRAG_LIMIT){
                    return false;
                }

                target = track.hitTest(downX, downY);
                if (target != Target.NULL){
                    if (listener != null){
                        listener.onTargetChanged(this, target);
                    }
                    return true;
                }
                if (mode == Mode.PROGRESS_DRAG){
                    return false;
                }
                target = popHandles.hitTest(downX, downY);
                if (target != Target.NULL){
                    if (listener != null){
                        listener.onTargetChanged(this, target);
                    }
                }else {
                    return false;
                }
                // Reached only after a handle hit, and falls through to return true.
                break;

            case MotionEvent.ACTION_MOVE:
                // A NULL target matches no case, so stray MOVE events do nothing.
                switch (target){
                    case THUMB:
                        thumb.onTouchMove(event);
                        break;
                    case PROGRESS:
                        track.onTouchMove(event);
                        break;
                    case START:
                    case END:
                        popHandles.onTouchMove(event);
                        break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Thumb.onTouchMove is not called on cancel, so dragging is cleared here to bring
                // back the normal bitmap. Progress stays wherever the drag left it.
                thumb.dragging = false;
                if (listener != null){
                    listener.onTouchRelease(this, target);
                }
                target = Target.NULL;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // UP goes to the grabbed part so it can finish. Thumb clears dragging,
                // ProgressTrack commits a tap, and PopHandles ignores UP.
                switch (target){
                    case THUMB:
                        thumb.onTouchMove(event);
                        break;
                    case PROGRESS:
                        track.onTouchMove(event);
                        break;
                    case START:
                    case END:
                        popHandles.onTouchMove(event);
                        break;
                }
                if (listener != null){
                    listener.onTouchRelease(this, target);
                }
                target = Target.NULL;
                break;
        }
        return true;
    }

    public enum Target{
        PROGRESS,
        THUMB,
        START,
        END,
        NULL,
    }

    /**
     * onTargetChanged fires when DOWN lands on a part, and onTouchRelease fires at gesture end
     * with that part. onProgressChanged reports each value change, with fromUser true for touches
     * and false for setProgress.
     */
    public interface ChangeListener{
        void onTargetChanged(EditSeekBar seekBar, Target target);

        void onTouchRelease(EditSeekBar seekBar, Target target);

        void onProgressChanged(EditSeekBar seekBar, Target target, long progress, boolean fromUser);
    }

    class ProgressTrack {
        private float trackTop;
        private float trackBottom;
        private float trackHeight;

        Paint progressPaint;
        Paint trackPaint;

        /**
         * True while the gesture stays inside the track's touch band. hitTest sets it, a MOVE out
         * of the band clears it, and UP checks it before jumping.
         */
        boolean pressed;

        ProgressTrack(){
            progressPaint = new Paint();
            progressPaint.setColor(0xFFFFD55A);
            trackPaint = new Paint();
            trackPaint.setColor(0x33FFFFFF);
        }

        void release(){

        }

        Target hitTest(float tx, float ty){
            // The band is the track plus two track heights above and below. At 720x122 the track
            // spans 92..98 and is 6 high, so Y strictly between 80 and 110 counts.
            if (ty < trackBottom + 2*trackHeight && ty > trackTop - 2*trackHeight){
                pressed = true;
                return Target.PROGRESS;
            }else {
                pressed = false;
                return Target.NULL;
            }
        }

        void drawProgress(Canvas canvas){
            canvas.drawRect(0, trackTop, viewWidth, trackBottom, trackPaint);
            // The fill width is progress/max of the full width: 3500/10000 at 720 gives 252.
            canvas.drawRect(0, trackTop, progress*1.0f/max * viewWidth, trackBottom, progressPaint);
        }

        void drawLimit(Canvas canvas){
            // In the range modes the bar is inset by half the thumb padding on each side, matching
            // the span used by Thumb.draw and xToProgress.
            canvas.drawRect(thumb.leftPadding/2, trackTop, viewWidth - thumb.leftPadding/2, trackBottom, trackPaint);
        }

        void layout(){
            trackTop = viewHeight - scaleDp(30, viewWidth);
            trackBottom = viewHeight - scaleDp(24, viewWidth);
            trackHeight = trackBottom - trackTop;
        }

        void onTouchMove(MotionEvent event){
            float touchX = event.getX();
            float touchY = event.getY();
            switch (event.getActionMasked()){

                case MotionEvent.ACTION_MOVE:
                    // Leaving the band cancels the tap for good. hitTest is not called again, so
                    // returning to the band does not set pressed back.
                    if (touchY > trackBottom + 2*trackHeight || touchY < trackTop - 2*trackHeight){
                        pressed = false;
                        return;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (pressed){
                        // Maps tap X over the full width with no padding and truncates toward
                        // zero: x 360 of 720 with max 10000 gives 5000. It is reported as a THUMB
                        // change.
                        progress = (int) ((touchX/ viewWidth)*max);
                        if (listener != null){
                            listener.onProgressChanged(EditSeekBar.this, Target.THUMB, progress, true);
                        }
                        postInvalidate();
                    }
                    break;
            }
        }
    }

    class Thumb {
        private Bitmap normalBitmap;
        private Bitmap bigBitmap;
        private float top;
        /**
         * The total horizontal inset, half on each side, so the thumb centre runs from
         * leftPadding/2 to viewWidth - leftPadding/2.
         */
        private float leftPadding;

        private float bitmapTop;
        float normalWidth;
        float normalHeight;
        float bigSize;
        float bigWidth;
        boolean dragging;
        /**
         * X of the previous touch event, which the relative drag modes use for their delta.
         * hitTest seeds it on DOWN.
         */
        float lastTouchX;

        private final float scale = 1.2f;

        Matrix matrix;
        Paint bitmapPaint;

        Thumb(){
            bitmapPaint = new Paint();
            bitmapPaint.setAntiAlias(true);
            matrix = new Matrix();
        }

        void release(){
            recycleBitmap(normalBitmap);
            recycleBitmap(bigBitmap);
        }

        long toProgressDelta(float delta){
            // Pixels are scaled over the padded width and not clamped here, so the caller keeps
            // progress within 0 and max.
            return (long) (delta / (viewWidth - leftPadding) * max);
        }

        /**
         * The inverse of the mapping in draw, clamped outside the span. At width 720 the padding
         * is 30, so the span is 15..705 (690 wide), and x 360 gives 345/690*10000 = 5000.
         */
        long xToProgress(float x){
            if (x <= leftPadding/2){
                return 0;
            }
            if (x >= viewWidth - leftPadding/2){
                return max;
            }
            return (int) ((x-leftPadding/2)/(viewWidth - leftPadding)*max);
        }

        Target hitTest(float tx, float ty){
            // The hit box is centred on progress mapped over the full width, reaching one bitmap
            // width each way and from top down by one width. The bitmap is square, and
            // normalBitmap must already be decoded.
            float pos = progress*1.0f/max*viewWidth;
            if (tx < pos + normalBitmap.getWidth()&& tx > pos - normalBitmap.getWidth()
                    &&ty > top && ty < top + normalBitmap.getWidth()){
                lastTouchX = tx;
                return Target.THUMB;
            }else {
                return Target.NULL;
            }
        }

        void draw(Canvas canvas){
            if (!isUsable(bigBitmap) || !isUsable(normalBitmap)){
                return;
            }
            matrix.reset();
            if (dragging){
                // The big bitmap is centred on the same X. bitmapTop places it so its centre
                // matches the normal bitmap's centre at viewHeight - normalHeight/2.
                float left = progress*1.0f/max*(viewWidth - leftPadding) - bigWidth/2 + leftPadding/2;
                matrix.postTranslate(left, bitmapTop);
                canvas.drawBitmap(bigBitmap, matrix, bitmapPaint);
            }else {
                float left = progress*1.0f/max*(viewWidth - leftPadding) - normalWidth/2 + leftPadding/2;
                matrix.postTranslate(left, top);
                canvas.drawBitmap(normalBitmap, matrix, bitmapPaint);
            }

        }

        void layout(){
            // At width 720 this gives normal 54, big 66 and padding 30 pixels.
            normalWidth = scaleDp(54, viewWidth);
            normalHeight = normalWidth;
            bigWidth = scaleDp(66, viewWidth);
            bigSize = bigWidth;
            leftPadding = scaleDp(30, viewWidth);

            // The old pair is freed before new ones are decoded. Math.max(1, ...) keeps
            // createBitmap from getting a zero size when the width is tiny.
            recycleBitmap(normalBitmap);
            recycleBitmap(bigBitmap);
            normalBitmap = decodeScaledBitmap(getResources(),R.drawable.lorlavia_edit_object_n, Math.max(1, (int) normalWidth), Math.max(1, (int) normalHeight));
            bigBitmap = decodeScaledBitmap(getResources(), R.drawable.lorlavia_edit_object_big, Math.max(1, (int) bigSize), Math.max(1, (int) bigSize));
            // Puts the normal bitmap flush with the view's bottom edge.
            top = viewHeight - normalHeight;
            bitmapTop = viewHeight - bigSize + (bigWidth - normalHeight)/2;

        }

        void onTouchMove(MotionEvent event){
            float touchX = event.getX();
            float touchY = event.getY();
            switch (event.getActionMasked()){
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    dragging = true;
                    // Vertical distance from the thumb centre sets sensitivity. Within width/10
                    // (72 px at 720) the thumb jumps to finger X. Up to width/3 (240 px) it moves
                    // by half the delta, and beyond that by a fifth. A 69 px move with max 10000
                    // is a delta of 1000, so it adds 500 or 200.
                    float diffY = Math.abs(touchY - (top + normalHeight/2));
                    if (diffY< viewWidth /10){
                        progress = xToProgress(touchX);
                    }else if (diffY < viewWidth/3){
                        progress += toProgressDelta(touchX - lastTouchX)*0.5f;
                    }else {
                        progress += toProgressDelta(touchX - lastTouchX)*0.2f;
                    }
                    // Clamped to 0..max first. In DRAG_LIMIT it is then clamped to the range,
                    // before the listener and redraw see it.
                    progress = progress < 0 ? 0 : progress;
                    progress = progress > max ? max : progress;

                    if (mode == Mode.PROGRESS_DRAG_LIMIT){
                        progress = progress < popStartTime?popStartTime:progress;
                        progress = progress > popEndTime?popEndTime:progress;
                    }
                    if (listener != null){
                        listener.onProgressChanged(EditSeekBar.this, Target.THUMB, progress, true);
                    }

                    // Updated on every move, so deltas are per event, not from the gesture start.
                    lastTouchX = touchX;
                    invalidate();
                    break;
                // UP leaves progress unchanged and only swaps back to the normal bitmap.
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    invalidate();
                    break;
            }
        }
    }

    class PopHandles{

        HandleDrawable startHandle;
        HandleDrawable endHandle;

        private float top;
        /**
         * The half-extent of a handle's hit box, twice the drawn width, which gives an easier
         * target.
         */
        private float halfWidth;
        private float handleWidth;
        private float handleHeight;
        private Paint linePaint;
        HandleDrawable startShadow;
        HandleDrawable endShadow;
        private boolean pressed;

        PopHandles(){
            startHandle = new HandleDrawable();
            endHandle = new HandleDrawable();

            startShadow = new HandleDrawable();
            endShadow = new HandleDrawable();
            startShadow.setFillColor(0x4D000000);
            endShadow.setFillColor(0x4D000000);
            linePaint = new Paint();
            linePaint.setColor(0xFF02B96A);
        }

        void release(){

        }

        Target hitTest(float tx, float ty){

            // Both boxes sit above top by handleHeight and are centred on times mapped over the
            // full width. Start is tested first, so it wins where the boxes overlap.
            float pos = popStartTime*1.0f/max*viewWidth;
            if (tx < pos + halfWidth&& tx > pos - halfWidth
                    &&ty < top && ty > top - handleHeight){
                return Target.START;
            }
            pos = popEndTime * 1.0f/max*viewWidth;
            if (tx < pos + halfWidth&& tx > pos - halfWidth
                    &&ty < top && ty > top - handleHeight){
                return Target.END;
            }
            return Target.NULL;
        }

        void drawHandles(Canvas canvas){
            // Maps over width minus handleWidth plus half of it, so 0 lands at handleWidth/2. At
            // width 720 a start of 2000 lands at 2000/10000*690 + 15 = 153.
            float startPos = popStartTime*1.0f/max*(viewWidth - handleWidth) + handleWidth/2;
            float endPos = popEndTime * 1.0f/max*(viewWidth - handleWidth) + handleWidth/2;
            startHandle.moveAnchor(startPos, top);
            endHandle.moveAnchor(endPos, top);
            startShadow.moveAnchor(startPos, top + 2);
            endShadow.moveAnchor(endPos, top + 2);
            // Each shadow is 2 px lower and 2 px bigger, drawn before its handle so it shows
            // beneath. The end pair goes first so the start handle is on top when they overlap.
            endShadow.draw(canvas);
            endHandle.draw(canvas);
            startShadow.draw(canvas);
            startHandle.draw(canvas);
            canvas.drawRect(startPos, track.trackTop, endPos, track.trackBottom, linePaint);
        }

        void drawPopRange(Canvas canvas){
            float startPos = popStartTime*1.0f/max*(viewWidth - handleWidth) + handleWidth/2;
            float endPos = popEndTime * 1.0f/max*(viewWidth - handleWidth) + handleWidth/2;
            canvas.drawRect(startPos, track.trackTop, endPos, track.trackBottom, linePaint);
        }

        void layout(){
            handleWidth = scaleDp(30, viewWidth);
            float width = scaleDp(20, viewWidth);
            float height = scaleDp(48, viewWidth);
            startHandle.setShape(width, height);
            endHandle.setShape(width, height);
            startShadow.setShape(width + 2, height + 2);
            endShadow.setShape(width + 2, height + 2);
            // The handles stand on a baseline 41.5 design units above the bottom, just over the
            // track, which starts at 30.
            top = viewHeight - scaleDp(41.5f, viewWidth);
            halfWidth = 2*width;
            handleHeight = width + height;
        }

        void onTouchMove(MotionEvent event){
            float touchX = event.getX();
            // Only MOVE changes the times. DOWN and UP leave them unchanged.
            if (event.getActionMasked() != MotionEvent.ACTION_MOVE){
                return;
            }
            if (target == Target.START){
                // Uses the thumb's padded mapping, then pushes the value back to keep minGap from
                // the other handle. The thumb jumps to the dragged handle, and the listener hears
                // the handle's target and then THUMB, both with the same value.
                popStartTime = thumb.xToProgress(touchX);
                if (popStartTime > popEndTime - minGap){
                    popStartTime = popEndTime - minGap;
                }
                progress = popStartTime;
                if (listener != null){
                    listener.onProgressChanged(EditSeekBar.this, Target.START, progress, true);
                    listener.onProgressChanged(EditSeekBar.this, Target.THUMB, EditSeekBar.this.progress, true);
                }
            }else if (target == Target.END){
                popEndTime = thumb.xToProgress(touchX);
                if (popEndTime < popStartTime + minGap){
                    popEndTime = popStartTime + minGap;
                }
                progress = popEndTime;
                if (listener != null){
                    listener.onProgressChanged(EditSeekBar.this, Target.END, progress, true);
                    listener.onProgressChanged(EditSeekBar.this, Target.THUMB, EditSeekBar.this.progress, true);
                }
            }
            postInvalidate();
        }
    }

    static void recycleBitmap(Bitmap bitmap) {
        // Skips null and already recycled bitmaps, so it can be called more than once.
        if (bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    static boolean isUsable(Bitmap bitmap){
        return bitmap != null && !bitmap.isRecycled();
    }

    static Bitmap decodeScaledBitmap(Resources resources, int bitmapId, int width, int height){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = 0;
        // scaleBitmap recycles the decoded original, so only the returned copy stays alive.
        return scaleBitmap(BitmapFactory.decodeResource(resources, bitmapId,options), width, height);
    }

    static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight){
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Draws through a scale matrix into a new transparent ARGB_8888 bitmap, stretching
        // unevenly if the aspect ratio differs. The origin is recycled and must not be used
        // afterwards.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        dest.eraseColor(0);
        Canvas canvas = new Canvas(dest);
        Matrix matrix = new Matrix();
        float scaleX = 1.0f*newWidth/origin.getWidth();
        float scaleY = 1.0f*newHeight/origin.getHeight();
        matrix.postScale(scaleX, scaleY);
        canvas.drawBitmap(origin, matrix, paint);
        origin.recycle();
        return dest;
    }

    // 按 720 像素设计宽度换算为实际宽度下的尺寸
    static float scaleDp(float dp, float basePx){
        // A zero width, as before measure, makes every derived size 0.
        if (basePx == 0) {
            return 0;
        }
        int px = 720;
        // 54 design units on a 1080 wide view gives 81 px.
        return dp / px * basePx;
    }


    /**
     * A pop handle: a rounded bar of the given shape standing on its anchor point (the anchor is
     * the bar's bottom centre), filled with one colour.
     */
    static class HandleDrawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF bounds = new RectF();
        private float width;
        private float height;

        HandleDrawable() {
            paint.setColor(0xFFFFFFFF);
        }

        void setFillColor(int color) {
            paint.setColor(color);
        }

        void setShape(float width, float height) {
            this.width = width;
            this.height = height;
        }

        void moveAnchor(float x, float y) {
            // For a shape 20 by 48 with its anchor at (100, 80), the bounds are x 90..110 and y
            // 32..80.
            bounds.set(x - width / 2, y - height, x + width / 2, y);
        }

        void draw(Canvas canvas) {
            // A corner radius of half the width makes the short ends fully round.
            canvas.drawRoundRect(bounds, width / 2, width / 2, paint);
        }
    }
}
