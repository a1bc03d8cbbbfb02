/*
 * Export lifecycle callbacks: ready, progress percent, success with path, failure with code and
 * message, cancel, and release.
 */
package com.dordeno.mobile.engine.composite.local.export;

public interface ExportListener {
    void onReady();

    void onProgress(int progress);

    void onSuccess(String exportPath);

    void onFailure(int errCode, String errMsg);

    void onCancel();

    void onReleased();
}
