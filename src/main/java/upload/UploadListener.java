package upload;

/**
 * Each callback gets the task's tag to tell uploads apart.
 */
public interface UploadListener {

    void onProgress(Object tag, int progress);

    void onSuccess(Object tag, Object response);

    void onFailed(Object tag, Object response, String fileTag);

}
