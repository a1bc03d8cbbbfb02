/*
 * Keeps four host URLs in public static fields and pushes changes into NetRemoteConfig. Each
 * setter ignores empty input and logs the rest; only when the value differs from the stored one
 * does it overwrite the field and call the matching notify method. A notify method writes the
 * field to the debug or release slot chosen by AppConfig.debugEnabled, skipping empty values, and
 * then clears one cached client in ApiClientCache.
 */
package com.privatra.lite.video.editor.helper;

import android.text.TextUtils;

import app.api.ApiClientCache;
import app.config3.AppConfig;
import app.log.Logger;
import network.NetRemoteConfig;

public class RemoteApiUrlUpdater {

    public static final String TAG = "NetRemoteConfigHelper";

    /**
     * Defaults used until a setter stores a different non-empty value; setters compare against
     * these with equals.
     */
    public static String baseApi="https://api.video-editor.example";
    public static String sApi="https://media.video-editor.example";
    public static String tApi="https://media.video-editor.example";
    public static String mApi="https://media.video-editor.example";

    /**
     * Logs the flag and URL even when baseApi is empty, and clears baseClient whether or not a URL
     * was pushed.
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
        ApiClientCache.mediaClient = null;
    }

    /**
     * Debug builds write tApi through setDebugMediaUrl and release builds through setMediaBaseUrl,
     * then tApiClient is cleared.
     */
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
     * Example: calling setBaseApi twice with the same URL logs twice but notifies once, so the
     * cached base client is cleared only on a real change.
     */
    public static void setBaseApi(String url) {
        if (!TextUtils.isEmpty(url)) {
            AdLogHelper.logWithPrefix("setBaseApi:", url, TAG);
            if (!url.equals(RemoteApiUrlUpdater.baseApi)) {
                RemoteApiUrlUpdater.baseApi = url;
                notifyBaseUrlChanged();
            }
        }
    }

    /**
     * Only logs the flag; nothing is stored or pushed.
     */
    public static void setIsOpenRelease(boolean isOpenRelease) {
        Logger.debug(TAG, "setIsOpenRelease: isOpenRelease=" + isOpenRelease);
    }

    public static void setMApi(String url) {
        if (!TextUtils.isEmpty(url)) {
            AdLogHelper.logWithPrefix("setMApi:", url, TAG);
            if (!url.equals(RemoteApiUrlUpdater.mApi)) {
                RemoteApiUrlUpdater.mApi = url;
                notifyMApiChanged();
            }
        }
    }

    public static void setSApi(String url) {
        if (!TextUtils.isEmpty(url)) {
            AdLogHelper.logWithPrefix("setSApi:", url, TAG);
            if (!url.equals(RemoteApiUrlUpdater.sApi)) {
                RemoteApiUrlUpdater.sApi = url;
                notifySApiChanged();
            }
        }
    }

    public static void setTApi(String url) {
        if (!TextUtils.isEmpty(url)) {
            AdLogHelper.logWithPrefix("setTApi:", url, TAG);
            if (!url.equals(RemoteApiUrlUpdater.tApi)) {
                RemoteApiUrlUpdater.tApi = url;
                notifyTApiChanged();
            }
        }
    }

    /**
     * Logs non-empty values only; the URL is neither stored nor forwarded.
     */
    public static void setVideoDetailApi(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        AdLogHelper.logWithPrefix("setVideoDetailApi: ", url, TAG);
    }

    public static void setVideoHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        AdLogHelper.logWithPrefix("setVideoHost: ", url, TAG);
    }
}
