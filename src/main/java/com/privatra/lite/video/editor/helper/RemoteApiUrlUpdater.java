package com.privatra.lite.video.editor.helper;

import android.text.TextUtils;

import app.api.ApiClientCache;
import app.config3.AppConfig;
import app.log.Logger;
import network.NetRemoteConfig;

/**
 * Holds the current API URLs. Each change pushes the URL to NetRemoteConfig and drops the cached
 * client, so the next request rebuilds it.
 */
public class RemoteApiUrlUpdater {

    public static final String TAG = "NetRemoteConfigHelper";

    public static String baseApi="https://api.video-editor.example";
    public static String sApi="https://media.video-editor.example";
    public static String tApi="https://media.video-editor.example";
    public static String mApi="https://media.video-editor.example";

    /**
     * An empty baseApi skips the NetRemoteConfig update but still clears baseClient. Debug builds
     * write the debug URL and release builds the release URL.
     */
    public static void notifyBaseUrlChanged() {
        if (!TextUtils.isEmpty(baseApi)) {
            if (AppConfig.debugEnabled) {
                NetRemoteConfig.getInstance().setDebugBaseUrl(baseApi);
            } else {
                NetRemoteConfig.getInstance().setReleaseBaseUrl(baseApi);
            }
        }
        Logger.debug(TAG, "notifyBaseUrlChanged: isQA=" + AppConfig.debugEnabled + ", releaseBaseApi= " + baseApi);
        ApiClientCache.baseClient = null;
    }

    public static void notifyMApiChanged() {
        if (!TextUtils.isEmpty(mApi)) {
            if (AppConfig.debugEnabled) {
                NetRemoteConfig.getInstance().setDebugMediaUrl(mApi);
            } else {
                NetRemoteConfig.getInstance().setReleaseMediaUrl(mApi);
            }
        }
        ApiClientCache.mediaClient = null;
    }

    public static void notifySApiChanged() {
        if (!TextUtils.isEmpty(sApi)) {
            if (AppConfig.debugEnabled) {
                NetRemoteConfig.getInstance().setDebugStatsUrl(sApi);
            } else {
                NetRemoteConfig.getInstance().setReleaseStatsUrl(sApi);
            }
        }
        // Clears mediaClient, the same cached client that notifyMApiChanged clears.
        ApiClientCache.mediaClient = null;
    }

    public static void notifyTApiChanged() {
        if (!TextUtils.isEmpty(tApi)) {
            if (AppConfig.debugEnabled) {
                NetRemoteConfig.getInstance().setDebugMediaUrl(tApi);
            } else {
                NetRemoteConfig.getInstance().setMediaBaseUrl(tApi);
            }
        }
        ApiClientCache.tApiClient = null;
    }

    /**
     * Empty input is ignored. An equal value returns early, so cached clients are not dropped
     * without a change.
     */
    public static void setBaseApi(String str) {
        if (!TextUtils.isEmpty(str)) {
            AdLogHelper.logWithPrefix("setBaseApi:", str, TAG);
            if (!str.equals(RemoteApiUrlUpdater.baseApi)) {
                RemoteApiUrlUpdater.baseApi = str;
                notifyBaseUrlChanged();
            }
        }
    }

    /**
     * Only logs the flag; nothing is stored.
     */
    public static void setIsOpenRelease(boolean z) {
        Logger.debug(TAG, "setIsOpenRelease: isOpenRelease=" + z);
    }

    public static void setMApi(String str) {
        if (!TextUtils.isEmpty(str)) {
            AdLogHelper.logWithPrefix("setMApi:", str, TAG);
            if (!str.equals(RemoteApiUrlUpdater.mApi)) {
                RemoteApiUrlUpdater.mApi = str;
                notifyMApiChanged();
            }
        }
    }

    public static void setSApi(String str) {
        if (!TextUtils.isEmpty(str)) {
            AdLogHelper.logWithPrefix("setSApi:", str, TAG);
            if (!str.equals(RemoteApiUrlUpdater.sApi)) {
                RemoteApiUrlUpdater.sApi = str;
                notifySApiChanged();
            }
        }
    }

    public static void setTApi(String str) {
        if (!TextUtils.isEmpty(str)) {
            AdLogHelper.logWithPrefix("setTApi:", str, TAG);
            if (!str.equals(RemoteApiUrlUpdater.tApi)) {
                RemoteApiUrlUpdater.tApi = str;
                notifyTApiChanged();
            }
        }
    }

    /**
     * Logs a non-empty value; nothing is stored or pushed.
     */
    public static void setVideoDetailApi(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }

        AdLogHelper.logWithPrefix("setVideoDetailApi: ", str, TAG);
    }

    /**
     * Logs a non-empty value; nothing is stored or pushed.
     */
    public static void setVideoHost(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }

        AdLogHelper.logWithPrefix("setVideoHost: ", str, TAG);
    }
}
