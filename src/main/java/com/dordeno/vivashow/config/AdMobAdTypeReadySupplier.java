/*
 * Kotlin Function0 whose invoke() calls RemoteConfigAccessor.readAdMobPreloadSwitch() each time;
 * the int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class AdMobAdTypeReadySupplier implements Function0 {
    public AdMobAdTypeReadySupplier() {
    }

    @Override
    public final Object invoke() {
        return RemoteConfigAccessor.readAdMobPreloadSwitch();
    }

    public AdMobAdTypeReadySupplier(int i) {
    }
}
