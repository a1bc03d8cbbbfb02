/*
 * Callback for model downloads: onStatusChange must be implemented, while the prepared-list and
 * progress callbacks default to doing nothing.
 */
package com.dordeno.mobile.component.ai.model;

import java.util.List;

public interface ModelDownloadListener {

    /**
     * 需要下载的字典列表准备好后的回调
     *
     * @param downloadItems
     */
    default void onDownloadPrepared(List<DownloadItem> downloadItems) {
    }

    /**
     * 总状态变更回调
     *
     * @param status {@link DownloadStatus}
     */
    void onStatusChange(DownloadStatus status);

    /**
     * 下载状态回调
     */

    default void onDownloadProgressChange(int aiType, int index, int count, long bytesDownloaded, long totalBytes) {

    }
}
