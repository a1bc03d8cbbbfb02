/*
 * Callbacks for one upload task, identified by taskId: progress, completion with data, or failure.
 */
package app.media2;

import org.jetbrains.annotations.Nullable;

public interface UploadListener {
    void onUploadComplete(@Nullable String taskId, @Nullable String data);

    void onUploadFailed(@Nullable String taskId, int errorCode, @Nullable String errorMsg);

    void onUploadProgress(@Nullable String taskId, int progress);
}
