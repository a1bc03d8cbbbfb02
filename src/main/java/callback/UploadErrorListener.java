package callback;

/**
 * Callbacks of one OssUpload task, each with the task's key.
 */
public interface UploadErrorListener {
    void onUploadProgress(String key, int percent);

    void onUploadSuccess(String key, String url);

    void onUploadFailed(String key, int errorCode, String errorMsg);
}
