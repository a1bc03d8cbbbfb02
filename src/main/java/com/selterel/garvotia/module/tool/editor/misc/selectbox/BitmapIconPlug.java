/*
 * Draws a bitmap icon centred on position and turns touch gestures on it into listener callbacks.
 * The callbacks depend on touchType: a click, a scale factor, a rotation delta, or both of the
 * last two. An ACTION_DOWN inside a box around position claims the gesture, and the later MOVE and
 * UP events drive the chosen mode. Angles and distances are measured from pivot, not position, so
 * they follow whatever pivot holds at each MOVE. lastAngle and lastDistance use Float.MAX_VALUE to
 * mean "no earlier sample" and are reset on UP, so the first MOVE of each drag only records a
 * baseline.
 */
package com.selterel.garvotia.module.tool.editor.misc.selectbox;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;

public class BitmapIconPlug extends TouchPlug {

    public Bitmap bitmap;
    public PointF position = new PointF();

    public PointF pivot = new PointF();

    /**
     * Degrees from pivot at the previous MOVE, in the -180..180 range of atan2, or Float.MAX_VALUE
     * before a drag's first sample.
     */
    public float lastAngle = Float.MAX_VALUE;

    /**
     * Pixel distance from pivot at the previous MOVE, with the same Float.MAX_VALUE marker.
     */
    public float lastDistance = Float.MAX_VALUE;

    /**
     * Set on DOWN only in Click mode, and cleared when the finger strays too far; a click fires on
     * UP only while this is still set.
     */
    public boolean clicked = false;

    /**
     * The bitmap is stored before the check, and a null or recycled bitmap throws
     * IllegalArgumentException.
     */
    public BitmapIconPlug(Bitmap bmp, ShowLocation showLocation, TouchType touchType) {
        super(0);
        this.bitmap = bmp;
        if (!isValidBitmap(bmp)) {
            throw new IllegalArgumentException("must have bmp");
        }
        this.showLocation = showLocation;
        this.touchType = touchType;
    }

    public static boolean isValidBitmap(Bitmap bmp) {
        return bmp != null && !bmp.isRecycled();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isValidBitmap(bitmap)) {
            return;
        }
        // Half sizes use int division, so a 45-pixel-wide bitmap starts at position.x - 22.
        canvas.drawBitmap(bitmap, position.x - bitmap.getWidth() / 2, position.y - bitmap.getHeight() / 2, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float curX = event.getX();
        final float curY = event.getY();

        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The hit box reaches 2/3 of the bitmap size from position, wider than the drawn half
            // size. For a 48-pixel bitmap, x within 32 pixels counts, though only 24 are drawn;
            // the edges are excluded.
            boolean isContains = (curX < position.x + bitmap.getWidth() * 2.0f / 3.0f)
                    && (curX > position.x - bitmap.getWidth() * 2.0f / 3.0f)
                    && (curY < position.y + bitmap.getHeight() * 2.0f / 3.0f)
                    && (curY > position.y - bitmap.getHeight() * 2.0f / 3.0f);
            if (isContains && touchType == TouchType.Click) {
                clicked = true;
            }
            // Every mode returns the hit result on DOWN; the mode switch below only handles later
            // actions.
            return isContains;
        }
        switch (touchType) {
            case Click:
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        if (clicked) {
                            clicked = false;
                            if (listener != null) {
                                listener.onLocationClick(showLocation);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The tolerance on MOVE is a full bitmap size on each side, wider than the
                        // DOWN box, so small drift keeps the click. Once cancelled, the click
                        // stays off until the next DOWN.
                        if (curX > position.x + bitmap.getWidth()
                                || curX < position.x - bitmap.getWidth()
                                || curY > position.y + bitmap.getHeight()
                                || curY < position.y - bitmap.getHeight()) {
                            clicked = false;
                        }
                        break;
                }
                break;
            case Scale:
            {
                float distance, scale;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        // UP clears the baseline and sends a neutral factor of 1 with the end
                        // flag.
                        lastDistance = Float.MAX_VALUE;
                        if (listener != null) {
                            listener.onScale(1, true);
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:
                        distance = distanceTo(curX, curY);
                        // The first MOVE of a drag only sets the baseline and sends no callback.
                        if (lastDistance == Float.MAX_VALUE) {
                            lastDistance = distance;
                            break;
                        }
                        // The factor is relative to the previous sample, not the drag start: 100
                        // then 110 pixels gives 1.1, so a running total is the product of these
                        // factors.
                        scale = distance / lastDistance;
                        if (listener != null) {
                            listener.onScale(scale, false);
                        }
                        lastDistance = distance;
                        break;
                }
                return true;
            }
            case Rotation: {
                float angle, delta;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        lastAngle = Float.MAX_VALUE;
                        if (listener != null) {
                            listener.onRotate(0, true);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        angle = angleTo(curX, curY);
                        if (lastAngle == Float.MAX_VALUE) {
                            lastAngle = angle;
                            // Returning here has the same result as breaking to the return true
                            // below.
                            return true;
                        }
                        // Degrees turned since the previous sample, e.g. 30 then 35 gives 5.
                        delta = angle - lastAngle;
                        if (listener != null) {
                            listener.onRotate(delta, false);
                        }
                        lastAngle = angle;
                        break;
                }
                return true;
            }
            case Rotation_Scale: {
                float angle, delta, distance, scale;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        lastAngle = Float.MAX_VALUE;
                        if (listener != null) {
                            listener.onRotate(0, true);
                        }
                        lastDistance = Float.MAX_VALUE;
                        if (listener != null) {
                            listener.onScale(1, true);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Angle and distance have separate baselines; the break below skips only
                        // the scale step on the first MOVE, after the rotation step has already
                        // run.
                        angle = angleTo(curX, curY);
                        if (lastAngle == Float.MAX_VALUE) {
                            lastAngle = angle;
                        } else {
                            delta = angle - lastAngle;
                            if (listener != null) {
                                listener.onRotate(delta, false);
                            }
                            lastAngle = angle;
                        }

                        distance = distanceTo(curX, curY);
                        if (lastDistance == Float.MAX_VALUE) {
                            lastDistance = distance;
                            break;
                        }
                        scale = distance / lastDistance;
                        if (listener != null) {
                            listener.onScale(scale, false);
                        }
                        lastDistance = distance;
                        break;
                }
                return true;
            }
            // Any other touch type consumes events without callbacks.
            default:
                break;
        }
        return true;
    }

    /**
     * Screen y grows downward, so a point straight below pivot gives 90 and positive angles run
     * clockwise.
     */
    public float angleTo(float x, float y) {
        final double dx = x - pivot.x;
        final double dy = y - pivot.y;
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    public float distanceTo(float x, float y) {
        final double dx = x - pivot.x;
        final double dy = y - pivot.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Changes the value passed to onLocationClick on the next click.
     */
    public void setShowLocation(ShowLocation showLocation) {
        this.showLocation = showLocation;
    }
}
