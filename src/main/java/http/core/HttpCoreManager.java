/*
 * Process-wide holder for HTTP core state. It keeps the context, the init config, its environment
 * listener, a SharedPrefStore, a RequestProxy, the request callback, and a lazily created
 * DownloadService and service creator. getInstance uses double-checked locking on a volatile
 * field, so only one instance is published. init validates the config's key fields, and once they
 * pass it wires the context into the cache store and AppRuntime and registers the proxy's
 * lifecycle observer.
 */
package http.core;

import android.content.Context;

import androidx.annotation.NonNull;

import app.analytics3.KvEventListener;
import app.cache.SharedPrefStore;
import app.request2.DateInfo;
import app.request2.RequestCallback;
import com.dordeno.mobile.platform.lifecycle.RequestProxy;
import app.runtime.AppRuntime;

import download.DownloadService;
import download.DownloadServiceImpl2;

public class HttpCoreManager {
    public static boolean isDebug;
    public static volatile HttpCoreManager instance;

    public DownloadService config;
    public RequestCallback callback;
    public Context context;
    public DateInfo initConfig;
    public EffectUtils serviceCreator;
    public volatile boolean initialized = false;
    public SharedPrefStore cacheManager = new SharedPrefStore(0);
    public RequestProxy requestProxy = new RequestProxy();
    public KvEventListener domain;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static HttpCoreManager getInstance() {
        if (instance == null) {
            synchronized (HttpCoreManager.class) {
                if (instance == null) {
                    instance = new HttpCoreManager();
                }
            }
        }

        return instance;
    }

    @NonNull
    public DownloadService getConfig() {
        if (config == null) {
            config = new DownloadServiceImpl2();
        }

        return config;
    }

    public SharedPrefStore getCacheManager() {
        return cacheManager;
    }

    public RequestCallback getCallback() {
        return callback;
    }

    public DateInfo getInitConfig() {
        return initConfig;
    }

    public Context getContext() {
        return context;
    }

    public KvEventListener getDomain() {
        return domain;
    }

    public RequestProxy getRequestProxy() {
        return requestProxy;
    }

    public <T> T createService(Class<T> tClass, String baseUrl, boolean enableDebugInspector) {
        // The creator is built on the first call and reused afterwards. HttpCore's synchronized
        // wrappers serialize callers that come through them.
        if (serviceCreator == null) {
            serviceCreator = new EffectUtils();
        }

        return serviceCreator.createService(tClass, baseUrl, enableDebugInspector);
    }

    public void init(Context context, DateInfo config) {
        // Only the first call proceeds. The flag is set before the checks below, so later calls
        // return immediately even with a different config.
        if (initialized) {
            return;
        }

        initialized = true;

        this.context = context;
        // isDebug is static, so it applies process-wide from this point on.
        isDebug = config.enabled;
        this.initConfig = config;
        // AppKey 固定为 8 位
        if (config.dateCode.length() != 8) {
            throw new IllegalArgumentException("AppKey length wrong");
        } else {
            // The value must have exactly six digits: 99999 throws, while 100000 and 999999 pass.
            int appVersion = this.initConfig.getYearMonth();
            if (appVersion < 100000 || appVersion > 999999) {
                throw new IllegalArgumentException("Illegal AppKey version(" + appVersion + "),must >= 100000 && <= 999999 ");
            } else {
                // This wiring runs only after both checks pass, so a rejected config leaves the
                // domain, cache context and lifecycle observer unset.
                this.domain = config.environment;
                cacheManager.setContext(context);
                AppRuntime.init(context);
                
                requestProxy.registerLifecycleObserver();
            }

        }
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }
}
