/*
 * Holds a text shown for turning off personalized recommendation, loaded as an object from
 * RemoteConfigManager under a release or debug key. A built-in English text is used whenever the
 * remote object or its field is missing or empty.
 */
package com.dordeno.vivashow.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.config3.AppConfig;
import app.json.RemoteConfigManager;

import java.io.Serializable;

public class TextConfig implements Serializable {

    /**
     * Serves both as the field's initial value and as the fallback when the field is emptied.
     */
    private static final String DEFAULT_CLOSE_RECOMMEND_TIP = "Personalized Recommendation\nIn order to ensure the quality of the recommended content, and recommend the templates and related content that you may be interested in, we will provide you with better personalized services based on the following related necessary log information (such as click, use, save and other action information). If you are not interested in the recommended content, you may close Personalized Recommendation . This will help you achieve the control and independent decision-making for the recommended content.";
    public static TextConfig defaultValue() {
        return new TextConfig();
    }

    @NonNull
    public static TextConfig getRemoteValue() {
        // The release key is chosen only when neither fromNotification nor debugEnabled is set.
        // Otherwise the debug key is read.
        TextConfig config = RemoteConfigManager.getInstance().getObject(
                !AppConfig.fromNotification && !AppConfig.debugEnabled ? "RELEASE_TEXT_CONFIG_V134" : "debug_text_config_v134",
                TextConfig.class);
        // A null result is replaced by a fresh default, so callers always get an instance, as
        // @NonNull promises.
        return config != null ? config : defaultValue();
    }

    private String closeRecommendTip = DEFAULT_CLOSE_RECOMMEND_TIP;

    public String getCloseRecommendPopTip() {
        // TextUtils.isEmpty is true for both null and "", so a remote value that is blank or set
        // to null still yields the built-in tip.
        if (TextUtils.isEmpty(closeRecommendTip)) {
            return DEFAULT_CLOSE_RECOMMEND_TIP;
        } else {
            return closeRecommendTip;
        }
    }
}
