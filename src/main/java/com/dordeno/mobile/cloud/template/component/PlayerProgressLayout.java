/*
 * Draws a progress line that traces a rectangle around a cover image, with a dimmed mask and
 * optional percentage text over the image. Geometry comes from onSizeChanged or setMargin, which
 * set marginLeft, segmentLength, contentRight, layoutHeight and totalLength, the rectangle's
 * perimeter. On its first call, setProgress adds the child views, then stores the value and
 * invalidates. onDrawForeground maps progress/maxValue onto the perimeter, drawing finished edges
 * through the chained drawXxxSegment helpers plus a partial line for the current edge. reset
 * zeroes progress, removes the children and flags the canvas to be cleared, so the next
 * setProgress rebuilds them.
 */
package com.dordeno.mobile.cloud.template.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.selterel.mobile.engineapi.R;

import app.image.ImageLoadOptions;
import app.image.ImageLoader2;

import transform.CornerRadiusTransformation;

import app.log.Logger;

public class PlayerProgressLayout extends FrameLayout {
    public static final String TAG = "PlayerProgressLayout";

    /**
     * These starting values remain only in the attribute constructors when attrs is null; every
     * other path sets both to half of progressWidth.
     */
    public int strokeOffsetX = 4;
    public int strokeOffsetY = 14;

    /**
     * Drawn length is progress / maxValue of the perimeter; progress is not clamped, and any value
     * at or above maxValue draws the closed loop.
     */
    public int progress;
    public int progressColor;
    public float progressWidth;
    public float progressValueSize;
    public int progressValueColor;
    public int maxValue;
    public boolean showProgressValue;

    public Paint progressPaint;

    // 边框总长度
    public float totalLength;
    //底部直线宽度
    public float segmentLength;
    // 右边界
    public float contentRight;
    //容器高度
    public float layoutHeight;
    //第一边距离左边部分的距离
    public float marginLeft;
    public float marginRight;

    public ImageView coverView;
    public String coverUrl = "";
    /**
     * Makes setProgress create the cover, mask and text lazily; reset clears it so they are built
     * again.
     */
    public boolean viewsCreated = false;
    public FrameLayout maskLayout;
    public TextView valueText;

    /**
     * Set by reset and cleared by the next setProgress that rebuilds the views; while set,
     * onDrawForeground wipes the canvas first.
     */
    public boolean resetting = false;

    public PlayerProgressLayout(@NonNull Context context) {
        super(context);
        // These fallbacks match the ones readAttributes uses when an attribute is absent.
        progressColor = context.getResources().getColor(R.color.library_tool_engine_player_progress_color);
        progressWidth = context.getResources().getDimension(R.dimen.library_tool_engine_player_progress_width);
        progressValueSize = context.getResources().getDimension(R.dimen.library_tool_engine_player_progress_value_size);
        progressValueColor = context.getResources().getColor(R.color.library_tool_engine_player_progress_value_color);
        maxValue = 100;
        showProgressValue = true;

        // Half the stroke width, so a line centred this far from an edge keeps its full thickness
        // inside the view.
        strokeOffsetX = (int) (progressWidth / 2f);
        strokeOffsetY = (int) (progressWidth / 2f);

        initPaint();
    }

    public PlayerProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaint();
    }

    public PlayerProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaint();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public void addCoverViews(){
        coverView = new ImageView(getContext());
        // Width is segmentLength and -1 is MATCH_PARENT height; the left margin puts the cover
        // over the same span as the traced rectangle.
        LayoutParams coverParams = new LayoutParams((int) segmentLength, -1);
        //往右移动一格
        coverParams.leftMargin = (int) marginLeft;
        coverView.setLayoutParams(coverParams);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView);
        ImageLoadOptions options = new ImageLoadOptions();
        options.transformation = new CornerRadiusTransformation(20, 8);
        ImageLoader2.loadImage(coverView, coverUrl, options);
        maskLayout = new FrameLayout(getContext());
        LayoutParams maskParams = new LayoutParams((int) segmentLength, -1);
        //往右移动一格
        maskParams.leftMargin = (int)marginLeft;
        maskLayout.setLayoutParams(maskParams);
        // Semi-transparent black over the cover, so the progress line and text stand out.
        maskLayout.setBackgroundColor(Color.parseColor("#66000000"));
        addView(maskLayout);

        if (showProgressValue){
            // The TextView is created only once and survives reset, which just detaches it, so
            // later calls re-add the same styled view.
            if (valueText == null){
                valueText = new TextView(getContext());
                valueText.setTextColor(progressValueColor);
                valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressValueSize);
                valueText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.din));
                LayoutParams valueParams = new LayoutParams(-2, -2);
                valueParams.gravity = Gravity.CENTER;
                valueText.setLayoutParams(valueParams);
            }
            addView(valueText);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Overrides values from setMargin: the right edge becomes the full width. Example: w 220,
        // h 100, marginLeft 20 gives segment 200 and perimeter 2 * (200 + 100) = 600.
        segmentLength = w - marginLeft;
        layoutHeight = h;
        contentRight = w;
        totalLength = 2 * (segmentLength + h);
    }

    /**
     * With null attrs it returns at once, so fields keep their declared defaults: colours, width
     * and maxValue 0, showProgressValue false, offsets 4 and 14.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayerProgress);
        progressColor = typedArray.getColor(R.styleable.PlayerProgress_progressColor, context.getResources().getColor(R.color.library_tool_engine_player_progress_color));
        progressWidth = typedArray.getDimension(R.styleable.PlayerProgress_progressWidth, context.getResources().getDimension(R.dimen.library_tool_engine_player_progress_width));
        progressValueSize = typedArray.getDimension(R.styleable.PlayerProgress_progressValueSize, context.getResources().getDimension(R.dimen.library_tool_engine_player_progress_value_size));
        progressValueColor = typedArray.getColor(R.styleable.PlayerProgress_progressColor, context.getResources().getColor(R.color.library_tool_engine_player_progress_value_color));
        maxValue = typedArray.getInt(R.styleable.PlayerProgress_progressMaxValue, 100);
        showProgressValue = typedArray.getBoolean(R.styleable.PlayerProgress_isShowProgressValue, true);
        // The TypedArray must be recycled once read; the offsets are computed afterwards because
        // they depend on progressWidth.
        typedArray.recycle();

        strokeOffsetX = (int) (progressWidth / 2f);
        strokeOffsetY = (int) (progressWidth / 2f);
    }

    public final void initPaint() {
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        // drawLine takes its thickness from the stroke width even though the style is FILL.
        progressPaint.setStrokeWidth(progressWidth);
        Logger.log(TAG, "paint width:" + progressWidth);
    }

    /**
     * setProgress(0) runs first, creating views if none exist, so the text reads 0%. The children
     * are then detached and viewsCreated cleared, so the next setProgress rebuilds them with the
     * current geometry and URL. If reset is the very first call, setProgress clears resetting, so
     * it ends false.
     */
    public void reset(){
        resetting = true;
        setProgress(0);
        requestLayout();
        removeView(valueText);
        removeView(coverView);
        removeView(maskLayout);
        viewsCreated = false;
    }

    /**
     * progress：0 ~ maxValue
     */
    public void setProgress(int progress) {
        // The cover and mask take segmentLength and marginLeft at this moment, so geometry and
        // setCoverUrl must be settled before the first call.
        if (!viewsCreated){
            addCoverViews();
            viewsCreated = true;
            resetting = false;
        }

        this.progress = progress;
        // valueText is non-null here because addCoverViews creates it whenever showProgressValue
        // is true. The raw value is shown: progress 30 with maxValue 60 displays "30%".
        if (showProgressValue) {
            valueText.setText(progress + "%");
        }

        invalidate();
        Logger.log(TAG, "update progress:" + progress + " and invalidate");
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);

        if(resetting){
            // CLEAR mode wipes every pixel of the canvas before anything is drawn while a reset is
            // pending.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }

        // Example: height 100, segment 200, perimeter 600; progress 50 of 100 gives 300. The
        // branch limits are then 50, 250, 350, 550 and 600.
        float curProgressLength = 1.0f * progress / maxValue * totalLength;
        Logger.log(TAG, "cur length:" + curProgressLength + " cur progress:" + progress);

        // The path starts at the middle of the left edge and goes up first; below h/2, only that
        // partial rise is drawn.
        if (curProgressLength < layoutHeight / 2) {
            float startX = marginLeft + strokeOffsetX;
            float startY = layoutHeight / 2;
            float stopX = marginLeft + strokeOffsetX;
            float stopY = layoutHeight / 2 - curProgressLength;
            canvas.drawLine(startX, startY, stopX, stopY, progressPaint);

            Logger.log(TAG, "draw one: (" + startX + "," + startY + ") -> (" + stopX + "," + stopY + ")");

        } else if (curProgressLength >= layoutHeight / 2
                && curProgressLength < layoutHeight / 2 + segmentLength) {
            // Top edge in progress: the full left rise is drawn, then a line rightward from
            // marginLeft for the length beyond h/2.
            drawFirstSegment(canvas);

            float startX = marginLeft;
            float startY = strokeOffsetY;
            float stopX = curProgressLength - layoutHeight / 2 + marginLeft;
            float stopY = strokeOffsetY;
            canvas.drawLine(startX, startY, stopX, stopY, progressPaint);
            Logger.log(TAG, "draw two: (" + startX + "," + startY + ") -> (" + stopX + "," + stopY + ")");

        } else if (curProgressLength >= layoutHeight / 2 + segmentLength
                && curProgressLength < layoutHeight * 3 / 2 + segmentLength) {
            // The worked 300 lands here: the left rise and the top are drawn in full, and the
            // right edge runs down to y = 300 - 200 - 50 = 50.
            drawSecondSegment(canvas);

            float startX = contentRight - strokeOffsetX;
            float startY = strokeOffsetY;
            float stopX = contentRight - strokeOffsetX;
            float stopY = curProgressLength - segmentLength - layoutHeight / 2;
            canvas.drawLine(startX, startY, stopX, stopY, progressPaint);
            Logger.log(TAG, "draw three: (" + startX + "," + startY + ") -> (" + stopX + "," + stopY + ")");

        } else if (curProgressLength >= layoutHeight * 3 / 2 + segmentLength
                && curProgressLength < layoutHeight * 3 / 2 + segmentLength * 2) {
            // Bottom edge in progress: it runs leftward from contentRight by the length past 3h/2
            // + segment.
            drawThirdSegment(canvas);

            float startX = contentRight;
            float startY = layoutHeight - strokeOffsetY;
            float stopX = contentRight - (curProgressLength - (layoutHeight * 3 / 2 + segmentLength));
            float stopY = layoutHeight - strokeOffsetY;
            canvas.drawLine(startX, startY, stopX, stopY, progressPaint);
            Logger.log(TAG, "draw four: (" + startX + "," + startY + ") -> (" + stopX + "," + stopY + ")");

        } else if (curProgressLength >= layoutHeight * 3 / 2 + segmentLength * 2
                && curProgressLength < totalLength) {
            // Last leg: the left edge rises from the bottom toward the middle, where the path
            // began.
            drawFourthSegment(canvas);

            float startX = marginLeft + strokeOffsetX;
            float startY = layoutHeight - strokeOffsetY;
            float stopX = marginLeft + strokeOffsetX;
            float stopY = layoutHeight - (curProgressLength - (layoutHeight * 3 / 2 + segmentLength * 2));
            canvas.drawLine(startX, startY, stopX, stopY, progressPaint);
            Logger.log(TAG, "draw five: (" + startX + "," + startY + ") -> (" + stopX + "," + stopY + ")");

        } else if (curProgressLength >= totalLength - 0.1){
            drawFifthSegment(canvas);
            Logger.log(TAG, "draw complete");
        }
    }

    /**
     * Each helper first calls the one before it and then draws its own full edge, so
     * drawFifthSegment renders the whole loop. This one is the left edge from the middle up to the
     * top inset.
     */
    public final void drawFirstSegment(Canvas canvas) {
        float startX = marginLeft + strokeOffsetX;
        float startY = layoutHeight / 2;
        float stopX = marginLeft + strokeOffsetX;
        float stopY = strokeOffsetY;
        canvas.drawLine(startX, startY, stopX, stopY, progressPaint);
    }

    public final void drawSecondSegment(Canvas canvas) {
        drawFirstSegment(canvas);

        float startX = marginLeft;
        float startY = strokeOffsetY;
        float stopX = contentRight;
        float stopY = strokeOffsetY;
        canvas.drawLine(startX, startY, stopX, stopY, progressPaint);
    }

    public final void drawThirdSegment(Canvas canvas) {
        drawSecondSegment(canvas);

        float startX = contentRight - strokeOffsetX;
        float startY = strokeOffsetY;
        float stopX = contentRight - strokeOffsetX;
        float stopY = layoutHeight - strokeOffsetY;
        canvas.drawLine(startX, startY, stopX, stopY, progressPaint);
    }

    public final void drawFourthSegment(Canvas canvas) {
        drawThirdSegment(canvas);

        float startX = contentRight;
        float startY = layoutHeight - strokeOffsetY;
        float stopX = marginLeft;
        float stopY = layoutHeight - strokeOffsetY;
        canvas.drawLine(startX, startY, stopX, stopY, progressPaint);
    }

    /**
     * Closes the loop by ending at h/2, where drawFirstSegment starts.
     */
    public final void drawFifthSegment(Canvas canvas) {
        drawFourthSegment(canvas);

        float startX = marginLeft + strokeOffsetX;
        float startY = layoutHeight - strokeOffsetY;
        float stopX = marginLeft + strokeOffsetX;
        float stopY = layoutHeight / 2;
        canvas.drawLine(startX, startY, stopX, stopY, progressPaint);
    }

    /**
     * The URL is read only inside addCoverViews, so a change after the views exist shows only
     * after reset and the next setProgress.
     */
    public void setCoverUrl(String url){
        coverUrl = url;
    }

    /**
     * Uses the current layoutHeight, so a call before the first size change leaves the height out
     * of the perimeter. A later onSizeChanged recomputes segment and right edge from the width.
     * Example: left 20, right 220, height 100 gives segment 200 and perimeter 600.
     */
    public void setMargin(float left,float right){
        marginLeft = left;
        marginRight = right;
        segmentLength = right - left;
        contentRight = right;
        totalLength = 2 * (right - left + layoutHeight);
        Logger.log(TAG, "margin left:" + left + " margin right:" + right);
        Logger.log(TAG, "total length:" + totalLength + " width:" + segmentLength + " height:" + layoutHeight);
    }
}
