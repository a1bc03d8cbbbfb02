// Stand-in for uCrop's OverlayView (the crop library is not served by Maven Central): draws the
// dimmed layer, the crop frame and its grid over the image; in freestyle mode a corner of the frame
// can be dragged. The frame is kept as fractions of the full crop area (the largest rectangle of the
// target ratio in the view). Only the members the app calls.
package com.dordeno.mobile.component.crop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class OverlayView extends View {

    interface FrameChangeListener {
        void onFrameChanged(RectF cropViewRect);
    }

    private static final float MIN_FRACTION = 0.1f;

    private int freestyleCropMode;
    private boolean circleDimmedLayer;
    private boolean showCropFrame = true;
    private boolean showCropGrid = true;
    private int cropGridRowCount = 2;
    private int cropGridColumnCount = 2;
    private float targetAspectRatio = 1f;
    private final RectF frame = new RectF(0f, 0f, 1f, 1f);
    private final Paint dimmedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private FrameChangeListener frameChangeListener;
    private int draggedCorner = -1;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        dimmedPaint.setColor(0x8c000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.WHITE);
    }

    /** The largest rectangle of the given ratio, centred in a view of the given size. */
    static RectF cropArea(int width, int height, float ratio) {
        float w = width;
        float h = w / ratio;
        if (h > height) {
            h = height;
            w = h * ratio;
        }
        return new RectF((width - w) / 2f, (height - h) / 2f, (width + w) / 2f, (height + h) / 2f);
    }

    void setFrameChangeListener(FrameChangeListener listener) {
        frameChangeListener = listener;
    }

    void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        frame.set(0f, 0f, 1f, 1f);
        invalidate();
    }

    /** The chosen frame as fractions (0..1) of the full crop area. */
    RectF getCropFrame() {
        return new RectF(frame);
    }

    /** The chosen frame in view pixels. */
    public RectF getCropViewRect() {
        RectF area = cropArea(getWidth(), getHeight(), targetAspectRatio);
        return new RectF(area.left + frame.left * area.width(), area.top + frame.top * area.height(),
                area.left + frame.right * area.width(), area.top + frame.bottom * area.height());
    }

    /** 0: the frame is fixed; 1 or 2: its corners can be dragged. */
    public void setFreestyleCropMode(int mode) {
        freestyleCropMode = mode;
    }

    public void setDimmedColor(int color) {
        dimmedPaint.setColor(color);
    }

    public void setCircleDimmedLayer(boolean circle) {
        circleDimmedLayer = circle;
    }

    public void setShowCropFrame(boolean show) {
        showCropFrame = show;
    }

    public void setCropFrameColor(int color) {
        framePaint.setColor(color);
    }

    public void setCropFrameStrokeWidth(int width) {
        framePaint.setStrokeWidth(width);
    }

    public void setShowCropGrid(boolean show) {
        showCropGrid = show;
    }

    public void setCropGridRowCount(int count) {
        cropGridRowCount = count;
    }

    public void setCropGridColumnCount(int count) {
        cropGridColumnCount = count;
    }

    public void setCropGridColor(int color) {
        gridPaint.setColor(color);
    }

    public void setCropGridStrokeWidth(int width) {
        gridPaint.setStrokeWidth(width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = getCropViewRect();
        Path dimmed = new Path();
        dimmed.setFillType(Path.FillType.EVEN_ODD);
        dimmed.addRect(0f, 0f, getWidth(), getHeight(), Path.Direction.CW);
        if (circleDimmedLayer) {
            dimmed.addOval(rect, Path.Direction.CW);
        } else {
            dimmed.addRect(rect, Path.Direction.CW);
        }
        canvas.drawPath(dimmed, dimmedPaint);
        if (showCropGrid) {
            for (int i = 1; i <= cropGridRowCount; i++) {
                float y = rect.top + rect.height() * i / (cropGridRowCount + 1);
                canvas.drawLine(rect.left, y, rect.right, y, gridPaint);
            }
            for (int i = 1; i <= cropGridColumnCount; i++) {
                float x = rect.left + rect.width() * i / (cropGridColumnCount + 1);
                canvas.drawLine(x, rect.top, x, rect.bottom, gridPaint);
            }
        }
        if (showCropFrame) {
            canvas.drawRect(rect, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (freestyleCropMode == 0 || getWidth() == 0) {
            return false;
        }
        RectF area = cropArea(getWidth(), getHeight(), targetAspectRatio);
        float fx = (event.getX() - area.left) / area.width();
        float fy = (event.getY() - area.top) / area.height();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a corner within reach can be grabbed here, and modes 1 and 2 act alike:
                // uCrop's OverlayView also lets a touch inside the frame move the whole frame, and
                // in mode 2 it passes touches that miss the frame on to the image below.
                draggedCorner = nearestCorner(fx, fy, area);
                return draggedCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (draggedCorner < 0) return false;
                fx = Math.max(0f, Math.min(1f, fx));
                fy = Math.max(0f, Math.min(1f, fy));
                if (draggedCorner == 0 || draggedCorner == 3) frame.left = Math.min(fx, frame.right - MIN_FRACTION);
                else frame.right = Math.max(fx, frame.left + MIN_FRACTION);
                if (draggedCorner == 0 || draggedCorner == 1) frame.top = Math.min(fy, frame.bottom - MIN_FRACTION);
                else frame.bottom = Math.max(fy, frame.top + MIN_FRACTION);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggedCorner < 0) return false;
                draggedCorner = -1;
                if (frameChangeListener != null) {
                    frameChangeListener.onFrameChanged(getCropViewRect());
                }
                return true;
            default:
                return draggedCorner >= 0;
        }
    }

    /** 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left; -1 when no corner is within reach. */
    private int nearestCorner(float fx, float fy, RectF area) {
        float reach = 32 * getResources().getDisplayMetrics().density;
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top},
                {frame.right, frame.bottom}, {frame.left, frame.bottom}};
        int best = -1;
        float bestDistance = reach;
        for (int i = 0; i < corners.length; i++) {
            float d = (float) Math.hypot((corners[i][0] - fx) * area.width(), (corners[i][1] - fy) * area.height());
            if (d <= bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }
}
