/*
 * Declares the camera lifecycle contract: attaching a preview container, restarting the preview,
 * and handling pause, resume and destroy. BasicListeners are told of preview, connection and
 * release events.
 */
package com.selterel.moblle.camera.api.basic;

import android.view.ViewGroup;

import app.camera.CameraListener;

import com.selterel.mobile.engine.Output;
import com.selterel.moblle.camera.api.CameraMgr;
import com.selterel.moblle.camera.api.preview.PreviewAPI;

import camera.focus.FocusApi;

public interface BasicAPI extends CameraListener {


    /**
     * Supplies the camera manager, the preview and focus APIs, and an initialize hook that
     * BasicAPIImpl runs on every camera connect.
     */
    interface BasicDependencies extends CameraListener.CameraEngineProvider {
        CameraMgr getCameraApi();
        PreviewAPI getPreviewApi();
        FocusApi getFocusApi();
        void initialize();
    }

    interface BasicListener {
        void onPreviewStarted();
        void onPreviewSizeUpdate();
        void onRelease();
        void onConnected();
        void onDisconnected();
    }

    Output<BasicListener> getListeners();

    void attachPreview(ViewGroup container);

    void restartPreview();

    void onDestroy();
    void onPause();
    void onResume();

}
