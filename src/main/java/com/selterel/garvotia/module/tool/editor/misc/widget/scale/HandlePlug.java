/*
 * A bitmap handle centered on position that turns drags into rotation deltas, scale ratios, both,
 * or a click, depending on touchType. Angles and distances are measured from pivot, which the
 * owner must set. ScaleAndRotateView shares the box center as that pivot. Only ACTION_DOWN is
 * hit-tested, and later events are processed wherever they land. Float.MAX_VALUE in previousAngle
 * or previousScale marks that no earlier MOVE sample exists, so each gesture's first MOVE only
 * seeds the value. UP resets the sample and sends an end callback with a neutral value: 0 degrees
 * or a ratio of 1.
 */
package com.selterel.garvotia.module.tool.editor.misc.widget.scale;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.selterel.garvotia.module.tool.editor.misc.selectbox.TouchPlug;

public class HandlePlug extends TouchPlug {


    public PointF position = new PointF();
    public PointF pivot = new PointF();
    public Bitmap bitmap;
    public HandlePlug(Bitmap bitmap, ShowLocation showLocation, TouchType touchType) {
        super(0);
        this.bitmap = bitmap;
        // The check runs after assignment, and a null or recycled bitmap fails construction with
        // IllegalArgumentException.
        if (!isBitmapValid(bitmap)) {
            throw new IllegalArgumentException("must have bmp");
        }
        this.showLocation = showLocation;
        this.touchType = touchType;
    }

    public static boolean isBitmapValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    @Override
    public void draw(Canvas canvas) {
        if (isBitmapValid(bitmap)) {
            // The bitmap is drawn centered on position. The half-sizes come from integer division,
            // so an odd width is offset by half a pixel less.
            canvas.drawBitmap(bitmap, position.x - bitmap.getWidth() / 2, position.y - bitmap.getHeight() / 2, null);
        }
    }

    public float previousAngle = Float.MAX_VALUE;
    public float previousScale = Float.MAX_VALUE;
    public boolean clickPending = false;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The hit area reaches 2/3 of the bitmap size on each side of position, beyond the
            // drawn half-size. Example: a 48px bitmap is drawn over ±24 but accepts touches within
            // ±32. Returning false lets the caller offer the DOWN to other plugs.
            if (!(x < position.x + bitmap.getWidth() * 2f / 3f && x > position.x - bitmap.getWidth() * 2f / 3f && y < position.y + bitmap.getHeight() * 2f / 3f && y > position.y - bitmap.getHeight() * 2f / 3f)) {
                return false;
            }else{
                if(touchType == TouchType.Click) {
                    // 记录点击
                    clickPending = true;
                }
            }
        }
        // An accepted DOWN matches no inner case and falls through to return true.
        switch (touchType) {
            case Rotation:{
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE:

                        // 处理旋转手势
                        float currentAngle = angleFromPivot(x, y);
                        if (previousAngle == Float.MAX_VALUE) {
                            previousAngle = currentAngle;
                        } else {
                            // This is the change in pivot-relative angle, in degrees, since the
                            // previous MOVE.
                            float angleDiff = currentAngle - previousAngle;
                            if (listener != null)
                                listener.onRotate(angleDiff, false);
                            previousAngle = currentAngle;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        previousAngle = Float.MAX_VALUE;
                        if (listener != null)
                            listener.onRotate(0, true);
                        break;
                }
            }
            break;
            case Scale: {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE:
                        // 处理缩放手势
                        float currentScale = distanceFromPivot(x, y);
                        if (previousScale == Float.MAX_VALUE) {
                            previousScale = currentScale;
                        } else {
                            // The step is a ratio of pivot distances. Example: moving from 100 to
                            // 110 away from the pivot reports 1.1.
                            float scalePercent = currentScale / previousScale;
                            if (listener != null)
                                listener.onScale(scalePercent, false);
                            previousScale = currentScale;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        previousScale = Float.MAX_VALUE;
                        if (listener != null)
                            listener.onScale(1f, true);
                        break;
                }
            }
            break;
            // This case applies both the rotation logic and the scale logic to the same MOVE, so
            // one drag sends an onRotate and an onScale.
            case Rotation_Scale: {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE:
                        // 处理旋转手势
                        float currentAngle = angleFromPivot(x, y);
                        if (previousAngle == Float.MAX_VALUE) {
                            previousAngle = currentAngle;
                        } else {
                            float angleDiff = currentAngle - previousAngle;
                            if (listener != null)
                                listener.onRotate(angleDiff, false);
                            previousAngle = currentAngle;
                        }

                        // 处理缩放手势
                        float currentScale = distanceFromPivot(x, y);
                        if (previousScale == Float.MAX_VALUE) {
                            previousScale = currentScale;
                        } else {
                            float scalePercent = currentScale / previousScale;
                            if (listener != null)
                                listener.onScale(scalePercent, false);
                            previousScale = currentScale;
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        previousAngle = Float.MAX_VALUE;
                        if (listener != null)
                            listener.onRotate(0, true);
                        previousScale = Float.MAX_VALUE;
                        if (listener != null)
                            listener.onScale(1f, true);
                        break;
                }
            }
            break;
            case Click:{
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE:
                        // 移出范围则取消点击
                        if (x > position.x + bitmap.getWidth() || x < position.x - bitmap.getWidth() || y > position.y + bitmap.getHeight() || y < position.y - bitmap.getHeight()) {
                            clickPending = false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // clickPending is cleared before notifying, so one click is reported once.
                        if(clickPending){
                            clickPending = false;
                            if (listener != null)
                                listener.onLocationClick(showLocation);
                        }
                        break;
                }
            }
            break;
        }
        // Every event except a rejected DOWN counts as handled.
        return true;
    }

    public float angleFromPivot(float x, float y) {
        // The result is in degrees from -180 to 180, measured in screen coordinates where y points
        // down.
        return (float) Math.toDegrees(Math.atan2(y - pivot.y, x - pivot.x));
    }

    public float distanceFromPivot(float x, float y) {
        double dx = x - pivot.x;
        double dy = y - pivot.y;
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    /**
     * When this handle is already stored in a map keyed by showLocation, changing the value here
     * does not move its entry.
     */
    public void setShowLocation(ShowLocation showLocation) {
        this.showLocation = showLocation;
    }
}
