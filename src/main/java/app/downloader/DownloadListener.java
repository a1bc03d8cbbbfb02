/*
 * Per-download callbacks for lifecycle stages from queuing through completion, failure or
 * cancellation, each receiving the task's non-null info record.
 */
package app.downloader;

import com.dordeno.moblie.component.xyfiledownloader.data.XYFileDownloadInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 下载回调
 */
public interface DownloadListener {
    void onWaiting(@NotNull XYFileDownloadInfo downloadInfo);

    void onStart(@NotNull XYFileDownloadInfo downloadInfo);

    void onPause(@NotNull XYFileDownloadInfo downloadInfo);

    /**
     * Progress arrives as current out of total, both as longs rather than ints.
     */
    void onProgress(@NotNull XYFileDownloadInfo downloadInfo, long current, long total);

    void onFinish(@NotNull XYFileDownloadInfo downloadInfo);

    /**
     * errorMsg may be null, so handlers should not rely on it being present; errorCode is always
     * supplied.
     */
    void onError(@NotNull XYFileDownloadInfo downloadInfo, int errorCode, @Nullable String errorMsg);

    void onCancel(@NotNull XYFileDownloadInfo downloadInfo);

    void onStateChanged(@NotNull XYFileDownloadInfo downloadInfo, boolean findOldTask);
}
