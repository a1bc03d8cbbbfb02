/*
 * Draws a pin shape: a circle plus a triangle whose apex is the anchor point, with drawWithLabel
 * adding a number in the circle's middle. setShape must run before any draw or moveAnchor, because
 * path and center stay null until then. It puts the anchor at (100, 100 + length), and moveAnchor
 * later shifts the whole shape so the apex sits on a new point.
 */
package com.dordeno.vivashow.wiget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MarkerDrawable extends Drawable {
    public Paint fillPaint;
    public Paint textPaint;
    public Path path;
    public PointF center;
    public float length = 200;   // distance from anchor to center
    public float radius = 100;  // distance from center to side
    public float textBaseline;  // distance from center to bottom of text
    public float anchorX, anchorY;  // anchor point of the triangle

    public MarkerDrawable() {
        super();
        fillPaint = new Paint();
        fillPaint.setColor(0xFF00CC75);
        fillPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(40);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // This is minus the mean of the top and bottom font metrics, so a baseline at center y
        // plus this value puts the glyphs' vertical middle on the circle's center.
        textBaseline = -fm.top / 2 - fm.bottom / 2;
    }

    public void drawColored(@NonNull Canvas canvas, int color) {
        fillPaint.setColor(color);
        draw(canvas);
    }

    public void drawWithLabel(@NonNull Canvas canvas, int num) {
        draw(canvas);
        // anchorY - length is the circle's center y, and the label is num + 1, so an index of 0 is
        // drawn as 1.
        canvas.drawText(String.valueOf(num + 1), anchorX, anchorY - length + textBaseline, textPaint);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
    }

    public void setShape(float radius, float length) {
        this.radius = radius;
        this.length = length;
        // build a triangle path
        path = new Path();
        center = new PointF(100, 100);
        PointF top = new PointF(center.x, center.y + length);
        anchorX = 100;
        anchorY = top.y;
        // The triangle's sides are tangents from the apex to the circle: h is their length and
        // theta their angle from the vertical, so radius must not exceed length or sqrt yields
        // NaN. With radius 3 and length 5, h is 4, sin theta is 0.6 and cos theta is 0.8, and
        // lowerLeft lands at (97.6, 101.8), exactly 3 from the center.
        float h = (float) Math.sqrt(Math.pow(length, 2) - Math.pow(radius, 2));
        double theta = Math.asin((radius * 1.0f) / length);
        PointF lowerLeft = new PointF(top.x - (float) (Math.sin(theta) * h),
                top.y - (float) (Math.cos(theta) * h));
        PointF lowerRight = new PointF(top.x + (float) (Math.sin(theta) * h),
                top.y - (float) (Math.cos(theta) * h));
        path.moveTo(top.x, top.y);
        path.lineTo(lowerLeft.x, lowerLeft.y);
        path.lineTo(lowerRight.x, lowerRight.y);
        path.lineTo(top.x, top.y);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // draw a triangle
        canvas.drawPath(path, fillPaint);
        canvas.drawCircle(center.x, center.y, radius, fillPaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    public void moveAnchor(float x, float y) {
        center.x = x;
        center.y = y - length;
        path.offset(x - anchorX, y - anchorY);
        anchorX = x;
        anchorY = y;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
