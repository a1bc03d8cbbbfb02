/*
 * Kotlin Function0 whose invoke calls loadAllConfig on the AdConfigManager singleton on every
 * call; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.ad;

import kotlin.jvm.functions.Function0;

public final class AdSourceTwoSupplier implements Function0 {

    public AdSourceTwoSupplier() {
    }

    public AdSourceTwoSupplier(int i) {
    }

    @Override
    public final Object invoke() {
        return AdConfigManager.INSTANCE.loadAllConfig();
    }
}
