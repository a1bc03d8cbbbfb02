/*
 * Keeps one app configuration in memory, backed by a JSON copy in the HTTP cache under
 * CONFIG_PATH. loadConfig stores the callback, then on an io thread sends CODE_CACHED once if a
 * cached config can be read, and then starts a network query. A successful response replaces the
 * in-memory config, is written back to the cache and triggers CODE_FETCHED. The requesting flag
 * lets only one query be claimed at a time, and resetState cancels it and clears the config and
 * the once-only cached notice.
 */
package app.config9;

import rx.ReactiveObserver;

import com.google.gson.Gson;
import com.dordeno.mobile.platform.support.api.model.AppConfigResponse;

import app.core.HttpLog;
import app.support.api.CachedSupportRequests;

import http.core.HttpCore;

import io.reactivex.functions.Function;

import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

public class AppConfigRepository {

    private static final String TAG = "AppConfig:";
    public static final String CONFIG_PATH = "/api/rest/support/efficacy/queryEfficacy";
    private volatile static AppConfigRepository instance = null;

    public static AppConfigRepository getInstance() {
        if (instance == null) {
            synchronized (AppConfigRepository.class) {
                if (instance == null) {
                    instance = new AppConfigRepository();
                }
            }
        }
        return instance;
    }

    private volatile boolean requesting = false;
    /**
     * Set after the first CODE_CACHED notice so later loads skip it until resetState clears it.
     */
    private volatile boolean callbackSent = false;
    private volatile Disposable disposable;
    private volatile AppConfigResponse config;
    /**
     * Replaced on each loadConfig call, so both notices go to whichever callback was set last,
     * even for a query started earlier.
     */
    private ConfigCallback callback;

    public AppConfigResponse getConfig() {
        // On a Gson failure config stays null and the next call retries the cache read.
        if (config == null) {
            try {
                config = new Gson().fromJson(HttpCore.getCacheManager().getInfo(CONFIG_PATH), AppConfigResponse.class);
            } catch (Exception e) {
                // an unreadable cache leaves the config unset
            }
        }
        return config;
    }

    public void loadConfig(String action, String token, int type, String locale, boolean force, ConfigCallback callback) {
        this.callback = callback;
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (getConfig() != null && AppConfigRepository.this.callback != null && !callbackSent) {
                    callbackSent = true;
                    AppConfigRepository.this.callback.onResult(ConfigCallback.CODE_CACHED);
                }
                // The query runs even after a cached notice, so one load can produce CODE_CACHED
                // followed by CODE_FETCHED.
                requestConfig(action, token, type, locale, force);
            }
        });
    }

    /**
     * Synchronized with the claim step in requestConfig; with config null, the next getConfig
     * rereads the disk copy.
     */
    public synchronized void resetState() {
        if (disposable != null) {
            try {
                disposable.dispose();
            } catch (Exception e) {
                e.printStackTrace();
            }
            disposable = null;
        }
        requesting = false;
        config = null;
        callbackSent = false;
    }

    private void requestConfig(String action, String token, int type, String locale, boolean force) {
        HttpLog.info(TAG, " refreshAppConfig isWorking = " + this.requesting);
        synchronized (this) {
            // A call made while a query is running returns here without queueing, so its arguments
            // are dropped.
            if (this.requesting) {
                return;
            }
            this.requesting = true;
        }
        CachedSupportRequests.queryEfficacyCached(action, token, type, locale, force).map(new Function<AppConfigResponse, Boolean>() {
            @Override
            public Boolean apply(AppConfigResponse response) throws Exception {
                // Only a successful response is cached, and the Boolean result decides whether
                // onNext sends CODE_FETCHED.
                if (response.success) {
                    HttpLog.info(TAG, " efficacyList = " + response.data.efficacyList.toString());
                    String abTagList = response.data.abTagList;
                    cacheConfig(response);
                }
                return response.success;
            }
        }).subscribe(new ReactiveObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable e) {
                disposable = e;
            }

            @Override
            public void onNext(Boolean success) {
                requesting = false;
                HttpLog.info(TAG, " onNext success " + success);
                if (success && callback != null) {
                    callback.onResult(ConfigCallback.CODE_FETCHED);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors only clear the flag and log; no callback is made.
                requesting = false;
                HttpLog.warning(TAG, " onError  ", e);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Memory and disk are updated together, so a getConfig after a reset rereads this same
     * response.
     */
    private void cacheConfig(AppConfigResponse response) {
        config = response;
        HttpCore.getCacheManager().saveInfo(CONFIG_PATH, new Gson().toJson(response));
    }
}
