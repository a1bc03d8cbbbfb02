/*
 * Kotlin Function0 that returns AdGuideItemNativeAdFragment.getSplashNativeAdConfig() on every
 * invoke; the int constructor ignores its argument.
 */
package com.privatra.lite.video.editor.page;

import kotlin.jvm.functions.Function0;

public final class AdGuideItemAdProvider implements Function0 {
    public AdGuideItemAdProvider() {
    }

    @Override
    public final Object invoke() {
        return AdGuideItemNativeAdFragment.getSplashNativeAdConfig();
    }

    public AdGuideItemAdProvider(int i) {
    }
}
