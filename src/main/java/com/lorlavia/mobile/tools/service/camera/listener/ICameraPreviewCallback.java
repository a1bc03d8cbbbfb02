/*
 * Preview-side callbacks, where connecting hands over the android.hardware.Camera instance and
 * preview size changes are signalled.
 */
package com.lorlavia.mobile.tools.service.camera.listener;

import android.hardware.Camera;

public interface ICameraPreviewCallback {

    void onStartPreviewCallback();

    void onStopPreviewCallback();

    void onConnectCallback(Camera camera);

    void onDisconnectCallback();

    void onPreviewSizeUpdate();
}
