/*
 * Static entry point that hands each call on to the single HttpCoreManager instance. It exposes
 * that manager's context, init config, callback, cache store, request proxy and download service.
 * init must run first, because until then the getters for context and init config return null.
 * Service creation goes through the manager's lazily built creator. Monitored OkHttp client
 * builders come straight from MonitorFactory.
 */
package http.core;

import android.content.Context;

import app.analytics3.KvEventListener;
import app.analytics3.MonitorFactory;
import app.cache.SharedPrefStore;
import app.core.HttpLog;
import app.request2.DateInfo;
import app.request2.RequestCallback;
import com.dordeno.mobile.platform.lifecycle.RequestProxy;
import com.dordeno.mobile.platform.monitor.model.MonitorType;

import download.DownloadService;

import okhttp3.OkHttpClient;

/**
 * Http 统一调用层
 */

public class HttpCore {

    public static final String TAG = "SampleHttpCore";

    /**
     * Returns the manager's DownloadService, which is created on first use, so it is never null.
     */
    public static DownloadService getConfig() {
        return HttpCoreManager.getInstance().getConfig();
    }


    public static RequestCallback getEnvironment() {
        return HttpCoreManager.getInstance().getCallback();
    }


    public static DateInfo getInitConfig() {
        return HttpCoreManager.getInstance().getInitConfig();
    }


    public static Context getContext() {
        return HttpCoreManager.getInstance().getContext();
    }


    public static OkHttpClient.Builder createMonitorBuilder(KvEventListener domain, MonitorType monitorType) {
        return MonitorFactory.createBuilder(domain, monitorType);
    }
    

    @Deprecated
    public static OkHttpClient.Builder createMonitorBuilderLegacy(KvEventListener domain, String host) {
        // Always builds with MonitorType.Unknown rather than a type chosen by the caller.
        return MonitorFactory.createBuilder(domain, MonitorType.Unknown);
    }

    public static SharedPrefStore getCacheManager() {
        return HttpCoreManager.getInstance().getCacheManager();
    }


    public static RequestProxy getRequestProxy() {
        return HttpCoreManager.getInstance().getRequestProxy();
    }


    /**
     * Synchronized on the class, so concurrent calls cannot both create the manager's service
     * creator. This overload turns the debug inspector on.
     */
    public synchronized static <T> T createService(
            Class<T> tClass,
            String baseUrl
    ) {
        return HttpCoreManager.getInstance().createService(tClass, baseUrl, true);
    }

    public synchronized static <T> T createService(
            Class<T> tClass,
            String baseUrl,
            boolean enableDebugInspector
    ) {
        return HttpCoreManager.getInstance().createService(tClass, baseUrl, enableDebugInspector);
    }


    /**
     * Measures the manager's setup in milliseconds and logs it. An exception thrown by the
     * validation in init skips the log line.
     */
    public static void init(Context context, DateInfo config) {
        long time = System.currentTimeMillis();
        HttpCoreManager.getInstance().init(context, config);
        HttpLog.info(TAG, "init cost=" + (System.currentTimeMillis() - time) + "ms");
    }


    public static void setRequestListener(RequestCallback callback) {
        HttpCoreManager.getInstance().setCallback(callback);
    }
}
