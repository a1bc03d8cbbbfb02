/*
 * A transform overlay that is not itself a View: the host supplies bounds through setBounds and
 * forwards draw and touch events. It combines one BoxPlug with a rotate handle at right_top and a
 * scale handle at right_bottom. Every plug reports through plugListener, which forwards to the
 * external listener when one is set. On DOWN, the handles get the first chance, then the box, and
 * whichever accepts becomes activePlug and receives the rest of the gesture. Two-finger MOVEs also
 * produce scale ratios and wrapped rotation deltas from the pointer pair. draw first moves the
 * handles onto the box corners.
 */
package com.selterel.garvotia.module.tool.editor.misc.widget.scale;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.selectbox.TouchPlug;

public class ScaleAndRotateView {
    public static final String TAG = "ScaleAndRotateView";
    public BoxPlug boxPlug;
    /**
     * The map is keyed by each handle's showLocation at insertion time, so it holds at most one
     * handle per location.
     */
    public ArrayMap<TouchPlug.ShowLocation, HandlePlug> handles = new ArrayMap<>();

    public HandlePlug rotateHandle;
    public HandlePlug scaleHandle;
    public ScaleAndRotateListener listener;

    /**
     * Each callback checks listener because init wires this object into the plugs before the
     * constructor assigns listener.
     */
    public TouchPlug.TouchPlugListener plugListener = new TouchPlug.TouchPlugListener() {
        @Override
        public void onMove(float dx, float dy, boolean isEnd) {
            if (listener != null) {
                listener.onMove(dx, dy, isEnd);
            }
        }

        @Override
        public void onScale(float rate, boolean isEnd) {
            if (listener != null) {
                listener.onScale(rate, isEnd);
            }
        }

        @Override
        public void onRotate(float angle, boolean isEnd) {
            if (listener != null) {
                listener.onRotate(angle, isEnd);
            }
        }

        @Override
        public void onLocationClick(TouchPlug.ShowLocation location) {
            if(listener!=null){
                listener.onLocationClick(location);
            }
        }
    };

    public ScaleAndRotateView(Context context, ScaleAndRotateListener listener) {
        init(context);
        this.listener = listener;
    }

    private void init(Context context) {
        boxPlug = new BoxPlug(context);
        boxPlug.listener = plugListener;

        // decodeResource returns null when a resource cannot be decoded, and the HandlePlug
        // constructor then throws.
        Bitmap bitmapRotate = BitmapFactory.decodeResource(context.getResources(), R.drawable.vid_edit_fake_layer_rotate);
        Bitmap bitmapScale = BitmapFactory.decodeResource(context.getResources(), R.drawable.vid_edit_fake_layer_scale);
        rotateHandle = new HandlePlug(bitmapRotate, TouchPlug.ShowLocation.right_top, TouchPlug.TouchType.Rotation);
        scaleHandle = new HandlePlug(bitmapScale, TouchPlug.ShowLocation.right_bottom, TouchPlug.TouchType.Scale);
        rotateHandle.setListener(plugListener);
        scaleHandle.setListener(plugListener);
        handles.put(rotateHandle.showLocation, rotateHandle);
        handles.put(scaleHandle.showLocation, scaleHandle);
    }

    public void draw(@NonNull Canvas canvas) {
        // 同步位置信息
        syncHandles();

        boxPlug.draw(canvas);

        // Iterating the enum gives a fixed drawing order, and the handles are painted over the box
        // outline.
        TouchPlug.ShowLocation[] values = TouchPlug.ShowLocation.values();
        for (TouchPlug.ShowLocation sl : values) {
            HandlePlug handlePlug = handles.get(sl);
            if (handlePlug != null) {
                handlePlug.draw(canvas);
            }
        }
    }

    public float lastAngle;  // 最后一次测量的角度
    public float currentAngle;
    private boolean hasLastAngle;
    public double lastDistance;
    public double currentDistance;
    public TouchPlug activePlug;

    /**
     * This is the angle in degrees of the line from pointer 1 to pointer 0, or 0 unless exactly
     * two pointers are down.
     */
    public final float calculateAngle(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            float dx = event.getX(0) - event.getX(1);  // 两个触点在X轴的距离
            float dy = event.getY(0) - event.getY(1);  // 两个触点在Y轴的距离
            return (float) Math.toDegrees(Math.atan2(dy, dx));  // 计算角度
        } else {
            return 0;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();

        int action = event.getActionMasked();
        switch (action){
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                float y = event.getY();

                // 先判断点击点是否在plug范围内，如果在则交给plug处理
                boolean containPlug = false;
                // The loop does not stop at the first hit, so every handle sees the DOWN. If
                // several accept, the last in enum order becomes activePlug.
                TouchPlug.ShowLocation[] values = TouchPlug.ShowLocation.values();
                for (TouchPlug.ShowLocation sl : values) {
                    HandlePlug handlePlug = handles.get(sl);
                    if (handlePlug != null) {
                        if (handlePlug.onTouchEvent(event)) {
                            this.activePlug = handlePlug;
                            containPlug = true;
                        }
                    }
                }
                if (containPlug) {
                    return true;
                } else if (boxPlug.onTouchEvent(event)) {
                    this.activePlug = boxPlug;
                    return true;
                }
                // Only the DOWN return value says whether the gesture is claimed. All other
                // actions fall through to return false.
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                // 双指操作时进行旋转缩放
                if (pointerCount == 2) {
                    currentDistance = calculateDistance(event);
                    // A zero lastDistance means no earlier two-finger sample, so the first
                    // two-finger MOVE only seeds the value. Example: a finger gap of 100 followed
                    // by 120 reports a scale of 1.2.
                    if (currentDistance>0 && lastDistance > 0) {
                        float scale = (float) (currentDistance / lastDistance);
                        plugListener.onScale(scale, false);
                    }
                    lastDistance = currentDistance;

                    currentAngle = calculateAngle(event);
                    // A rotation delta is reported once a previous two-finger angle exists, wrapped
                    // into -180 to 180, and lastAngle is updated either way.
                    if (hasLastAngle) {
                        // Example: last 170 and current -175 give -345, which wraps to +15.
                        float delta = currentAngle - lastAngle;
                        if (delta > 180) {
                            delta -= 360;
                        } else if (delta < -180) {
                            delta += 360;
                        }
                        plugListener.onRotate(delta, false);
                    }
                    lastAngle = currentAngle;
                    hasLastAngle = true;
                }

                // The active plug still gets the MOVE, so a box drag keeps reporting onMove from
                // the first pointer during a two-finger gesture.
                if (activePlug != null) {
                    activePlug.onTouchEvent(event);
                }

                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Handing UP or CANCEL to the active plug lets it send its end callback before all
                // the two-finger state is reset for the next gesture.
                if (activePlug != null) {
                    activePlug.onTouchEvent(event);
                }
                activePlug = null;
                currentDistance =0;
                lastDistance = 0;
                currentAngle = 0;
                lastAngle = 0;
                hasLastAngle = false;
            }
            break;
            default:
                break;
        }
        return false;
    }

    public final void syncHandles() {
        // With only the two handles that init creates, the left_top and left_bottom lookups return
        // null and are skipped.
        HandlePlug plug = handles.get(TouchPlug.ShowLocation.left_top);
        if (plug != null) {
            plug.position.x = boxPlug.topLeft.x;
            plug.position.y = boxPlug.topLeft.y;
            // pivot is set to the same PointF object as boxPlug.center, not a copy, so later
            // setGeometry calls move the pivot too.
            plug.pivot = boxPlug.center;
        }

        plug = handles.get(TouchPlug.ShowLocation.right_top);
        if (plug != null) {
            plug.position.x = boxPlug.topRight.x;
            plug.position.y = boxPlug.topRight.y;
            plug.pivot = boxPlug.center;
        }

        plug = handles.get(TouchPlug.ShowLocation.left_bottom);
        if (plug != null) {
            plug.position.x = boxPlug.bottomLeft.x;
            plug.position.y = boxPlug.bottomLeft.y;
            plug.pivot = boxPlug.center;
        }

        plug = handles.get(TouchPlug.ShowLocation.right_bottom);
        if (plug != null) {
            plug.position.x = boxPlug.bottomRight.x;
            plug.position.y = boxPlug.bottomRight.y;
            plug.pivot = boxPlug.center;
        }
    }

    public final double calculateDistance(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            return Math.sqrt(dy * dy + dx * dx);
        } else {
            // Returning 0 here means "no sample" to the MOVE check, which skips scaling.
            return 0;
        }
    }

    /**
     * onScale gets a ratio relative to the previous step, and onRotate gets a change in degrees. A
     * plug's end callback passes isEnd true with 1 or 0. The two-finger path only ever sends isEnd
     * false.
     */
    public interface ScaleAndRotateListener{
        void onMove(float dx, float dy, boolean isEnd);
        void onScale(float rate, boolean isEnd);
        void onRotate(float angle, boolean isEnd);
        void onLocationClick(TouchPlug.ShowLocation location);
    }

    public void setBounds(int width, int height, int centerX, int centerY, int angel){
        // The int arguments are widened to float, and angel is in degrees, matching BoxPlug's draw
        // rotation.
        boxPlug.setGeometry(width, height, centerX, centerY, angel);
    }
}
