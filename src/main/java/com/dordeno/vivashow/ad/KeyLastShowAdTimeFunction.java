/*
 * Kotlin zero-argument function that returns H5InterstitialAdHelper's last-show-ad-time key on
 * each invoke.
 */
package com.dordeno.vivashow.ad;

import kotlin.jvm.functions.Function0;

public final class KeyLastShowAdTimeFunction implements Function0 {
    @Override
    public final Object invoke() {
        return H5InterstitialAdHelper.INSTANCE.buildLastShowAdTimeKey();
    }

}
