package com.dordeno.mobile.component.oss;

import android.content.Context;

/**
 * Sends one file to a storage provider with the credentials of its UploadConfig. Runs on a worker
 * thread of ClipUtils; reports through the Callback.
 */
public abstract class Uploader {

    public interface Callback {
        void onProgress(int percent);

        void onSuccess(String url);

        void onFailure(int errorCode, String errorMsg);
    }

    public final String taskId;
    public volatile boolean cancelled;

    public Uploader(String taskId) {
        this.taskId = taskId;
    }

    public abstract void upload(Context context, UploadConfig config, Callback callback);

    public void cancel() {
        cancelled = true;
    }
}
