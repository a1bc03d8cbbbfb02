/*
 * A center playhead over a scrolling thumbnail strip: a fixed line at the view's middle marks a
 * time, and scrolling the strip changes which time lies under it. onDataReady sets half-width
 * margins so either end of the strip can reach the center, then scrolls to centerProgress.
 * onPositionChanged reports the time under the line to CenterTimeListener whenever it changes.
 */
package com.selterel.mobile.engineapi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config3.ClickUtils;

public class ThumbMoveTimeLineView2 extends BaseMoveThumbView {
    public static final String TAG4 = "ThumbMoveTimeLineView";

    public Paint linePaint = new Paint();
    public float centerX;
    public int lineWidth;
    public int centerProgress;
    public int maxDuration = 10000;


    public ThumbMoveTimeLineView2(@NonNull Context context) {
        super(context);

    }

    public ThumbMoveTimeLineView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbMoveTimeLineView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // Like the trim view, but spread over the full width, since here the margins are half the
        // width each.
        return (int) (1.0f * (getWidth()) / density);
    }

    @Override
    public void initChildViews() {
    }

    @Override
    public void onDataReady() {
        centerX = getWidth() / 2;
        leftLineMargin = getWidth() / 2;
        rightLineMargin = getWidth() / 2;
        lineWidth = ClickUtils.dpToPx(getContext(), 1.5f);

        linePaint.setColor(0xFF00CC75);

        setCenterTime(centerProgress);
    }

    @Override
    public void drawCurrent(Canvas canvas) {
        canvas.drawRect(centerX - lineWidth / 2, 0, centerX + lineWidth / 2, thumbHeight, linePaint);
    }

    @Override
    public void onPositionChanged() {
        // Converts the center x back to a time and notifies only when its whole value differs from
        // the last one.
        int cur = (int) ((centerX - currentOffset) / thumbWidth * thumbDuration + currentTime);
        if (centerProgress != cur) {
            centerProgress = cur;
            if (centerTimeListener != null) {
                centerTimeListener.onCenterTimeChanged(centerProgress);
            }
        }
    }


    public interface CenterTimeListener {
        void onCenterTimeChanged(int centerTime);
    }


    public CenterTimeListener centerTimeListener;

    public void setListener(CenterTimeListener listener) {
        this.centerTimeListener = listener;
    }


    public void setCenterTime(int centerTime) {
        // Scrolls by the distance between the time's x and the center; e.g. thumbWidth 100,
        // thumbDuration 1000, currentTime 0, currentOffset 540 and centerX 540 put 2500 at x 790,
        // a scroll of 250.
        int diff = (int) ((int) (thumbWidth * 1.0f / thumbDuration * (centerTime - currentTime) + currentOffset) - centerX);
        this.scrollBy(diff, 0);
    }

    public int getCenterProgress() {
        // Computed fresh from the current scroll state rather than read from centerProgress.
        return (int) ((centerX - currentOffset) / thumbWidth * thumbDuration + currentTime);
    }
}
