/*
 * Captures a TemplateShareManager, a TikTok Share.Request and a TikTokOpenApi instance, and when
 * invoked as a Function1 hands all three plus the text argument to
 * TemplateShareManager.shareTiktok.
 */
package com.dordeno.vivashow.video.share;

import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.share.Share;

import kotlin.jvm.functions.Function1;

public final class ShareRequestStringAction implements Function1 {
    public final TikTokOpenApi api;
    public final TemplateShareManager helper;
    public final Share.Request request;

    public ShareRequestStringAction(TemplateShareManager helper, Share.Request request, TikTokOpenApi api) {
        this.helper = helper;
        this.request = request;
        this.api = api;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object shareText) {
        // The argument is cast to String, so any other type throws ClassCastException before
        // shareTiktok runs.
        TemplateShareManager.shareTiktok(this.helper, this.request, this.api, (String) shareText);
        // Returns null, so nothing about the share's outcome comes back through this Function1
        // result.
        return null;
    }
}
