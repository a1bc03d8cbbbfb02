/*
 * Kotlin Function0 whose invoke() calls RemoteConfigAccessor.readMagicConfig() each time; the int
 * constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class MagicConfigSupplier implements Function0 {
    public MagicConfigSupplier() {
    }

    @Override
    public final Object invoke() {
        return RemoteConfigAccessor.readMagicConfig();
    }

    public MagicConfigSupplier(int i) {
    }
}
