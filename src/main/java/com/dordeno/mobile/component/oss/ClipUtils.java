package com.dordeno.mobile.component.oss;

import android.content.Context;
import android.text.TextUtils;

import com.dordeno.mobile.platform.oss.model.OSSUploadResponse;

import app.log.Logger;
import app.oss.OssUploader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import listener.EventListener;

import org.json.JSONObject;

/**
 * The upload manager behind OssUpload: fetches upload credentials from the server, runs each
 * upload on a worker thread, and reports progress, results and events.
 */
public class ClipUtils {
    public static final String TAG = "OssUpload";
    public static final String EVENT_UPLOAD_RESULT = "Dev_Oss_Upload_Result";

    private static final ClipUtils INSTANCE = new ClipUtils();

    public volatile boolean initialized;
    public Context context;
    public EventListener eventListener;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<String, Uploader> running = new HashMap<>();

    public static ClipUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EventListener listener) {
        this.context = context.getApplicationContext();
        if (listener != null) {
            eventListener = listener;
        }
        initialized = true;
    }

    public boolean isReady() {
        return initialized && context != null;
    }

    public void setInitListener(EventListener listener) {
        eventListener = listener;
    }

    /** Credentials are fetched per file: nothing is cached, so this leaves uploadConfig as it is. */
    public void loadConfig(String taskId, UploadConfig config) {
    }

    /** Asks the server where and how to upload the file at filePath. */
    public static void requestUploadToken(String filePath, int bizType, int scene, String extra, long timeout, UploadCallback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("fileName", filePath == null ? "" : new File(filePath).getName());
            json.put("type", bizType);
            json.put("dirSceneType", scene);
            if (!TextUtils.isEmpty(extra)) {
                json.put("extra", extra);
            }
            OssUploader.upload(json)
                    .timeout(timeout, java.util.concurrent.TimeUnit.MILLISECONDS)
                    .subscribe(response -> callback.onResult(response, null),
                            error -> callback.onResult(null, String.valueOf(error.getMessage())));
        } catch (Exception e) {
            callback.onResult(null, e.getMessage());
        }
    }

    public static void applyUploadResponse(String taskId, UploadConfig config, OSSUploadResponse response) {
        config.uploadConfig = response.data;
    }

    public void upload(String taskId, UploadConfig config, Uploader uploader) {
        synchronized (running) {
            running.put(taskId, uploader);
        }
        executor.execute(() -> {
            int attempts = Math.max(1, config.retryCount);
            runAttempt(taskId, config, uploader, attempts);
        });
    }

    private void runAttempt(String taskId, UploadConfig config, Uploader uploader, int attemptsLeft) {
        uploader.upload(context, config, new Uploader.Callback() {
            @Override
            public void onProgress(int percent) {
                if (!uploader.cancelled && config.errorListener != null) {
                    config.errorListener.onUploadProgress(taskId, percent);
                }
            }

            @Override
            public void onSuccess(String url) {
                finish(taskId, "success", 0);
                if (!uploader.cancelled && config.errorListener != null) {
                    config.errorListener.onUploadSuccess(taskId, url);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (uploader.cancelled) {
                    finish(taskId, "cancel", UploadCodes.CODE_CANCELLED);
                    if (config.errorListener != null) {
                        config.errorListener.onUploadFailed(taskId, UploadCodes.CODE_CANCELLED, "cancelled");
                    }
                    return;
                }
                if (attemptsLeft > 1) {
                    Logger.info(TAG, "retry " + taskId + " after " + errorCode + ": " + errorMsg);
                    runAttempt(taskId, config, uploader, attemptsLeft - 1);
                    return;
                }
                finish(taskId, "fail", errorCode);
                if (config.errorListener != null) {
                    config.errorListener.onUploadFailed(taskId, errorCode, errorMsg);
                }
            }
        });
    }

    private void finish(String taskId, String result, int errorCode) {
        synchronized (running) {
            running.remove(taskId);
        }
        if (eventListener != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("result", result);
            params.put("errorCode", String.valueOf(errorCode));
            params.put("costMs", String.valueOf(NativeAdItem.takeElapsed(taskId)));
            eventListener.onEvent(EVENT_UPLOAD_RESULT, params);
        }
    }

    public void cancel(String taskId) {
        Uploader uploader;
        synchronized (running) {
            uploader = running.get(taskId);
        }
        if (uploader != null) {
            uploader.cancel();
        }
    }
}
