// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking, not on Maven
// Central): com.androidnetworking.AndroidNetworking, downloads only. Only the members the app
// calls. Downloads run for real on the OkHttp client given to initialize.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

public class AndroidNetworking {

    static OkHttpClient client = new OkHttpClient();
    static final Map<Object, ANRequest> running = new ConcurrentHashMap<>();

    public static void initialize(Context context, OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }

    /** Cancels the running request with this tag, if any. */
    public static void cancel(Object tag) {
        ANRequest request = running.remove(tag);
        if (request != null) {
            request.cancel();
        }
    }

    public static boolean isRequestRunning(Object tag) {
        return running.containsKey(tag);
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static void started(Object tag, ANRequest request) {
        if (tag != null) {
            running.put(tag, request);
        }
    }

    public static void finished(Object tag, ANRequest request) {
        if (tag != null) {
            running.remove(tag, request);
        }
    }
}
