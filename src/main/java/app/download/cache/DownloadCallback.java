/*
 * Receives the outcome of an asynchronous download: either the final file path or the failure.
 */
package app.download.cache;

public interface DownloadCallback {
    void onSuccess(String filePath);

    void onError(Throwable e);
}
