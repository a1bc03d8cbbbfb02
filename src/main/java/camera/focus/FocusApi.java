/*
 * Declares the focus, exposure and zoom controls of a camera listener, the listener told about
 * touch focus, and the host that supplies the camera manager and an Android Context.
 */
package camera.focus;

import android.content.Context;

import app.camera.CameraListener;

import com.selterel.moblle.camera.api.CameraMgr;

/**
 * @Description 对焦模块的api
 */

public interface FocusApi extends CameraListener {

    void setExposureCompensation(int percent);

    void setFocusListener(FocusListener listener);

    void focusAt(float x, float y);

    void setZoomPercent(int percent);

    void resetExposure();

    interface FocusListener<T> extends  CameraListener.ResultCallback
    {
        void onTouchFocus(float x, float y);
    }

    interface FocusHost extends CameraListener.CameraEngineProvider {
        CameraMgr getCameraApi();

        Context getContext();

    }
}
