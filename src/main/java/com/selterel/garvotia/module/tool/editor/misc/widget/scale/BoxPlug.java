/*
 * Draws a dashed, rounded rectangle rotated about its center, and turns a single-pointer drag that
 * starts inside it into move deltas or a tap. setGeometry stores the size, center and angle, and
 * recomputes the four rotated corner points in place. containsPoint hit-tests against those
 * corners. draw rebuilds an unrotated rect around center and rotates the canvas instead. Until
 * setGeometry runs, all corners sit at (0,0), so containsPoint returns false and no gesture can
 * start. After a DOWN inside the box, each MOVE reports the step since the previous event, and UP
 * reports either a tap on the box or the end of the move.
 */
package com.selterel.garvotia.module.tool.editor.misc.widget.scale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.selectbox.TouchPlug;

public class BoxPlug extends TouchPlug {
    public PointF center = new PointF();
    public PointF topLeft = new PointF();
    public PointF topRight = new PointF();
    public PointF bottomLeft = new PointF();
    public PointF bottomRight = new PointF();
    /**
     * These are the same PointF objects as the named corner fields, ordered around the perimeter
     * (TL, TR, BR, BL) because containsPoint walks consecutive entries as polygon edges.
     * setGeometry mutates them in place, so the array never needs rebuilding.
     */
    public PointF[] corners = new PointF[]{topLeft, topRight, bottomRight, bottomLeft};
    public RectF rect;
    public Paint strokePaint;
    public float cornerRadius;
    /**
     * Reused and reset on every draw, so no Matrix is allocated per frame.
     */
    public Matrix rotationMatrix = new Matrix();
    public float width;
    public float height;
    public float rotation;

    public BoxPlug(Context context) {
        super(0);
        this.showLocation = ShowLocation.box;
        float strokeWidth = context.getResources().getDimension(R.dimen.image_object_stroke_width);
        cornerRadius = context.getResources().getDimension(R.dimen.image_object_round);
        // xu_xian and jian_ge become the on and off lengths of the DashPathEffect interval pair
        // built below.
        float xu_xian = context.getResources().getDimension(R.dimen.image_object_xu_xian);
        float jian_ge = context.getResources().getDimension(R.dimen.image_object_jian_ge);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setPathEffect(new DashPathEffect(new float[]{xu_xian, jian_ge}, 0));
        rect = new RectF();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The matrix rotates by rotation degrees about center, the same pivot and direction that
        // rotatePoint applies to the corners, so the drawn outline lines up with the hit-test
        // polygon.
        rotationMatrix.reset();
        rotationMatrix.postRotate(rotation, center.x, center.y);
        canvas.save();
        // setMatrix replaces the canvas's whole current matrix rather than concatenating to it.
        // The save/restore pair puts the previous matrix back afterwards.
        canvas.setMatrix(rotationMatrix);
        // Example: width 100, height 50, center (200,200) gives left 150, top 175, right 250,
        // bottom 225 before rotation.
        rect.left = center.x - width / 2;
        rect.top = center.y - height / 2;
        rect.right = center.x + width / 2;
        rect.bottom = center.y + height / 2;
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint);
        canvas.restore();
    }

    /**
     * A value of -1 in lastX and lastY means no drag is being tracked. tapPending stays true until
     * the summed movement passes 20.
     */
    public float lastX = -1;
    public float lastY = -1;
    public boolean tapPending = false;
    public int moveDistance = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Returning whether the point is inside lets the caller decide if the box claims
                // this gesture. Nothing is recorded for a miss.
                boolean inside = containsPoint(x, y);
                if (inside) {
                    lastX = x;
                    lastY = y;
                    moveDistance = 0;
                    tapPending = true;
                }
                return inside;
            case MotionEvent.ACTION_MOVE: {
                // A MOVE that arrives without tracking only starts tracking at this point and
                // reports no movement.
                if ((lastX != -1 && lastY != -1)) {
                    float dx = x - lastX;
                    float dy = y - lastY;
                    if (listener != null) {
                        listener.onMove(dx, dy, false);
                    }
                    lastX = x;
                    lastY = y;
                    // 移动距离超过阈值则不再视为点击
                    if (tapPending) {
                        // The step is measured as |dx|+|dy|. Example: steps of (8,5) and then
                        // (6,3) total 13 and then 22, and 22 > 20 turns the gesture into a drag.
                        moveDistance += Math.abs(dx) + Math.abs(dy);
                        if (moveDistance > 20) {
                            tapPending = false;
                        }
                    }
                } else {
                    lastX = x;
                    lastY = y;
                    moveDistance = 0;
                    tapPending = true;
                }
            }
            return true;
            case MotionEvent.ACTION_UP: {
                // Clearing the sentinel makes the next MOVE without a DOWN start fresh.
                lastX = -1;
                lastY = -1;
                // The same UP ends either a tap or a drag. A drag end is signalled by zero deltas
                // with isEnd true.
                if (tapPending) {
                    if (listener != null) {
                        listener.onLocationClick(ShowLocation.box);
                    }
                } else {
                    if (listener != null) {
                        listener.onMove(0, 0, true);
                    }
                }
            }
            return true;
        }
        return true;
    }

    public boolean containsPoint(float x, float y) {
        boolean inside = false;
        int numPoints = corners.length;
        int j = numPoints - 1;
        for (int i = 0; i < numPoints; i++) {
            // Ray casting: an edge (j,i) counts only if it straddles the horizontal line through
            // y, with one end strictly below y and the other at or above it. This also guarantees
            // the two end y values differ, so the division below never has a zero denominator.
            if ((corners[i].y < y && corners[j].y >= y) ||
                    (corners[j].y < y && corners[i].y >= y)) {
                // This is the x where the edge meets that line. Each crossing to the left of x
                // toggles inside, so an odd count means the point is inside. Example: corners
                // (0,0),(10,0),(10,10),(0,10) and point (5,5): the left edge crosses at x=0 < 5
                // and the right edge at 10, so there is one toggle and the result is true.
                if (corners[i].x + (y - corners[i].y) / (corners[j].y - corners[i].y) * (corners[j].x - corners[i].x) < x) {
                    inside = !inside;
                }
            }
            j = i;
        }
        return inside;
    }


    public void setGeometry(float width, float height, float centerX, float centerY, float angel) {
        this.width = width;
        this.height = height;
        this.rotation = angel;
        this.center.x = centerX;
        this.center.y = centerY;
        // Each corner is first placed unrotated around the center, then rotated about it in place.
        // Example: 200×100 at (300,300) with angle 0 puts topLeft at (200,250).
        this.topLeft.x = centerX - width / 2;
        this.topLeft.y = centerY - height / 2;
        rotatePoint(topLeft, center, angel);
        this.topRight.x = center.x + width / 2;
        this.topRight.y = center.y - height / 2;
        rotatePoint(topRight, center, angel);
        this.bottomLeft.x = center.x - width / 2;
        this.bottomLeft.y = center.y + height / 2;
        rotatePoint(bottomLeft, center, angel);
        this.bottomRight.x = center.x + width / 2;
        this.bottomRight.y = center.y + height / 2;
        rotatePoint(bottomRight, center, angel);
    }

    public static void rotatePoint(PointF point, PointF center, float rotation) {
        // The point's offset from center is converted to an angle in degrees and a radius, the
        // angle is advanced by rotation, and the point is rebuilt. Example: (110,100) about
        // (100,100) by 90 gives (100,110), which is clockwise on screen because y points down.
        double beginDegree = Math.toDegrees(Math.atan2(point.y - center.y, point.x - center.x));
        double distance = Math.sqrt(Math.pow(point.y - center.y, 2) + Math.pow(point.x - center.x, 2));
        // Writing y before x is harmless because both use beginDegree and distance, which were
        // computed before either coordinate changed.
        point.y = (float) (distance * Math.sin(Math.toRadians(beginDegree + rotation))) + center.y;
        point.x = (float) (distance * Math.cos(Math.toRadians(beginDegree + rotation))) + center.x;
    }
}
