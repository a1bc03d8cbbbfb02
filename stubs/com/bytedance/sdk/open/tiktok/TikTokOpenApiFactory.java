// Stand-in for the TikTok OpenSDK's com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory (not on Maven Central).
// init keeps the config; create returns an API object for an activity.
package com.bytedance.sdk.open.tiktok;

import android.app.Activity;

import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;

public class TikTokOpenApiFactory {
    private static TikTokOpenConfig config;

    public static boolean init(TikTokOpenConfig openConfig) {
        if (openConfig == null) {
            return false;
        }
        config = openConfig;
        return true;
    }

    public static TikTokOpenApi create(Activity activity) {
        return new TikTokOpenApi(activity, config);
    }
}
