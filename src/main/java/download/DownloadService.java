/*
 * Contract for starting, cancelling and checking downloads, each keyed by a DownloadRequest.
 */
package download;

/**
 * 注意“取消” & "下载中"
 */
public interface DownloadService {
    void download(DownloadRequest request, DownloadListener listener);

    boolean isDownloaded(DownloadRequest request);

    void cancel(DownloadRequest request);
}
