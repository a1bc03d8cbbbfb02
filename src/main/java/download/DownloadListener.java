/*
 * Callbacks for one download: failure, completion, and written-versus-total byte progress.
 */
package download;

public interface DownloadListener {
    void onError(DownloadError error);

    void onComplete();

    void onProgress(long writtenLength, long totalLength);

}
