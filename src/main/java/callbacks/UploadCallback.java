package callbacks;

/**
 * Result of an upload2.Uploader upload: progress in percent, the remote URL, or an error text.
 */
public interface UploadCallback {
    void onProgress(int progress);

    void onSuccess(String remoteUrl);

    void onFailure(String errMsg);
}
