/*
 * Kotlin Function0 whose invoke() calls RemoteConfigAccessor.readSplashGuideAdModeConfig() each
 * time; the int constructor ignores its argument, so both constructors are equivalent.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class SplashGuideConfigSupplier implements Function0 {
    public SplashGuideConfigSupplier() {
    }

    @Override
    public final Object invoke() {
        return RemoteConfigAccessor.readSplashGuideAdModeConfig();
    }

    public SplashGuideConfigSupplier(int i) {
    }
}
