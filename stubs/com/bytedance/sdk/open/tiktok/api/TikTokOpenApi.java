// Stand-in for the TikTok OpenSDK's com.bytedance.sdk.open.tiktok.api.TikTokOpenApi (not on Maven Central).
// The TikTok app is never installed here, so no response intent ever carries a result.
package com.bytedance.sdk.open.tiktok.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.tiktok.TikTokOpenConfig;
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.tiktok.share.Share;

public class TikTokOpenApi {
    private final Activity activity;
    private final TikTokOpenConfig config;

    public TikTokOpenApi(Activity activity, TikTokOpenConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public boolean isAppInstalled() {
        return false;
    }

    /**
     * Returns false when the intent carries no TikTok response; the handler is then not called.
     */
    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        return false;
    }

    /**
     * Hands the request to the TikTok app; without the app there is nothing to hand it to, so
     * false.
     */
    public boolean share(Share.Request request) {
        return isAppInstalled() && request != null && request.mMediaContent != null;
    }
}
