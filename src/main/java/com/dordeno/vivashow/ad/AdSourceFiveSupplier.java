/*
 * Kotlin Function0 whose invoke calls createAdManager on the H5InterstitialAdHelper singleton on
 * every call, caching nothing; both constructors do nothing.
 */
package com.dordeno.vivashow.ad;

import kotlin.jvm.functions.Function0;

public final class AdSourceFiveSupplier implements Function0 {

    public AdSourceFiveSupplier() {
    }

    public AdSourceFiveSupplier(int i) {
    }

    @Override
    public final Object invoke() {
        return H5InterstitialAdHelper.INSTANCE.createAdManager();
    }
}
