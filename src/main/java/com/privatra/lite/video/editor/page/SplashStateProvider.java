/*
 * Kotlin Function0 returning SplashActivity.isPersonalRO() on each invoke; the int constructor
 * ignores its argument.
 */
package com.privatra.lite.video.editor.page;

import kotlin.jvm.functions.Function0;

public final class SplashStateProvider implements Function0 {
    public SplashStateProvider() {
    }

    @Override
    public final Object invoke() {
        return SplashActivity.isPersonalRO();
    }

    public SplashStateProvider(int i) {
    }
}
