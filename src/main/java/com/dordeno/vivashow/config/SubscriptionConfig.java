package com.dordeno.vivashow.config;

import androidx.annotation.NonNull;

import java.io.Serializable;

import app.config3.AppConfig;
import app.json.RemoteConfigManager;

/**
 * Remote subscription switches. newAdUserOpen turns on the daily subscription quota for new ad
 * users (SubsAndAdsCycleHelper.shouldShowNewAd); off when the remote value is absent.
 */
public class SubscriptionConfig implements Serializable {

    private boolean newAdUserOpen;

    public static SubscriptionConfig defaultValue() {
        return new SubscriptionConfig();
    }

    @NonNull
    public static SubscriptionConfig getRemoteValue() {
        String remoteKey;
        if (AppConfig.fromNotification || AppConfig.debugEnabled) {
            remoteKey = "debug_subscription_config";
        } else {
            remoteKey = "RELEASE_SUBSCRIPTION_CONFIG";
        }

        SubscriptionConfig jsonObj = RemoteConfigManager.getInstance().
                getObject(remoteKey, SubscriptionConfig.class);

        if (jsonObj == null) {
            jsonObj = defaultValue();
        }
        return jsonObj;
    }

    public boolean isNewAdUserOpen() {
        return newAdUserOpen;
    }
}
