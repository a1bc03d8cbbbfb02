/*
 * Callback contract through which camera code reports preview and recording state, elapsed time,
 * effect and face-detection events, and connection changes.
 */
package com.lorlavia.mobile.tools.service.camera.listener;

public interface ICameraCallback {
    void onStartPreviewCallback();

    void onStopPreviewCallback();

    void onStartRecordCallback();

    void onStopRecordCallback();

    void onPauseRecordCallback();

    void onResumeRecordCallback();

    void onTimeCallback(int time);

    void onEffectSet();

    void onFaceDetectedCallback(boolean detected);

    void onConnectCallback();

    void onDisconnectCallback();
}
