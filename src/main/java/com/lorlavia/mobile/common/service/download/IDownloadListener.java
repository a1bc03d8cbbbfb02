/*
 * Download callbacks: progress by current size, pause, failure with status and origin path, and
 * completion with tip texts.
 */
package com.lorlavia.mobile.common.service.download;

public interface IDownloadListener {
    void onDownloadProgress(String path, long curSize);

    void onDownloadPause();

    void onDownloadFailed(String path, int status, String originPath);

    void onDownloadComplete(String path, String successTips, String cancelTips, long curSize);
}
