/*
 * Kotlin Function0 whose invoke calls buildEnterPageCountKey on the H5InterstitialAdHelper
 * singleton on every call; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.ad;

import kotlin.jvm.functions.Function0;

public final class AdSourceOneSupplier implements Function0 {

    public AdSourceOneSupplier() {
    }

    public AdSourceOneSupplier(int i) {
    }

    @Override
    public final Object invoke() {
        return H5InterstitialAdHelper.INSTANCE.buildEnterPageCountKey();
    }
}
