/*
 * A trim bar laid over a scrolling thumbnail strip: two handles mark a start time and an end time,
 * and everything outside them is dimmed. Times and handle x positions convert both ways through
 * currentOffset, currentTime, thumbWidth and thumbDuration. setStartTime and setEndTime place the
 * handles, while drags and onPositionChanged turn positions back into times. Dragging keeps the
 * handles inside the line margins and the end at or before totalDuration, and keeps the pair at
 * least minDuration apart where those bounds allow. Each change in a whole time value is reported
 * to the TrimListener.
 */
package com.selterel.mobile.engineapi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selterel.mobile.engineapi.R;

import app.config3.ClickUtils;

public class ThumbMoveTimeLineView extends BaseMoveThumbView {
    public static final String TAG3 = "ThumbMoveTimeLineView";

    /**
     * Which handle the current gesture moves; Null lets the touch go to the base view.
     */
    public enum TouchMode {
        Null,
        Start,
        End
    }



    public TrimBarRenderer renderer;
    public int startTime, endTime;
    public float startX;
    public float endX;
    public TouchMode touchMode = TouchMode.Null;

    /**
     * Smallest allowed gap between start and end, in the same units as thumbDuration.
     */
    public int minDuration = 10000;


    public ThumbMoveTimeLineView(@NonNull Context context) {
        super(context);
    }

    public ThumbMoveTimeLineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbMoveTimeLineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int computeThumbWidth() {
        float density;
        if (totalDuration > clipLength) {
            density = clipLength * 1.0f / thumbDuration;
        } else {
            density = totalDuration * 1.0f / thumbDuration;
        }
        return (int) (1.0f * (getWidth() - leftLineMargin - rightLineMargin) / density);
    }

    @Override
    public void initChildViews() {
        renderer = new TrimBarRenderer();
        // Places the strip origin at the left line margin.
        currentOffset = leftLineMargin;
    }

    @Override
    public void onDataReady() {
        // Recomputes both handle x positions from the stored times now that the layout values are
        // known.
        setStartTime(startTime);
        setEndTime(endTime);
    }

    @Override
    public void drawCurrent(Canvas canvas) {
        renderer.drawTrimBar(canvas);
    }

    @Override
    public void onPositionChanged() {
        // Inverse of the mapping in setStartTime: with thumbWidth 100, thumbDuration 1000,
        // currentOffset 20 and currentTime 0, x = 270 gives (250 / 100) * 1000 = 2500.
        int start = (int) ((startX - currentOffset) / thumbWidth * thumbDuration + currentTime);

        int end = (int) ((endX - currentOffset) / thumbWidth * thumbDuration + currentTime);

        // onEndTimeChanged fires on any change of the end, before the fields are updated;
        // onRangeChanged then fires once if either bound moved.
        if (end != endTime) {
            if (listener != null) {
                listener.onEndTimeChanged(start, end);
            }
        }
        if (start != startTime || end != endTime) {
            startTime = start;
            endTime = end;

            if (listener != null) {
                listener.onRangeChanged(startTime, endTime);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        int actionMasked = event.getActionMasked();

        // the grabbed handle is chosen on press only and kept while moving
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            // Each handle grabs within a third of thumbHeight on either side; start is tested
            // first, so it wins where the two zones overlap.
            if (x < startX + thumbHeight / 3 && x > startX - thumbHeight / 3) {
                touchMode = TouchMode.Start;
            } else if (x < endX + thumbHeight / 3 && x > endX - thumbHeight / 3) {
                touchMode = TouchMode.End;
            } else {
                touchMode = TouchMode.Null;
            }
        }

        // touchMode is not reset on release, so ACTION_UP still returns true for a grabbed handle,
        // and the next press chooses again.
        if (actionMasked == MotionEvent.ACTION_DOWN || actionMasked == MotionEvent.ACTION_MOVE) {
            switch (touchMode) {
                case Start: {
                    startX = x;
                    if (startX < leftLineMargin) {
                        startX = leftLineMargin;
                    }
                    // The minimum-gap rule runs after the left clamp, so the left clamp is applied
                    // again afterwards.
                    if (endX - startX < (minDuration / thumbDuration) * thumbWidth) {
                        startX = endX - (minDuration / thumbDuration) * thumbWidth;
                    }
                    if (startX < leftLineMargin) {
                        startX = leftLineMargin;
                    }
                    // The time is recomputed from the clamped x and reported only when its whole
                    // value changed.
                    int tStart = startTime;
                    startTime = (int) ((startX - currentOffset) / thumbWidth * thumbDuration + currentTime);
                    if (tStart != startTime && listener != null) {
                        listener.onStartTimeChanged(startTime, endTime);
                    }
                    invalidate();
                    break;
                }
                case End: {
                    endX = x;
                    endX = endX > getWidth() - rightLineMargin ? getWidth() - rightLineMargin : endX;


                    // The x where totalDuration falls, so the end handle cannot be dragged past
                    // totalDuration.
                    float maxEndX = (int) ((totalDuration - currentTime) * 1.0f / thumbDuration * thumbWidth + currentOffset);
                    endX = endX > maxEndX ? maxEndX : endX;


                    // The minimum gap is applied after the bounds, so the right margin and maxEndX
                    // are applied again afterwards.
                    if (endX - startX < (minDuration / thumbDuration) * thumbWidth) {
                        endX = startX + (minDuration / thumbDuration) * thumbWidth;
                    }
                    endX = Math.min(endX, Math.min(getWidth() - rightLineMargin, maxEndX));
                    int tEnd = endTime;
                    // Same conversion as for the start; reported only when the whole time changed.
                    endTime = (int) ((endX - currentOffset) / thumbWidth * thumbDuration + currentTime);

                    if (tEnd != endTime && listener != null) {
                        listener.onEndTimeChanged(startTime, endTime);
                    }
                    invalidate();
                    break;
                }
            }
        }
        // Consumes the event while a handle is held; otherwise the base view handles it.
        return touchMode == TouchMode.Null ? super.onTouchEvent(event) : true;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public TrimListener listener;

    public void setListener(TrimListener listener) {
        this.listener = listener;
    }

    /**
     * Places the handle from a time; e.g. 2500 with thumbWidth 100, thumbDuration 1000,
     * currentOffset 20 and currentTime 0 gives x = 270. Times given before the layout is ready are
     * converted again by onDataReady.
     */
    public void setStartTime(int startTime) {
        this.startTime = startTime;
        this.startX = (startTime - currentTime) * 1.0F / thumbDuration * thumbWidth + currentOffset;
        invalidate();
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
        this.endX = (endTime - currentTime) * 1.0F / thumbDuration * thumbWidth + currentOffset;
        invalidate();
    }

    /**
     * Draws the dimmed areas outside the handles, a thin bar at each handle and the handle bitmap
     * centered on it. The rects' top and bottom are fixed from thumbHeight when the renderer is
     * built; only their left and right change on each draw.
     */
    public class TrimBarRenderer {
        public float handleWidth;
        public float bitmapWidth, bitmapHeight;

        public Paint maskPaint, handlePaint, bitmapPaint;
        public Matrix startMatrix, endMatrix;
        public RectF startHandleRect, endHandleRect, leftMaskRect, rightMaskRect;
        public Bitmap handleBitmap;

        public TrimBarRenderer() {
            bitmapPaint = new Paint();
            bitmapPaint.setAntiAlias(true);
            maskPaint = new Paint();
            maskPaint.setColor(0x99000000);
            startMatrix = new Matrix();
            endMatrix = new Matrix();
            handlePaint = new Paint();
            handlePaint.setColor(0xFF00CC75);
            // Handle bar width of 1.5dp, centered on each handle's x.
            handleWidth = ClickUtils.dpToPx(getContext(), 1.5f);
            handleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vid_sticker_trimbar);
            bitmapHeight = handleBitmap.getHeight();
            bitmapWidth = handleBitmap.getWidth();

            leftMaskRect = new RectF();
            leftMaskRect.top = 0;
            leftMaskRect.bottom = thumbHeight;
            rightMaskRect = new RectF();
            rightMaskRect.top = 0;
            rightMaskRect.bottom = thumbHeight;
            startHandleRect = new RectF();
            startHandleRect.top = 0;
            startHandleRect.bottom = thumbHeight;
            endHandleRect = new RectF();
            endHandleRect.top = 0;
            endHandleRect.bottom = thumbHeight;
        }

        public void drawTrimBar(Canvas canvas) {
            // Nothing is drawn, masks included, when the handle bitmap is not usable.
            if (!isBitmapUsable(handleBitmap)) {
                return;
            }
            // The matrices are reset on each draw because postTranslate accumulates onto their
            // current state.
            startMatrix.reset();
            endMatrix.reset();

            leftMaskRect.left = 0;
            leftMaskRect.right = getStartX();
            canvas.drawRect(leftMaskRect, maskPaint);

            rightMaskRect.left = endX;
            rightMaskRect.right = getWidth();
            canvas.drawRect(rightMaskRect, maskPaint);

            startHandleRect.left = startX - handleWidth / 2;
            startHandleRect.right = startX + handleWidth / 2;
            canvas.drawRect(startHandleRect, handlePaint);

            endHandleRect.left = endX - handleWidth / 2;
            endHandleRect.right = endX + handleWidth / 2;
            canvas.drawRect(endHandleRect, handlePaint);

            // The bitmap is centered horizontally on the handle and vertically on the strip's
            // half-height.
            startMatrix.postTranslate(startX - bitmapWidth / 2f, thumbHeight / 2 - bitmapHeight / 2f);
            canvas.drawBitmap(handleBitmap, startMatrix, bitmapPaint);

            endMatrix.postTranslate(endX - bitmapWidth / 2f, thumbHeight / 2 - bitmapHeight / 2f);

            canvas.drawBitmap(handleBitmap, endMatrix, bitmapPaint);
        }
    }

    private float getStartX() {
        return startX;
    }

    private float getEndX() {
        return endX;
    }

    public interface TrimListener {
        void onStartTimeChanged(int startTime, int endTime);

        void onEndTimeChanged(int startTime, int endTime);

        void onRangeChanged(int startTime, int endTime);
    }
}
