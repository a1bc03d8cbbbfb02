package download;

import android.content.Context;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.dordeno.mobile.platform.monitor.model.MonitorType;

import http.core.HttpCore;

import app.analytics3.AdAnalytics;

import okhttp3.OkHttpClient;

public class DownloadServiceImpl2 implements DownloadService {

    /**
     * Volatile so other threads see the flag. It is raised before setup runs, so setup runs at
     * most once.
     */
    public volatile boolean initialized = false;

    // Sets up the networking client with the download monitor once, on first use.
    public final void ensureInitialized() {
        if (initialized) return;
        initialized = true;
        Context context = HttpCore.getContext();
        // Client carries the monitor config under MidDownloader and is handed to t1.a_2 with the
        // context.
        OkHttpClient.Builder builder = AdAnalytics.createClientBuilder(HttpCore.getInitConfig().monitorConfig,
                MonitorType.MidDownloader);
        OkHttpClient okHttpClient = builder.build();
        t1.a_2.p(context, okHttpClient);
    }

    @Override
    public void cancel(DownloadRequest request) {
        // Every entry point calls this first, so t1.a_2 is set up before any request reaches it.
        ensureInitialized();
        t1.a_2.a(request);
    }

    @Override
    public boolean isDownloaded(DownloadRequest request) {
        ensureInitialized();
        return t1.a_2.q(request);
    }

    @Override
    public void download(DownloadRequest request, DownloadListener listener) {
        ensureInitialized();
        String url = request.url;
        String dirPath = request.dirPath;
        String fileName = request.fileName;
        v1.b_2.k_2 bean = new v1.b_2.k_2<>(url, dirPath, fileName);
        bean.c = request;
        bean.a = Priority.MEDIUM;
        v1.b_2 newDownloadTask = new v1.b_2<>(bean);
        // Progress goes straight to the listener; errors and completion go through
        // ListenerAdapter. A null listener silences all of them.
        newDownloadTask.N = new z1.e_2() {
            @Override
            public void onProgress(long i2, long tol) {
                if (listener != null) {
                    listener.onProgress(i2, tol);
                }
            }
        };
        newDownloadTask.z0(new ListenerAdapter(listener));
    }

    /**
     * Maps a(ANError) to onError and b() to onComplete; with a null listener every callback does
     * nothing.
     */
    public static class ListenerAdapter implements z1.d_2 {

        public DownloadListener listener;

        public ListenerAdapter(DownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public void a(ANError error) {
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
        public void b() {
            if (listener != null) {
                listener.onComplete();
            }
        }


    }

}
