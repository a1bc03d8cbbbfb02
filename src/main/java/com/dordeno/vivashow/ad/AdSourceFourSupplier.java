/*
 * Kotlin Function0 whose invoke calls the static CloudSpeedUpRewardAd.readSpeedUpConfig on every
 * call; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.ad;

import kotlin.jvm.functions.Function0;

public final class AdSourceFourSupplier implements Function0 {

    public AdSourceFourSupplier() {
    }

    public AdSourceFourSupplier(int i) {
    }

    @Override
    public final Object invoke() {
        return CloudSpeedUpRewardAd.readSpeedUpConfig();
    }
}
