package download;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.dordeno.mobile.platform.monitor.model.MonitorType;

import http.core.HttpCore;

import app.analytics3.MonitorFactory;

import okhttp3.OkHttpClient;

public class DownloadServiceImpl2 implements DownloadService {

    /**
     * Volatile so other threads see the flag. It is raised only after setup completes, and setup
     * runs under a lock, so it runs once unless it throws.
     */
    public volatile boolean initialized = false;

    // Sets up the networking client with the download monitor once, on first use.
    public final synchronized void ensureInitialized() {
        if (initialized) return;
        Context context = HttpCore.getContext();
        // Client carries the monitor config under MidDownloader and is handed to AndroidNetworking with the
        // context.
        OkHttpClient.Builder builder = MonitorFactory.createBuilder(HttpCore.getInitConfig().environment,
                MonitorType.MidDownloader);
        OkHttpClient okHttpClient = builder.build();
        AndroidNetworking.initialize(context, okHttpClient);
        initialized = true;
    }

    @Override
    public void cancel(DownloadRequest request) {
        // Every entry point calls this first, so AndroidNetworking is set up before any request reaches it.
        ensureInitialized();
        AndroidNetworking.cancel(request);
    }

    @Override
    public boolean isDownloaded(DownloadRequest request) {
        ensureInitialized();
        return AndroidNetworking.isRequestRunning(request);
    }

    @Override
    public void download(DownloadRequest request, DownloadListener listener) {
        ensureInitialized();
        String url = request.url;
        String dirPath = request.dirPath;
        String fileName = request.fileName;
        ANRequest.DownloadBuilder bean = AndroidNetworking.download(url, dirPath, fileName);
        bean.setTag(request);
        bean.setPriority(Priority.MEDIUM);
        ANRequest newDownloadTask = bean.build();
        // Progress goes straight to the listener; errors and completion go through
        // ListenerAdapter. A null listener silences all of them.
        newDownloadTask.setDownloadProgressListener(new DownloadProgressListener() {
            @Override
            public void onProgress(long bytesDownloaded, long totalBytes) {
                if (listener != null) {
                    listener.onProgress(bytesDownloaded, totalBytes);
                }
            }
        });
        newDownloadTask.startDownload(new ListenerAdapter(listener));
    }

    /**
     * Maps onError(ANError) to onError and onDownloadComplete() to onComplete; with a null listener every callback does
     * nothing.
     */
    public static class ListenerAdapter implements com.androidnetworking.interfaces.DownloadListener {

        public DownloadListener listener;

        public ListenerAdapter(DownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onError(ANError error) {
            if (listener != null) {
                // Copies code, body, detail and raw response out of ANError.
                DownloadError downloadError = new DownloadError();
                downloadError.errorCode = error.getErrorCode();
                downloadError.errorBody = error.getErrorBody();
                downloadError.errorDetail = error.getErrorDetail();
                downloadError.response = error.getResponse();
                listener.onError(downloadError);
            }
        }

        @Override
        public void onDownloadComplete() {
            if (listener != null) {
                listener.onComplete();
            }
        }


    }

}
