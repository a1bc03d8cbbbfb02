/*
 * Kotlin Function0 whose invoke() returns RemoteConfigAccessor.readHomeFloaterBannerSwitch(),
 * boxed as Object; the int constructor ignores its argument, so both constructors are equivalent.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class HomeFloaterEnabledSupplier implements Function0 {
    public HomeFloaterEnabledSupplier() {
    }

    @Override
    public final Object invoke() {
        return RemoteConfigAccessor.readHomeFloaterBannerSwitch();
    }

    public HomeFloaterEnabledSupplier(int i) {
    }
}
