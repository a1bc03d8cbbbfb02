/*
 * Turns touches on one view into pan and pinch-scale values that are reported through
 * TransformListener. The constructor installs its own touch listener, which feeds each event to a
 * GestureDetector, whose drags move offsetX and offsetY, and to a ScaleGestureDetector, whose
 * pinches multiply scale. isScaling is set when a second finger goes down, unless a long press
 * came first, and it blocks panning while a pinch is in progress. restoreState seeds the scale and
 * offsets, which later gestures then build on.
 */
package app.template2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class RotateScaleTouchHelper {
    public static final String TAG = "b";
    public static final float MAX_SCALE = 5.0f;
    public static final float MIN_SCALE = 0.2f;
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            handleTouch(event);
            // The listener always consumes the event so the view keeps receiving the rest of the
            // gesture.
            return true;
        }
    };
    public View view = null;
    public float scale = 1f;
    public volatile boolean isScaling = false;
    public float startAngle = 0f;
    public boolean isLongPressed = false;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    /**
     * These hold the accumulated pan in pixels. onScroll distances are the previous position minus
     * the current one, so subtracting them moves the offset along with the finger.
     */
    public float offsetX = 0, offsetY = 0;
    public TransformListener listener;
    public final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            float oldScale = scale;
            //缩放过程中的比例
            scale *= factor;
            // This clamps the magnitude into [MIN_SCALE, MAX_SCALE] and keeps the sign. For
            // example 4.0 × 1.5 = 6.0 becomes 5.0, and 0.25 × 0.5 = 0.125 becomes 0.2.
            if (Math.abs(scale) >= (MAX_SCALE))
                scale = (scale > 0.0f) ? MAX_SCALE : -MAX_SCALE;
            if (Math.abs(scale) <= MIN_SCALE) {
                scale = (scale > 0.0f) ? MIN_SCALE : -MIN_SCALE;
            }
            if (listener != null) {
                // oldScale is the value before this step's factor was applied, so the listener can
                // work out the relative change.
                listener.onScaleChanged(scale, oldScale);
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true accepts the pinch, so the detector goes on to deliver onScale for it.
            return true;
        }
    };

    public RotateScaleTouchHelper(View view) {
        this.view = view;
        // A null view throws at this point, and the detectors below also need its context.
        this.view.setOnTouchListener(touchListener);
        this.gestureDetector = new GestureDetector(this.view.getContext(), new SimpleGestureListener());
        this.scaleDetector = new ScaleGestureDetector(this.view.getContext(), scaleListener);
    }

    public boolean handleTouch(MotionEvent event) {
        if (gestureDetector != null) {
            // The detectors see the event before the switch, so their callbacks for this event
            // still see isScaling as it was before this event.
            gestureDetector.onTouchEvent(event);
        }
        if (scaleDetector != null) {
            scaleDetector.onTouchEvent(event);
        }
        // Masking strips the pointer-index bits so that extra-finger presses and lifts match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                //多指按下时记录两指连线的起始角度
                startAngle = computeAngle(event);
                // If a long press was detected earlier in the gesture, a second finger does not
                // turn on pinch mode, so dragging continues to pan.
                if (!isLongPressed) {
                    isScaling = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isScaling) {
                    //多指滑动时计算角度
                    computeAngle(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (listener != null) {
                    computeAngle(event);
                }
                if (isScaling) {
                    // Lifting any one of several fingers ends pinch mode, so moving the remaining
                    // finger pans again.
                    isScaling = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }
        // The long-press flag lasts for one gesture and is cleared when the last finger lifts or
        // the gesture is cancelled.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isLongPressed = false;
        }
        return true;
    }

    /**
     * 根据两点坐标计算两点连线的角度（单位：度），出错时返回 0
     */
    public final float computeAngle(MotionEvent event) {
        float mAngle = 0;
        try {
            // This is the angle of the line from pointer 0 to pointer 1 as atan2 in degrees,
            // ranging from -180 to 180. For example dx 10 and dy 10 give 45, and dx -10 and dy 0
            // give 180.
            double delt_x = (event.getX(1) - event.getX(0));
            double delt_y = (event.getY(1) - event.getY(0));
            double radians = Math.atan2(delt_y, delt_x);
            mAngle = (float) Math.toDegrees(radians);
        } catch (IllegalArgumentException ex) {
            // getX with a pointer index that does not exist throws IllegalArgumentException, for
            // example when only one finger is down, and that case returns 0.
            return 0f;
        }
        return mAngle;
    }

    /**
     * Overwrites the stored state without notifying the listener and without clamping the scale.
     * Later pinches multiply this scale and later drags add to these offsets.
     */
    public void restoreState(float scale, float x, float y) {
        this.scale = scale;
        this.offsetX = x;
        this.offsetY = y;
    }

    public void setListener(TransformListener listener) {
        this.listener = listener;
    }

    public class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
        public SimpleGestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Set from the detector's delayed long-press callback and read by the next
            // ACTION_POINTER_DOWN to decide whether pinch mode starts.
            isLongPressed = true;
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Panning is skipped while pinch mode is on, so a two-finger pinch changes only the
            // scale.
            if (!isScaling) {
                offsetX = offsetX - distanceX;
                offsetY = offsetY - distanceY;
                if (listener != null) {
                    listener.onOffsetChanged(offsetX, offsetY);
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            return super.onSingleTapConfirmed(event);

        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return super.onSingleTapUp(event);
        }
    }

    /**
     * onScaleChanged gets the signed clamped scale, and onOffsetChanged gets the total accumulated
     * offset rather than the change since the last call.
     */
    public interface TransformListener {
        void onActionBegin(int actionType);

        void onActionEnd(int actionType);

        void onScaleChanged(float scale, float oldScale);

        void onOffsetChanged(float offSetX, float offSetY);
    }
}
