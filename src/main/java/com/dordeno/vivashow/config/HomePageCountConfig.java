package com.dordeno.vivashow.config;

import app.AppConstants;
import app.config3.AppConfig;
import app.json.RemoteConfigManager;

import java.io.Serializable;

/**
 * Page size of the home template feed (FragmentTemplateList), read from remote config.
 */
public class HomePageCountConfig implements Serializable {

    private int realTimePageCount = 50;

    private static HomePageCountConfig defaultValue() {
        return new HomePageCountConfig();
    }

    public static HomePageCountConfig getRemoteValue() {
        // The debug key is used when launched from a notification or when debugging is on;
        // otherwise the release key is used.
        HomePageCountConfig config = RemoteConfigManager.getInstance().getObject(
                !AppConfig.fromNotification && !AppConfig.debugEnabled
                        ? AppConstants.RemoteConfigKeys.homePageCountV122
                        : AppConstants.RemoteConfigKeys.homePageCountV122Debug,
                HomePageCountConfig.class);

        // A null result falls back to the built-in default of 50.
        return config != null ? config : defaultValue();
    }

    public int getRealTimePageCount() {
        return realTimePageCount;
    }
}
