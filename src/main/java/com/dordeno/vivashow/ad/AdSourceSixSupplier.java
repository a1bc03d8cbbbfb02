/*
 * Kotlin Function0 whose invoke calls obtainAd on the ProTemplateInterstitialAd singleton on every
 * call; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.ad;

import kotlin.jvm.functions.Function0;

public final class AdSourceSixSupplier implements Function0 {

    public AdSourceSixSupplier() {
    }

    public AdSourceSixSupplier(int i) {
    }

    @Override
    public final Object invoke() {
        return ProTemplateInterstitialAd.INSTANCE.obtainAd();
    }
}
