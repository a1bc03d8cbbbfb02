/*
 * onMeasure lets FrameLayout measure as usual, then, when a ratio is known and the mode is not
 * fill, derives one side from the other and measures again with exact specs so children are laid
 * out at the final size. setAspectRatio and setResizeMode request a new layout only when the value
 * actually changes.
 */
package com.dordeno.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The player's content frame: measures itself to the video's aspect ratio inside the space it is
 * given. The resize mode says how: fit inside (0), keep the width (1), keep the height (2), fill
 * the space ignoring the ratio (3), or cover the space (4).
 */
public class AspectRatioFrameLayout extends FrameLayout {

    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_FIXED_WIDTH = 1;
    public static final int RESIZE_MODE_FIXED_HEIGHT = 2;
    public static final int RESIZE_MODE_FILL = 3;
    public static final int RESIZE_MODE_ZOOM = 4;

    private float videoAspectRatio;
    private int resizeMode = RESIZE_MODE_FIT;

    public AspectRatioFrameLayout(@NonNull Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Width over height of the video; 0 until it is known. */
    public void setAspectRatio(float widthHeightRatio) {
        // An equal ratio skips the relayout.
        if (videoAspectRatio != widthHeightRatio) {
            videoAspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    public int getResizeMode() {
        return resizeMode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An unknown ratio or fill mode keeps the size FrameLayout measured.
        if (videoAspectRatio <= 0 || resizeMode == RESIZE_MODE_FILL) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Avoids dividing by a zero height and sizing from a view that has no space yet.
        if (width == 0 || height == 0) {
            return;
        }
        float viewAspectRatio = (float) width / height;
        switch (resizeMode) {
            case RESIZE_MODE_FIXED_WIDTH:
                // 1080 wide at 16:9 gives height 1080 / 1.777 = 607.
                height = (int) (width / videoAspectRatio);
                break;
            case RESIZE_MODE_FIXED_HEIGHT:
                width = (int) (height * videoAspectRatio);
                break;
            case RESIZE_MODE_ZOOM:
                // Zoom grows the side that would leave a gap: a 1080x1920 view (0.5625) with a
                // 16:9 video gets width 1920 * 1.777 = 3413, wider than the space given.
                if (videoAspectRatio > viewAspectRatio) {
                    width = (int) (height * videoAspectRatio);
                } else {
                    height = (int) (width / videoAspectRatio);
                }
                break;
            default:
                // Fit shrinks one side: the same view and video give height 607 at width 1080; a
                // video narrower than the view keeps the height and shrinks the width.
                if (videoAspectRatio > viewAspectRatio) {
                    height = (int) (width / videoAspectRatio);
                } else {
                    width = (int) (height * videoAspectRatio);
                }
                break;
        }
        // The second pass fixes the size exactly, overriding the first measurement.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
