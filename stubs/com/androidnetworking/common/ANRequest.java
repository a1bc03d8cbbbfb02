// Stand-in for Fast Android Networking (not on Maven Central): com.androidnetworking.common
// .ANRequest, download requests only. Only the members the app calls. The file is written for real
// through OkHttp on a background thread; listeners are called on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {

    private final DownloadBuilder builder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadProgressListener progressListener;
    private volatile Call call;

    public ANRequest(DownloadBuilder builder) {
        this.builder = builder;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public void startDownload(DownloadListener listener) {
        AndroidNetworking.started(builder.tag, this);
        call = AndroidNetworking.getClient().newCall(new Request.Builder().url(builder.url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                AndroidNetworking.finished(builder.tag, ANRequest.this);
                mainHandler.post(() -> listener.onError(new ANError(0, null, c.isCanceled() ? "requestCancelledError" : "connectionError", null, e)));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        String errorBody = body != null ? body.string() : null;
                        AndroidNetworking.finished(builder.tag, ANRequest.this);
                        mainHandler.post(() -> listener.onError(new ANError(response.code(), errorBody, "responseFromServerError", response, null)));
                        return;
                    }
                    File dir = new File(builder.dirPath);
                    dir.mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(new File(dir, builder.fileName))) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            if (progressListener != null) {
                                long progress = done;
                                mainHandler.post(() -> progressListener.onProgress(progress, total));
                            }
                        }
                    }
                    AndroidNetworking.finished(builder.tag, ANRequest.this);
                    mainHandler.post(listener::onDownloadComplete);
                } catch (IOException e) {
                    AndroidNetworking.finished(builder.tag, ANRequest.this);
                    mainHandler.post(() -> listener.onError(new ANError(0, null, "connectionError", null, e)));
                }
            }
        });
    }

    public static class DownloadBuilder {
        final String url;
        final String dirPath;
        final String fileName;
        Object tag;
        Priority priority = Priority.MEDIUM;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The priority is stored here but never read, so downloads start in plain OkHttp enqueue
         * order; the real library uses it to order its request queue.
         */
        public DownloadBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
