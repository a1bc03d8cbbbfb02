/*
 * Receives the non-null list of download records each time a batch of downloads updates.
 */
package app.downloader;

import com.dordeno.moblie.component.xyfiledownloader.data.XYFileDownloadInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 批量下载的回调
 */
public interface DownloadBatchListener {
    void onBatchUpdate(@NotNull List<XYFileDownloadInfo> downloadInfos);
}
