/*
 * Keeps a rotated rectangular selection box. setGeometry stores size, centre and rotation and
 * computes the four rotated corners, which hitTest uses as a polygon; draw instead rotates the
 * canvas about the centre and strokes a dashed rounded rectangle. Until setGeometry runs, all
 * corners sit at (0,0). A DOWN inside the box claims the touch, and each MOVE reports its own step
 * through onMove. On UP, a touch whose summed movement stayed at 20 pixels or less is reported as
 * a click on ShowLocation.box instead of a drag end.
 */
package com.selterel.garvotia.module.tool.editor.misc.selectbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.selterel.mobile.engineapi.api.subtitle.object.FakeObject;
import com.selterel.garvotia.module.tool.editor.R;

public class RoundRectSelectPlug extends TouchPlug {

    /**
     * Degrees, applied clockwise on screen both by rotatePoint and by the canvas matrix in draw.
     */
    public float rotation;
    public FakeObject fakeObject;

    public float width;
    public float height;

    public TouchPlug linkedPlug;
    public ObjectSelectBox.IconMode iconMode = ObjectSelectBox.IconMode.Subtitle;

    /**
     * -1 in lastX or lastY means no touch is being tracked; they are set on a DOWN hit and cleared
     * on UP and CANCEL.
     */
    public float lastX = -1;
    public float lastY = -1;

    //判断是否包含在选择框中
    public boolean clickCandidate = false;
    /**
     * Whole-pixel truncation of moveTotal, which sums |dx| + |dy| over the steps.
     */
    public int moveDistance = 0;
    private float moveTotal = 0;

    public RoundRectSelectPlug(Context context) {
        super(0);
        showLocation = ShowLocation.box;

        fillPaint = new Paint();
        center = new PointF();
        topLeft = new PointF();
        topRight = new PointF();
        bottomLeft = new PointF();
        bottomRight =  new PointF();
        // The corners go around the box in order, which hitTest's edge pairs rely on. They are the
        // same objects as the four fields, so setGeometry updates the array in place.
        corners = new PointF[]{topLeft, topRight, bottomRight, bottomLeft};
        rotationMatrix = new Matrix();

        float strokeWidth = context.getResources().getDimension(R.dimen.image_object_stroke_width);
        cornerRadius = context.getResources().getDimension(R.dimen.image_object_round);
        float dashWidth = context.getResources().getDimension(R.dimen.image_object_xu_xian);
        float dashGap = context.getResources().getDimension(R.dimen.image_object_jian_ge);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        // ARGB black with alpha 0x66, roughly 40% opaque.
        strokePaint.setColor(0x66000000);
        // Dashes dashWidth long, then gaps dashGap long, starting at phase 0.
        strokePaint.setPathEffect(new DashPathEffect(
                new float[]{dashWidth, dashGap}, 0));

        bounds = new RectF();

        shadowBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.lorlavia_edit_subtitle_shadow_n);

        BitmapShader shader = new BitmapShader(shadowBitmap,
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        fillPaint.setShader(shader);
    }

    public void setIconMode(ObjectSelectBox.IconMode mode){
        iconMode = mode;
    }

    public Paint fillPaint;

    public Paint strokePaint;

    public RectF bounds;

    public Matrix rotationMatrix;

    public Bitmap shadowBitmap;

    public float cornerRadius;

    //中心点
    public PointF center;

    public PointF topLeft;

    public PointF topRight;

    public PointF bottomLeft;

    public PointF bottomRight;

    public PointF[] corners;

    /**
     * Moves p in place around center by angle degrees through polar form. With center (0,0), p
     * (10,0) and angle 90, p becomes (0,10), below the centre, i.e. clockwise on screen.
     */
    public static void rotatePoint(PointF p, PointF center, float angle) {
        // 将弧度转换为角度
        double startAngle = Math.toDegrees(Math.atan2(p.y - center.y, p.x - center.x));

        double radius = Math.sqrt(Math.pow(p.y - center.y, 2) + Math.pow(p.x - center.x, 2));

        double endAngle = startAngle + angle;

        p.y = center.y + (float)(radius * Math.sin(Math.toRadians(endAngle)));

        p.x = center.x + (float)(radius * Math.cos(Math.toRadians(endAngle)));
    }

    /**
     * Each corner starts axis-aligned from the centre and half sizes, then is rotated. With width
     * 100, height 40, centre (200,100) and rotation 0, topLeft is (150,80).
     */
    public void setGeometry(float width, float height, float centerX, float centerY, float rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        center.x = centerX;
        center.y = centerY;

        topLeft.x = centerX - width / 2;
        topLeft.y = centerY - height / 2;
        rotatePoint(topLeft, center, rotation);

        topRight.x = center.x + width / 2;
        topRight.y = center.y - height / 2;
        rotatePoint(topRight, center, rotation);

        bottomLeft.x = center.x - width / 2;
        bottomLeft.y = center.y + height / 2;
        rotatePoint(bottomLeft, center, rotation);

        bottomRight.x = center.x + width / 2;
        bottomRight.y = center.y + height / 2;
        rotatePoint(bottomRight, center, rotation);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The matrix is rebuilt from the current rotation and centre on every draw, in the same
        // sense as rotatePoint, so the outline matches the hit-test corners.
        rotationMatrix.reset();
        rotationMatrix.postRotate(rotation, center.x, center.y);

        canvas.save();
        canvas.setMatrix(rotationMatrix);

        // bounds stays axis-aligned; the rotation comes only from the canvas matrix.
        bounds.left = center.x - width / 2;
        bounds.top = center.y - height / 2;
        bounds.right = center.x + width / 2;
        bounds.bottom = center.y + height / 2;

        // Other icon modes draw no outline but still hit-test and move.
        switch (iconMode) {
            case Sticker:
            case Subtitle:
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint);
                break;
            default:
                break;
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float curX = event.getX();
        final float curY = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN outside the box returns false and leaves the tracking state untouched.
                boolean isContains = hitTest(curX, curY);
                if (isContains) {
                    lastX = curX;
                    lastY = curY;
                    moveDistance = 0;
                    moveTotal = 0;
                    clickCandidate = true;
                }
                return isContains;
            case MotionEvent.ACTION_MOVE:
                // A MOVE with no tracked DOWN becomes the start of a touch and sends no onMove.
                if (lastX == -1 || lastY == -1) {
                    lastX = curX;
                    lastY = curY;
                    moveDistance = 0;
                    moveTotal = 0;
                    clickCandidate = true;
                    return true;
                }
                float deltaX = curX - lastX;
                float deltaY = curY - lastY;
                if (listener != null) {
                    // The delta is since the previous event, not since DOWN.
                    listener.onMove(deltaX, deltaY, false);
                }

                lastX = curX;
                lastY = curY;

                // Once clickCandidate is false, movement is no longer added up.
                if (clickCandidate) {
                    // Steps are summed as float, so steps under one pixel still add up. Past 20
                    // the touch stays a drag until the next DOWN.
                    moveTotal += Math.abs(deltaX) + Math.abs(deltaY);
                    moveDistance = (int) moveTotal;
                    if (moveDistance > 20) {
                        clickCandidate = false;
                        return true;
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // If summed movement was 15 pixels, UP reports a click; if it was 25, UP sends
                // onMove(0, 0, true) to end the drag.
                lastX = -1;
                lastY = -1;
                if (clickCandidate) {
                    if (listener != null) {
                        listener.onLocationClick(ShowLocation.box);
                    }
                }else{
                    if (listener != null) {
                        listener.onMove(0, 0, true);
                    }
                }

                return true;
            case MotionEvent.ACTION_CANCEL:
                // CANCEL ends a tracked drag but never reports a click.
                if (lastX != -1 && lastY != -1 && listener != null) {
                    listener.onMove(0, 0, true);
                }
                lastX = -1;
                lastY = -1;
                clickCandidate = false;
                return true;
        }
        return true;
    }

    /**
     *
     * 判断点是否在多边形内
     *
     * @param x 要判断点的X坐标
     *
     * @param y 要判断点的Y坐标
     *
     * @return 点在多边形内返回true,否则返回false
     *
     */

    public boolean hitTest(float x, float y) {

        // Even-odd ray casting over the corner polygon: each edge that the horizontal line through
        // y crosses to the left of x flips the result. The half-open test (one end below y, the
        // other at or above it) counts a vertex on the line once, and horizontal edges never pass
        // it, so the division below never sees a zero height.
        boolean isInside = false;

        int j = corners.length - 1;

        for (int i = 0; i < corners.length; i++) {
            if ((corners[i].y < y && corners[j].y >= y)
                    || (corners[j].y < y && corners[i].y >= y)) {
                // This is the edge's x at height y. For corners (150,80), (250,80), (250,120),
                // (150,120) and point (200,100), the left edge gives 150 < 200 and flips, while
                // the right edge gives 250 and does not, so the point is inside.
                if (corners[i].x + (y - corners[i].y) / ((corners[j].y - corners[i].y)/*每条边只有一个点在射线上*/) * (corners[j].x - corners[i].x)/*x点的判定值*/ < x) {
                    isInside = !isInside;
                }
            }
            // j trails i, so the first pair runs from the last corner to the first and closes the
            // polygon.
            j = i;
        }
        return isInside;
    }

}
