/*
 * Kotlin Function0 whose invoke() returns RemoteConfigAccessor.readHotSearchPageSize(), boxed as
 * Object; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class HotSearchLimitSupplier implements Function0 {
    public HotSearchLimitSupplier() {
    }

    @Override
    public final Object invoke() {
        return RemoteConfigAccessor.readHotSearchPageSize();
    }

    public HotSearchLimitSupplier(int i) {
    }
}
