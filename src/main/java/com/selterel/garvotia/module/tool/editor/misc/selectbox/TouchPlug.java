package com.selterel.garvotia.module.tool.editor.misc.selectbox;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * A touchable part of a selection frame: the frame itself ({@link ShowLocation#box}) or one of
 * its corner handles. Each plug draws itself, takes the touch events it claims on ACTION_DOWN and
 * reports moves, scale steps, rotation steps and clicks to {@link #listener}.
 */
public abstract class TouchPlug {

    /** Where the plug sits on the frame. */
    public enum ShowLocation {
        left_top,
        right_top,
        left_bottom,
        right_bottom,
        box
    }

    /** What a drag on the plug does. */
    public enum TouchType {
        Click,
        Scale,
        Rotation,
        Rotation_Scale
    }

    /** Receives the plug's gestures, each with isEnd=true on the closing event. */
    public interface TouchPlugListener {
        void onMove(float dx, float dy, boolean isEnd);

        void onScale(float rate, boolean isEnd);

        void onRotate(float angle, boolean isEnd);

        void onLocationClick(ShowLocation location);
    }

    /** The select box's view of the same gestures. */
    public interface TouchListener {
        void onTouchMove(float dx, float dy, boolean isEnd);

        void onZoomChanged(float dsize, boolean isEnd);

        void onRotateChanged(float dangle, boolean isEnd);

        void onPlugClicked(ShowLocation location);
    }

    /** Draw order among plugs of one frame; the plugs in this module all use 0. */
    public final int order;

    public ShowLocation showLocation;

    public TouchType touchType;

    public TouchPlugListener listener;

    public TouchListener touchListener;

    public TouchPlug(int order) {
        this.order = order;
    }

    public abstract void draw(Canvas canvas);

    /**
     * Returns whether the plug takes the gesture (on ACTION_DOWN) or handled the event.
     */
    public abstract boolean onTouchEvent(MotionEvent event);

    public void setListener(TouchPlugListener listener) {
        this.listener = listener;
    }

    /**
     * Routes this plug's gestures to a select-box listener.
     */
    public void setTouchListener(final TouchListener touchListener) {
        this.touchListener = touchListener;
        if (touchListener == null) {
            listener = null;
            return;
        }
        listener = new TouchPlugListener() {
            @Override
            public void onMove(float dx, float dy, boolean isEnd) {
                touchListener.onTouchMove(dx, dy, isEnd);
            }

            @Override
            public void onScale(float rate, boolean isEnd) {
                touchListener.onZoomChanged(rate, isEnd);
            }

            @Override
            public void onRotate(float angle, boolean isEnd) {
                touchListener.onRotateChanged(angle, isEnd);
            }

            @Override
            public void onLocationClick(ShowLocation location) {
                touchListener.onPlugClicked(location);
            }
        };
    }
}
