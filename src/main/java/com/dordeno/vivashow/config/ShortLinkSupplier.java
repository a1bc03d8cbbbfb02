/*
 * Kotlin Function0 whose invoke() returns RemoteConfigAccessor.isShortLinkSwitchOn(), boxed as
 * Object; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class ShortLinkSupplier implements Function0 {
    public ShortLinkSupplier() {
    }

    @Override
    public final Object invoke() {
        return RemoteConfigAccessor.isShortLinkSwitchOn();
    }

    public ShortLinkSupplier(int i) {
    }
}
