/*
 * Adds an unzip callback and per-template state updates to download callbacks.
 */
package com.lorlavia.mobile.common.service.download;

public interface IDownloadTemplateListener extends IDownloadListener {
    void onUpZip();
    void updateTemplateState(String templateId, int state, boolean success);
}
