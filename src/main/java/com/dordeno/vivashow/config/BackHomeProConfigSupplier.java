/*
 * Kotlin Function0 whose invoke() calls getBackHomeProConfig on the RemoteConfigAccessor.INSTANCE
 * singleton, not a static; the int argument is ignored.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class BackHomeProConfigSupplier implements Function0 {
    public BackHomeProConfigSupplier() {
    }

    @Override
    public final Object invoke() {
        return RemoteConfigAccessor.INSTANCE.getBackHomeProConfig();
    }

    public BackHomeProConfigSupplier(int i) {
    }
}
