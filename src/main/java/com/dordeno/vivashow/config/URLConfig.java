/*
 * Web links and one feature switch, fetched as an object from RemoteConfigManager under a release
 * or debug key. Each getter takes a caller-supplied default and returns it whenever the remote
 * value is null or empty, so callers keep control of fallbacks.
 */
package com.dordeno.vivashow.config;

import android.text.TextUtils;

import app.config3.AppConfig;
import app.json.RemoteConfigManager;

import java.io.Serializable;

public class URLConfig implements Serializable {

    /**
     * These fields stay null unless the remote object supplies them, and the getters below guard
     * against that.
     */
    private String agreement;
    private String privacy;
    private String rules;
    private String shareApp;
    private String becomeCreator;
    private String editFeedback;
    private String saverFeedback;
    private String openBecomeCreator;

    public static URLConfig getRemoteConfig() {
        // The release key is used only when fromNotification and debugEnabled are both false.
        URLConfig config = RemoteConfigManager.getInstance().getObject(
                !AppConfig.fromNotification && !AppConfig.debugEnabled ? "RELEASE_URL_CONFIG" : "debug_url_config",
                URLConfig.class
        );

        // The fallback instance has every field null, so each getter then returns the caller's
        // default.
        return config != null ? config : new URLConfig();
    }

    public String getAgreement(String def) {
        // For example, with agreement null or "", getAgreement("x") returns "x"; any non-empty
        // value, even whitespace, is returned unchanged.
        return TextUtils.isEmpty(agreement) ? def : agreement;
    }

    public String getPrivacy(String def) {
        return TextUtils.isEmpty(privacy) ? def : privacy;
    }

    public String getRules(String def) {
        return TextUtils.isEmpty(rules) ? def : rules;
    }

    public String getShareApp(String def) {
        return TextUtils.isEmpty(shareApp) ? def : shareApp;
    }

    public String getEditFeedback(String def) {
        return TextUtils.isEmpty(editFeedback) ? def : editFeedback;
    }

    public String getBecomeCreator(String def) {
        return TextUtils.isEmpty(becomeCreator) ? def : becomeCreator;
    }

    public String getSaverFeedback(String def) {
        return TextUtils.isEmpty(saverFeedback) ? def : saverFeedback;
    }

    public boolean isOpenBecomeCreator(boolean def) {
        // An empty value gives def. A non-empty value is compared case-insensitively to "open", so
        // "close" gives false even when def is true.
        return TextUtils.isEmpty(openBecomeCreator)
                ? def
                : "open".equalsIgnoreCase(openBecomeCreator);
    }

}
