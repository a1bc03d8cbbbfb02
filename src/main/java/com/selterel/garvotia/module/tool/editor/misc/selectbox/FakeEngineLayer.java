/*
 * Draws the selection frame for the object set through setSelectObject and routes touches either
 * to an ObjectSelectBox or into a tap test. showMode gates both paths: in NULL nothing is drawn
 * and touches are consumed with no effect. In Subtitle or Sticker, onDraw pushes the selected
 * object and the matching IconMode into the box before drawing it. Drag, zoom and rotate deltas
 * and plug clicks come back from the box and are forwarded to the FakeLayerListener, with clicks
 * turned into remove or select. A touch that starts away from the box and stays within a tenth of
 * the view size is reported as onTouchDown on release.
 */
package com.selterel.garvotia.module.tool.editor.misc.selectbox;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.selterel.mobile.engineapi.api.IFakeLayerApi;
import com.selterel.mobile.engineapi.api.subtitle.object.FakeObject;

public class FakeEngineLayer extends View implements IFakeLayerApi {

    /**
     * onDraw converts Subtitle and Sticker to IconMode by name, so those constants must keep
     * identical names in both enums.
     */
    public ShowMode showMode = ShowMode.NULL;
    public FakeLayerListener listener;

    /**
     * Set by onSizeChanged; handleTouch uses a tenth of them as the tap tolerance. Before the
     * first layout they are 0, so any movement away from the down point cancels a tap.
     */
    public int viewWidth;
    public int viewHeight;

    public ObjectSelectBox selectBox;

    /**
     * Only pushed into selectBox during onDraw, so the box hit-tests against the object from the
     * last draw, while handleTouch here checks this field directly.
     */
    public FakeObject selectedObject;

    public enum TouchMode {
        selectBox, locationClick, NULL
    }

    /**
     * Gesture state for one touch sequence: ACTION_DOWN always reassigns it, and downX/downY of -1
     * mean no pending tap.
     */
    public TouchMode touchMode = TouchMode.NULL;
    public float downX = -1;
    public float downY = -1;

    public void setSelectObject(FakeObject selectedObject) {
        this.selectedObject = selectedObject;
    }

    public FakeEngineLayer(Context context) {
        super(context);
        init(context);
    }

    public FakeEngineLayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FakeEngineLayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        selectBox = new ObjectSelectBox(context, new ObjectSelectBox.SelectBoxListener() {


            @Override
            public void onTouchMove(float dx, float dy, boolean isEnd) {
                if (listener != null) {
                    listener.onTouchMove(dx, dy, isEnd);
                }
            }

            @Override
            public void onZoomChanged(float dsize, boolean isEnd) {
                if (listener != null) {
                    listener.onZoomChanged(dsize, isEnd);
                }
            }

            @Override
            public void onRotateChanged(float dangle, boolean isEnd) {
                if (listener != null) {
                    listener.onRotateChanged(dangle, isEnd);
                }
            }

            @Override
            public void onPlugClicked(TouchPlug.ShowLocation location, ObjectSelectBox.IconMode iconMode, FakeObject fakeObject) {
                switch (iconMode) {
                    case Subtitle:
                        switch (location){
                            case right_top:
                                if (listener!= null){
                                    listener.onObjectRemoved(fakeObject);
                                }
                                break;
                            case box:
                                if (listener != null){
                                    listener.onObjectSelected(fakeObject);
                                }
                                break;
                        }
                        break;
                    case Sticker:
                        switch (location){
                            case right_top:
                                if (listener!= null){
                                    listener.onObjectRemoved(fakeObject);
                                }
                                break;
                        }
                        break;

                }
            }
        });
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The object and icon mode are re-pushed on every draw; setIconMode returns early when the
        // mode is unchanged, so this keeps the box current without rebuilding its icons.
        switch (showMode) {
            case NULL:
                break;
            case Subtitle:
                selectBox.setSelectedObject(selectedObject);
                selectBox.setIconMode(ObjectSelectBox.IconMode.valueOf(showMode.name()));
                selectBox.draw(canvas);
                break;
            case Sticker:
                selectBox.setSelectedObject(selectedObject);
                selectBox.setIconMode(ObjectSelectBox.IconMode.valueOf(showMode.name()));
                selectBox.draw(canvas);
                break;

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true in every mode, so this view consumes the whole gesture even in NULL mode,
        // where nothing happens.
        switch (showMode) {
            case NULL:
                break;
            case Subtitle:
                handleTouch(event);
                break;
            case Sticker:
                handleTouch(event);
                break;
        }
        return true;
    }

    public final void handleTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (selectedObject == null) {//如果没有选中的，手势用来点击选择
                    touchMode = TouchMode.locationClick;
                    downX = x;
                    downY = y;
                } else {//已经被选中的，考虑是否手势是select box
                    if (selectBox.handleTouch(event)) {//手势点击了select了,就返回吧
                        touchMode = TouchMode.selectBox;
                    } else {//手势没有空在框子上，那么有可能是另一个对象被选中了。
                        touchMode = TouchMode.locationClick;
                        downX = x;
                        downY = y;
                    }
                    //如果没有选择了，我手势的后续都无所谓了，反正没地儿去。
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                switch (touchMode) {
                    case locationClick:
                        // Tolerance uses integer division: with viewWidth 1080 it is 108 px, so a
                        // down at x=500 stays a tap while x remains within 392 to 608.
                        if (x > downX + viewWidth / 10 || x < downX - viewWidth / 10
                                || y > downY + viewHeight / 10 || y < downY - viewHeight / 10) {//移动幅度超过1/10 ，就不算点击了。
                            touchMode = TouchMode.NULL;
                        }
                        break;
                    case selectBox:
                        selectBox.handleTouch(event);
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A surviving tap reports the down coordinates, not the up ones; touchMode is left
                // as is because the next ACTION_DOWN resets it.
                switch (touchMode) {
                    case selectBox:
                        selectBox.handleTouch(event);
                        break;
                    case locationClick:
                        if (listener != null) {
                            listener.onTouchDown(downX, downY);
                        }
                        break;
                }
                downX = -1;
                downY = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_CANCEL:
                // Only a gesture owned by the box is forwarded, so its active plug is released; a
                // pending tap is dropped without onTouchDown.
                if (touchMode == TouchMode.selectBox) {
                    selectBox.handleTouch(event);
                }
                downX = -1;
                downY = -1;
                break;
        }
    }

    @Override
    public void setShowMode(ShowMode showMode) {
        // Redraws only when the mode actually changes.
        if (this.showMode == showMode) {
            return;
        }
        this.showMode = showMode;
        invalidate();
    }

    @Override
    public void setListener(FakeLayerListener listener) {
        // May be null; every forwarding path checks it before calling.
        this.listener = listener;
    }
}
