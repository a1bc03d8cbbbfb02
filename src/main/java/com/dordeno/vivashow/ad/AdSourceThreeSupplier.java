/*
 * Kotlin Function0 whose invoke calls fetchH5GameAdConfig on the H5InterstitialAdHelper singleton
 * on every call; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.ad;

import kotlin.jvm.functions.Function0;

public final class AdSourceThreeSupplier implements Function0 {

    public AdSourceThreeSupplier() {
    }

    public AdSourceThreeSupplier(int i) {
    }

    @Override
    public final Object invoke() {
        return H5InterstitialAdHelper.INSTANCE.fetchH5GameAdConfig();
    }
}
