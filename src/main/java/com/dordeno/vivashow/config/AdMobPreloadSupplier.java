/*
 * Kotlin Function0 whose invoke() calls RemoteConfigAccessor.readAdMobPreloadFunConfig() each
 * time; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class AdMobPreloadSupplier implements Function0 {
    public AdMobPreloadSupplier() {
    }

    @Override
    public final Object invoke() {
        return RemoteConfigAccessor.readAdMobPreloadFunConfig();
    }

    public AdMobPreloadSupplier(int i) {
    }
}
