/*
 * Holds a selection frame and corner icon plugs around one FakeObject, lays them out from the
 * object's pixel geometry, draws them, and dispatches touches to whichever one was hit.
 * setIconMode fills the plugs map with the icons for the mode. draw then calls
 * updatePlugPositions, which sizes the frame (1.2 times the object for subtitles, exact size for
 * stickers) and pins each icon to its frame corner. handleTouch picks an active plug on
 * ACTION_DOWN, preferring icons over the frame, and forwards the rest of the gesture to it until
 * up or cancel. Every plug reports through one shared TouchListener, which relays to the
 * SelectBoxListener and adds the current icon mode and object to clicks.
 */
package com.selterel.garvotia.module.tool.editor.misc.selectbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.selterel.mobile.engineapi.api.subtitle.object.FakeObject;
import com.selterel.mobile.engineapi.api.subtitle.object.StickerFObject;
import com.selterel.mobile.engineapi.api.subtitle.object.SubtitleFObject;
import com.selterel.garvotia.module.tool.editor.R;

public class ObjectSelectBox {

    /**
     * Also acts as a touch target: it becomes activePlug when a down lands inside the box but on
     * no icon.
     */
    public RoundRectSelectPlug frame;
    public FakeObject selectedObject;
    /**
     * Owner of the current gesture: set on ACTION_DOWN, cleared on up or cancel.
     */
    public TouchPlug activePlug;
    public SelectBoxListener listener;
    public IconMode iconMode;

    //各个图标
    public BitmapIconPlug rotatePlug;
    public BitmapIconPlug textPlug;
    public BitmapIconPlug deletePlug;
    public BitmapIconPlug scalePlug;
    public BitmapIconPlug rotateScalePlug;

    //要画的图标，每次切换 IconMode 后填充这个集合。
    public ArrayMap<TouchPlug.ShowLocation, BitmapIconPlug> plugs = new ArrayMap<>();
    /**
     * Shared by the frame and every icon, so all of them report through the same path.
     */
    public TouchPlug.TouchListener touchListener;

    public ObjectSelectBox(Context context, SelectBoxListener listener) {
        this.listener = listener;
        frame = new RoundRectSelectPlug(context);
        // Reads ObjectSelectBox.this.listener at call time; clicks carry iconMode and
        // selectedObject as they are when the click fires, not when the plug was created.
        touchListener = new TouchPlug.TouchListener() {
            @Override
            public void onTouchMove(float dx, float dy, boolean isEnd) {
                if (ObjectSelectBox.this.listener != null) {
                    ObjectSelectBox.this.listener.onTouchMove(dx, dy, isEnd);
                }
            }

            @Override
            public void onZoomChanged(float dsize, boolean isEnd) {
                if (ObjectSelectBox.this.listener != null) {
                    ObjectSelectBox.this.listener.onZoomChanged(dsize, isEnd);
                }
            }

            @Override
            public void onRotateChanged(float dangle, boolean isEnd) {
                if (ObjectSelectBox.this.listener != null) {
                    ObjectSelectBox.this.listener.onRotateChanged(dangle, isEnd);
                }
            }

            @Override
            public void onPlugClicked(TouchPlug.ShowLocation location) {
                if (ObjectSelectBox.this.listener != null) {
                    ObjectSelectBox.this.listener.onPlugClicked(location, iconMode, selectedObject);
                }
            }
        };
        frame.setTouchListener(touchListener);

        // Each bitmap is decoded once per box from resources.
        Bitmap rotate_res = BitmapFactory.decodeResource(context.getResources(), R.drawable.vid_edit_fake_layer_rotate);
        Bitmap text_res = BitmapFactory.decodeResource(context.getResources(), R.drawable.vid_edit_fake_layer_text);
        Bitmap delete_res = BitmapFactory.decodeResource(context.getResources(), R.drawable.vid_edit_fake_layer_delete);
        Bitmap scale_res = BitmapFactory.decodeResource(context.getResources(), R.drawable.vid_edit_fake_layer_scale);

        textPlug = new BitmapIconPlug(text_res, TouchPlug.ShowLocation.left_bottom, TouchPlug.TouchType.Click);
        rotatePlug = new BitmapIconPlug(rotate_res, TouchPlug.ShowLocation.right_bottom, TouchPlug.TouchType.Rotation);
        deletePlug = new BitmapIconPlug(delete_res, TouchPlug.ShowLocation.right_top, TouchPlug.TouchType.Click);
        scalePlug = new BitmapIconPlug(scale_res, TouchPlug.ShowLocation.left_bottom, TouchPlug.TouchType.Scale);
        // Reuses the scale bitmap, so this plug looks the same as scalePlug but reports combined
        // rotation and scale.
        rotateScalePlug = new BitmapIconPlug(scale_res, TouchPlug.ShowLocation.right_bottom, TouchPlug.TouchType.Rotation_Scale);

        textPlug.setTouchListener(touchListener);
        rotatePlug.setTouchListener(touchListener);
        deletePlug.setTouchListener(touchListener);
        scalePlug.setTouchListener(touchListener);
        rotateScalePlug.setTouchListener(touchListener);

        // iconMode starts as null, so this first call passes the equality check and tells the
        // frame its mode while leaving plugs empty.
        setIconMode(IconMode.NULL);

    }

    /**
     * your draw implement in this.
     *
     * @param canvas canvas.
     */
    public void draw(@NonNull Canvas canvas) {
        // Geometry is recomputed on every draw from the object, so the box follows changes made
        // elsewhere without explicit update calls.
        if (selectedObject != null) {
            updatePlugPositions();
            switch (iconMode) {
                case NULL:
                    break;
                case Subtitle:
                    if (selectedObject instanceof SubtitleFObject) {
                        String text = ((SubtitleFObject) selectedObject).getText();
                        //当字幕的文本为空时，选择框就不显示。
                        if (!TextUtils.isEmpty(text) && !" ".equals(text)) {
                            frame.draw(canvas);
                            // Iterating ShowLocation.values() draws icons in enum order, not in
                            // the map's insertion order.
                            for (TouchPlug.ShowLocation showLocation : TouchPlug.ShowLocation.values()) {
                                BitmapIconPlug plug = plugs.get(showLocation);
                                if (plug != null) {
                                    plug.draw(canvas);
                                }
                            }
                        }
                    }
                    // no break: the sticker check below runs as well
                case Sticker:
                    // Draws only for a StickerFObject; in Sticker mode an object of another type
                    // draws nothing.
                    if (selectedObject instanceof StickerFObject) {
                        frame.draw(canvas);
                        for (TouchPlug.ShowLocation showLocation : TouchPlug.ShowLocation.values()) {
                            BitmapIconPlug plug = plugs.get(showLocation);
                            if (plug != null) {
                                plug.draw(canvas);
                            }
                        }
                    }
                    break;
            }
        }
    }

    public boolean handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                event.getX();
                event.getY();
                if (selectedObject != null) {
                    boolean plugableTouched = false;
                    // Every icon receives the down event; if two overlap, the last hit in enum
                    // order becomes active.
                    for (TouchPlug.ShowLocation showLocation : TouchPlug.ShowLocation.values()) {
                        BitmapIconPlug plug = plugs.get(showLocation);
                        if (plug == null) {
                            continue;
                        }
                        if (plug.onTouchEvent(event)) {
                            activePlug = plug;
                            plugableTouched = true;
                        }
                    }
                    if (plugableTouched) {
                        return true;
                    } else {
                        //没有空到角上的角标的时候，我们更具frame再判断一下。
                        if (frame.onTouchEvent(event)) {
                            // The frame takes the gesture only when no icon claimed it, so corner
                            // icons win where they overlap the frame.
                            this.activePlug = frame;
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
                // Without a selected object the down is refused, and FakeEngineLayer then treats
                // the touch as a location tap.
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:
                // Moves go only to the plug that took the down; with none, they are ignored.
                if (activePlug != null) {
                    activePlug.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (activePlug != null) {
                    activePlug.onTouchEvent(event);
                }
                // Cleared after forwarding so the next gesture starts with no owner.
                activePlug = null;
                break;
        }
        // Only ACTION_DOWN can return true; other actions always return false, and FakeEngineLayer
        // ignores that value for them.
        return false;
    }


    public void setIconMode(IconMode iconMode) {
        // The early return keeps repeated calls from onDraw cheap and leaves the current icons in
        // place.
        if (this.iconMode == iconMode) {
            return;
        }

        this.iconMode = iconMode;
        // Cleared before refilling so icons from the previous mode do not linger.
        plugs.clear();
        this.frame.setIconMode(this.iconMode);
        switch (this.iconMode) {
            case NULL://影藏状态也属于没有被选中。
                break;
            case Subtitle:
            case Sticker:
                //旋转缩放 和 删除 适用于贴纸、字幕
                rotateScalePlug.setShowLocation(TouchPlug.ShowLocation.right_bottom);
                deletePlug.setShowLocation(TouchPlug.ShowLocation.right_top);
                plugs.put(rotateScalePlug.showLocation, rotateScalePlug);
                plugs.put(deletePlug.showLocation, deletePlug);
                break;
        }
    }

    public void setSelectedObject(FakeObject selectedObject) {
        this.selectedObject = selectedObject;
    }

    public enum IconMode {
        Subtitle, Sticker, NULL
    }


    public final void updatePlugPositions() {
        // Does nothing without an object, and in NULL mode it leaves the frame geometry unchanged.
        if (selectedObject != null) {
            switch (iconMode) {
                case NULL:
                    break;
                case Subtitle: {
                    // Subtitle frames are scaled 1.2 times: a 200 by 50 object gives a 240 by 60
                    // frame, rotated by the object's show angle.
                    frame.setGeometry(1.2f * selectedObject.getPixelWidth(),
                            1.2f * selectedObject.getPixelHeight(),
                            this.selectedObject.getPixelX(),
                            this.selectedObject.getPixelY(),
                            this.selectedObject.getShowAngle());

                }
                break;
                case Sticker: {
                    frame.setGeometry(selectedObject.getPixelWidth(),
                            selectedObject.getPixelHeight(),
                            this.selectedObject.getPixelX(),
                            this.selectedObject.getPixelY(),
                            this.selectedObject.getShowAngle());
                }
                break;
            }
            //更新没个角上的图标的位置。
            BitmapIconPlug bitmapIconPlug;
            // Each icon is placed at the matching corner of the rotated frame and takes the frame
            // centre as its pivot; locations absent from plugs are skipped.
            bitmapIconPlug = plugs.get(TouchPlug.ShowLocation.left_top);
            if (bitmapIconPlug != null) {
                bitmapIconPlug.position.x = frame.topLeft.x;
                bitmapIconPlug.position.y = frame.topLeft.y;
                bitmapIconPlug.pivot = frame.center;
            }
            bitmapIconPlug = plugs.get(TouchPlug.ShowLocation.right_top);
            if (bitmapIconPlug != null) {
                bitmapIconPlug.position.x = frame.topRight.x;
                bitmapIconPlug.position.y = frame.topRight.y;
                bitmapIconPlug.pivot = frame.center;
            }
            bitmapIconPlug = plugs.get(TouchPlug.ShowLocation.left_bottom);
            if (bitmapIconPlug != null) {
                bitmapIconPlug.position.x = frame.bottomLeft.x;
                bitmapIconPlug.position.y = frame.bottomLeft.y;
                bitmapIconPlug.pivot = frame.center;
            }
            bitmapIconPlug = plugs.get(TouchPlug.ShowLocation.right_bottom);
            if (bitmapIconPlug != null) {
                bitmapIconPlug.position.x = frame.bottomRight.x;
                bitmapIconPlug.position.y = frame.bottomRight.y;
                bitmapIconPlug.pivot = frame.center;
            }
        }
    }

    public interface SelectBoxListener {
        /**
         * 移动了位置
         *
         * @param dx    x 偏移量
         * @param dy    y 偏移量
         * @param isEnd 是不是结束了
         */
        void onTouchMove(float dx, float dy, boolean isEnd);

        /**
         * 变化了大小
         *
         * @param dsize 大小的delta
         * @param isEnd 是不是结束了
         */
        void onZoomChanged(float dsize, boolean isEnd);

        /**
         * 角度发生了变化
         *
         * @param dangle 增加了多少角度
         * @param isEnd  是否已经结束了
         */
        void onRotateChanged(float dangle, boolean isEnd);


        /**
         * Fired for a click on any plug, including the frame; FakeEngineLayer uses location and
         * iconMode together to choose remove or select.
         */
        void onPlugClicked(TouchPlug.ShowLocation showLocation, IconMode iconMode, FakeObject selectedObject);
    }

}
