/*
 * BasicAPI.BasicListener implementation that does nothing but log each camera lifecycle callback
 * to Logger under TAG.
 */
package camera.adapter;

import app.log.Logger;

import com.selterel.moblle.camera.api.basic.BasicAPI;

public class CameraApiAdapter implements BasicAPI.BasicListener {
    public static final String TAG = "CameraAPIAdapter";

    public CameraApiAdapter() {}

    public CameraApiAdapter(int i) {}

    @Override
    public void onConnected() {
        Logger.log(TAG, "[onConnect]");
    }

    @Override
    public void onDisconnected() {
        Logger.log(TAG, "[onDisconnect]");
    }

    @Override
    public void onRelease() {
        // The logged strings differ from the method names: onRelease logs "[onStopPreview]" and
        // onConnected logs "[onConnect]", so search the log for these strings.
        Logger.log(TAG, "[onStopPreview]");
    }

    @Override
    public void onPreviewStarted() {
        Logger.log(TAG, "[onStartPreview]");
    }


    @Override
    public void onPreviewSizeUpdate() {
        Logger.log(TAG, "[onPreviewSizeUpdate]");
    }
}
