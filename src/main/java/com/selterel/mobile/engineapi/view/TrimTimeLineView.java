/*
 * Draws a horizontal timeline bar over a 0..max range and turns touches into value changes for a
 * listener. In Progress mode only ProgressControl is active: a thin playhead line that jumps to
 * any touched point. In Time mode TrimControl adds two trim handles with dimmed areas outside
 * them. Drags then move the left handle, the right handle or both together, keeping at least
 * minInterval between them, while the playhead is drawn but cannot be grabbed. onTouchEvent picks
 * a Target on ACTION_DOWN through the active control's hitTest and routes later move and up events
 * to that control's onDrag, while layout of both controls waits for the first onDraw.
 */
package com.selterel.mobile.engineapi.view;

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

import com.selterel.mobile.engineapi.R;

import app.config3.ClickUtils;

public class TrimTimeLineView extends View {

    /**
     * Callbacks from touch handling, each given this view and the current target; every call site
     * passes full as true, and end is true only for the ACTION_UP event.
     */
    public interface TrimListener{
        void onStartDrag(TrimTimeLineView trimTimeLineView, Target target, int progress, boolean full, boolean end);
        void onEndDrag(TrimTimeLineView trimTimeLineView, Target target, int progress, boolean full, boolean end);
        void onProgressDrag(TrimTimeLineView trimTimeLineView, Target target, int progress, boolean full);
        void onTouchEnd(TrimTimeLineView trimTimeLineView, Target target);
        void onCenterDrag(TrimTimeLineView trimTimeLineView, Target target, int startProgress, int endProgress, boolean full,boolean end);
        void onTargetPressed(TrimTimeLineView trimTimeLineView, Target target);
    }

    /**
     * What the current gesture moves; NULL means no gesture, or a touch that hit nothing.
     */
    public enum Target {
        Progress,
        Left,
        Right,
        Center,
        NULL
    };

    /**
     * Progress shows and drags only the playhead; Time also shows and drags the trim range.
     */
    public enum Mode{
        Progress,
        Time
    }

    public static boolean isBitmapAlive(Bitmap bitmap){
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Decodes a drawable and returns a new ARGB_8888 bitmap stretched to exactly width x height;
     * the decoded source is recycled inside scaleBitmap.
     */
    public static Bitmap loadScaledBitmap(Resources resources, int resId, int width, int height){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = 0;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);
        return scaleBitmap(bitmap, width, height);
    }

    /**
     * Stretches src on each axis separately, so a 128x64 source drawn into 64x64 scales x by 0.5
     * and y by 1.0. src is recycled, so callers must not use it afterwards.
     */
    public static Bitmap scaleBitmap(Bitmap src, int width, int height){
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0);
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();
        matrix.postScale(width * 1.0f / src.getWidth(), height * 1.0f / src.getHeight());
        canvas.drawBitmap(src, matrix, paint);
        src.recycle();
        return bitmap;
    }

    public static void recycleIfValid(Bitmap bitmap){
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    /**
     * Owns the trim handles: their layout rectangles, paints and slider bitmap, plus the grab
     * offsets of a center drag. It reads and writes the outer view's startProgress, endProgress,
     * max and minInterval.
     */
    public class TrimControl{

        public RectF leftHandleRect;
        public RectF rightHandleRect;
        public RectF leftBarRect;
        public RectF rightBarRect;
        public Paint bitmapPaint;
        public Paint dimPaint;
        public Paint handlePaint;
        public Bitmap sliderBitmap;
        public Matrix leftMatrix;
        public Matrix rightMatrix;

        /**
         * Distances from the touch point to the left and right handle, set by hitTest when a
         * center drag starts and added to each later x so the range keeps its width.
         */
        public float leftOffset;
        public float rightOffset;
        /**
         * Side of the square slider bitmap, scaled from 64 units of a 720-wide design to the view
         * width.
         */
        public float handleSize;
        public float handleHeight;
        public float handleWidth;

        public TrimControl(){
            bitmapPaint = new Paint();
            bitmapPaint.setAntiAlias(true);
            dimPaint = new Paint();
            dimPaint.setColor(0x99000000);
            leftMatrix = new Matrix();
            rightMatrix = new Matrix();
            handlePaint = new Paint();
            handlePaint.setColor(0xFF00CC75);
        }

        //初始化布局参数，和获取bitmap
        public void initLayout(){
            // Needs a measured width, which onDraw provides by calling this through
            // layoutControls; a 1080 px wide view gives 64 / 720 * 1080 = 96 px handles.
            handleSize = scaleByWidth(64, getWidth());
            handleHeight = handleSize;
            handleWidth = ClickUtils.dpToPxFloat(getContext(), 1.5f);
            // Recycles the old slider before loading a new one, so repeated layouts do not keep
            // two bitmaps alive.
            recycleIfValid(sliderBitmap);
            sliderBitmap = loadScaledBitmap(getResources(), R.drawable.vid_sticker_trimbar, (int)handleSize, (int)handleHeight);
            // Only the fixed edges are set here; the inner edges of the dim bars and the handle x
            // positions follow the progress values and are set in draw.
            leftBarRect = new RectF();
            leftBarRect.left = getPaddingLeft();
            leftBarRect.top = 0;
            leftBarRect.bottom = getHeight();
            rightBarRect = new RectF();
            rightBarRect.right = getWidth() - getPaddingRight();
            rightBarRect.top = 0;
            rightBarRect.bottom = getHeight();
            leftHandleRect = new RectF();
            leftHandleRect.top = 0;
            leftHandleRect.bottom = getHeight();
            rightHandleRect = new RectF();
            rightHandleRect.top = 0;
            rightHandleRect.bottom = getHeight();
        }

        public void onDrag(MotionEvent event){

            float x = event.getX();
            float y = event.getY();
            // end marks the final event, so listeners can tell a release from an ongoing drag.
            boolean end = MotionEvent.ACTION_UP == event.getActionMasked();
            switch (event.getActionMasked()){
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    switch (target){
                        case Left:
                            int leftProgress = positionToProgress(x);
                            // The left handle stays at least minInterval before the end: with
                            // endProgress 20000 and minInterval 1000, a drag to 19500 leaves
                            // startProgress at 19000.
                            if(leftProgress < endProgress - minInterval) {
                                startProgress = leftProgress;
                            }else{
                                startProgress = endProgress - minInterval;
                            }
                            if(listener != null){
                                listener.onStartDrag(TrimTimeLineView.this, target, startProgress,true, end);
                            }
                            invalidate();
                            break;
                        case Right:
                            int rightProgress = positionToProgress(x);
                            // Mirror of the left case: endProgress never goes below startProgress
                            // + minInterval.
                            if(rightProgress > startProgress + minInterval) {
                                endProgress = rightProgress;
                            }else{
                                endProgress = startProgress + minInterval;
                            }
                            if(listener != null){
                                listener.onEndDrag(TrimTimeLineView.this, target, endProgress,true, end);
                            }
                            invalidate();
                            break;
                        case Center:
                            // Both edges move by the same x, so the grab point stays fixed within
                            // the range. The move applies only while the start is above 0 and the
                            // end is below max, so at the ends the range stops instead of being
                            // squeezed by the clamping in positionToProgress.
                            int endValue = positionToProgress(x + rightOffset);
                            int startValue = positionToProgress(x + leftOffset);
                            if(startValue > 0 && endValue < max) {
                                startProgress = startValue;
                                endProgress = endValue;
                                if (listener != null) {
                                    listener.onCenterDrag(TrimTimeLineView.this, target, startProgress, endProgress, true, end);
                                }
                            }
                            invalidate();
                            break;
                    }
                    break;
                default:
                    break;
            }
        }


        /**
         * Maps an x inside the padded area to 0..max, truncating and clamping points outside it:
         * with paddingLeft 20, width 1040, paddingRight 20 and max 30000, x = 520 gives 500 / 1000
         * and so 15000.
         */
        public int positionToProgress(float position){
            float percent = (position - getPaddingLeft()) / (getWidth() - getPaddingLeft() - getPaddingRight());
            int progress = (int)(max * percent);
            if(progress < 0){
                progress = 0;
            }
            if(progress > max){
                progress = max;
            }
            return progress;
        }


        /**
         * Draws nothing until initLayout has loaded a live slider bitmap, which also keeps this
         * off a released bitmap after detach.
         */
        public void  draw(Canvas canvas){

            if(!isBitmapAlive(sliderBitmap)){
                return;
            }
            leftMatrix.reset();
            rightMatrix.reset();
            // Handle x positions use the same progress-to-x mapping that positionToProgress
            // inverts.
            float leftPercent = startProgress * 1.0f / max;
            float leftValue = leftPercent * (getWidth() - getPaddingLeft() - getPaddingRight()) + getPaddingLeft();

            float rightPercent = endProgress * 1.0f / max;
            float rightValue = rightPercent * (getWidth() - getPaddingLeft() - getPaddingRight()) + getPaddingLeft();
            // The bars dim everything outside the selected range, from each padded edge to its
            // handle.
            leftBarRect.right = leftValue;
            canvas.drawRect(leftBarRect, dimPaint);

            rightBarRect.left = rightValue;
            canvas.drawRect(rightBarRect, dimPaint);

            leftHandleRect.left = leftValue - handleWidth / 2;
            leftHandleRect.right = leftValue + handleWidth / 2;
            canvas.drawRect(leftHandleRect, handlePaint);

            rightHandleRect.left = rightValue - handleWidth / 2;
            rightHandleRect.right = rightValue + handleWidth / 2;
            canvas.drawRect(rightHandleRect, handlePaint);

            // Centers each slider bitmap on its handle horizontally and on the view vertically.
            leftMatrix.postTranslate(leftValue - handleSize / 2, getHeight() / 2 - handleHeight / 2);
            canvas.drawBitmap(sliderBitmap, leftMatrix, bitmapPaint);

            rightMatrix.postTranslate(rightValue - handleSize / 2, getHeight() / 2 - handleHeight / 2);
            canvas.drawBitmap(sliderBitmap, rightMatrix, bitmapPaint);

        }

        /**
         * Grab zones are as wide as the view height and centered on each handle. When the zones
         * overlap, the closer handle wins, and a touch between the two zones selects Center and
         * records the offsets a center drag needs.
         */
        public Target hitTest(float x, float y) {
            float leftPercent = startProgress * 1.0f / max;
            float leftValue = leftPercent * (getWidth() - getPaddingLeft() - getPaddingRight()) + getPaddingLeft();

            float rightPercent = endProgress * 1.0f / max;
            float rightValue = rightPercent * (getWidth() - getPaddingLeft() - getPaddingRight()) + getPaddingLeft();


            boolean leftHover = x > leftValue - getHeight() / 2 && x < leftValue + getHeight() / 2;

            boolean rightHover = x > rightValue - getHeight() / 2 && x < rightValue + getHeight() / 2;


            if(leftHover && rightHover){
                float leftDistance = Math.abs(x - leftValue);
                float rightDistance = Math.abs(x - rightValue);
                if(leftDistance < rightDistance){
                    return Target.Left;
                }else{
                    return Target.Right;
                }
            }else if(leftHover){
                return  Target.Left;
            }else if(rightHover) {
                return Target.Right;
            }else if(x > leftValue - getHeight() / 2 && x < rightValue + getHeight() / 2){
                leftOffset = leftValue - x;
                rightOffset = rightValue - x;
                return  Target.Center;
            }else{
                return  Target.NULL;
            }
        }
        public void release(){
            recycleIfValid(sliderBitmap);
        }
    }

    /**
     * Owns the playhead line at the outer view's progress; in Progress mode any touch grabs it.
     */
    public class ProgressControl{
        public RectF handleRect;
        public Paint paint;
        public float handleWidth;
        public boolean visible;

        public ProgressControl(){
            paint = new Paint();
            paint.setColor(0xFFFFD55A);
        }

        public void release(){
        }

        /**
         * Needs handleRect from initLayout; onDraw ensures that through layoutControls before
         * drawing.
         */
        public void draw(Canvas canvas){
            float percent = progress * 1.0f / max;
            float position = percent * (getWidth() - getPaddingLeft() - getPaddingRight()) + getPaddingLeft();
            handleRect.left = position - handleWidth / 2;
            handleRect.right = position + handleWidth / 2;
            canvas.drawRect(handleRect, paint);
        }

        public void initLayout(){
            handleWidth = ClickUtils.dpToPxFloat(getContext(), 1.5f);
            handleRect = new RectF();
            handleRect.top = 0;
            handleRect.bottom = getHeight();
        }

        public void onDrag(MotionEvent event){
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()){

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    // Jumps straight to the touched x rather than moving relative to where the
                    // touch began.
                    progress = positionToProgress(x);
                    if(listener != null){
                        listener.onProgressDrag(TrimTimeLineView.this, target, progress, true);
                    }
                    invalidate();
                    break;
            }

        }

        /**
         * Always hits, so an ACTION_DOWN anywhere on the view starts a playhead drag in Progress
         * mode.
         */
        public Target  hitTest(float x, float y){
            return Target.Progress;
        }

        public int positionToProgress(float position){
            float percent = (position - getPaddingLeft()) / (getWidth() - getPaddingLeft() - getPaddingRight());
            int progress = (int)(max * percent);
            if(progress < 0){
                progress = 0;
            }
            if(progress > max){
                progress = max;
            }
            return progress;
        }
    }

    /**
     * A range in progress units, drawn as a filled highlight by onDraw.
     */
    public static class GreenPart{
        public int startTime;
        public int endTime;
    }

    public TrimListener listener;
    public TrimControl trimControl;
    public ProgressControl progressControl;
    public Mode mode = Mode.Progress;

    /**
     * Both controls read getWidth and getHeight, so this must run after measurement; clearing
     * needsLayout makes it run once per attach.
     */
    public final void layoutControls(){
        progressControl.initLayout();
        trimControl.initLayout();
        needsLayout = false;
    }

    /**
     * Creates both controls before any draw or touch can reach them, while their layout waits for
     * layoutControls.
     */
    public final void initViews(){
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        progressControl = new ProgressControl();
        trimControl = new TrimControl();
        highlightPaint = new Paint();
        highlightPaint.setColor(0x9900B272);
    }
    public Target target = Target.NULL;
    public Handler handler = new Handler();
    /**
     * Defaults in progress units: a range of 0..30000 with at least 1000 units between the trim
     * handles.
     */
    public int max = 300 * 100;
    public int progress = 35 * 100;
    public int startProgress = 50 * 100;
    public int endProgress = 200 * 100;
    public int minInterval = 10 * 100;
    public GreenPart[] greenParts;
    public Paint highlightPaint;
    /**
     * True until the first draw lays out the controls, and set again on detach.
     */
    public boolean needsLayout = true;

    public TrimTimeLineView(Context context) {
        super(context);
        initViews();
    }

    public TrimTimeLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TrimTimeLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setGreenParts(GreenPart[] greenParts) {
        this.greenParts = greenParts;
        invalidate();
    }

    /**
     * Redraws only on an actual change; a target picked in the old mode stays until the gesture
     * ends.
     */
    public void setMode(Mode mode){
        if(this.mode != mode){
            this.mode = mode;
            postInvalidate();
        }
    }

    public void setListener(TrimListener listener) {
        this.listener = listener;
    }

    /**
     * Values are stored as given, without clamping to 0..max or checking them against the other
     * handle; postInvalidate lets these setters be called from a non-UI thread.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setStartProgress(int startProgress) {
        this.startProgress = startProgress;
        postInvalidate();
    }

    public void setEndProgress(int endProgress) {
        this.endProgress = endProgress;
        postInvalidate();
    }

    public long getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    /**
     * Frees the slider bitmap. It is loaded again on the next draw after the view is re-attached.
     */
    @Override
    public void onDetachedFromWindow() {
        if(trimControl != null){
            trimControl.release();
            needsLayout = true;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Layout runs lazily because sizes are known by the first draw, and it also reloads the
        // slider bitmap after a detach.
        if(needsLayout){
            layoutControls();
        }

        // Green ranges are drawn first, so the trim bars and the playhead appear on top of them.
        if(greenParts != null) {
            for (GreenPart greenPart : greenParts) {
                float leftPercent = greenPart.startTime * 1.0f / max;
                float leftValue = leftPercent * (getWidth() - getPaddingLeft() - getPaddingRight()) + getPaddingLeft();
                float rightPercent = greenPart.endTime * 1.0f / max;
                float rightValue = rightPercent * (getWidth() - getPaddingLeft() - getPaddingRight()) + getPaddingLeft();
                canvas.drawRect(leftValue, 0, rightValue, getHeight(), highlightPaint);
            }
        }
        // In Time mode the playhead is drawn after the trim handles, on top of them.
        switch (mode){
            case Time:
                trimControl.draw(canvas);
                progressControl.draw(canvas);
                break;
            case Progress:
                progressControl.draw(canvas);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts from NULL; returning false when nothing is hit means this
                // view receives no further events of that gesture.
                target = Target.NULL;
                switch (mode) {
                    case Progress:
                        target = progressControl.hitTest(x, y);
                        if (target != Target.NULL) {
                            if (listener != null) {
                                listener.onTargetPressed(this, target);
                            }
                            return true;
                        }
                        return false;
                    case Time:
                        target = trimControl.hitTest(x, y);
                        if (target != Target.NULL) {
                            if (listener != null) {
                                listener.onTargetPressed(this, target);
                            }
                            return true;
                        }
                        return false;
                }
                return false;
            case MotionEvent.ACTION_UP:
                // The up event is applied as a last drag step before onTouchEnd, so the final
                // position reaches the listener with end set.
                switch (target) {
                    case  Center:
                    case Left:
                    case Right:
                        trimControl.onDrag(event);
                        break;
                    case Progress:
                        progressControl.onDrag(event);
                        break;
                }
                if(listener != null) {
                    listener.onTouchEnd(this, target);
                }
                target = Target.NULL;
                return true;
            case MotionEvent.ACTION_MOVE:
                switch (target) {
                    case  Center:
                    case Left:
                    case Right:
                        trimControl.onDrag(event);
                        break;
                    case Progress:
                        progressControl.onDrag(event);
                        break;
                }

                return true;
            // A cancel drops the gesture without a final drag or an onTouchEnd call, and values
            // set by earlier moves stay.
            case MotionEvent.ACTION_CANCEL:
                target = Target.NULL;
                return true;
        }
        return true;
    }

    /**
     * Scales a length from a 720-wide design to divisor: 64 at 1080 gives 96, and a divisor of 0
     * gives 0.
     */
    public static float scaleByWidth(float value, float divisor){
        if(divisor == 0.0f){
            return 0.0f;
        }
        return value / 720.0f * divisor;
    }

}
