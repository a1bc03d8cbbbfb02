/*
 * Kotlin zero-argument function that returns H5InterstitialAdHelper's show-ad-count key on each
 * invoke.
 */
package com.dordeno.vivashow.ad;

import kotlin.jvm.functions.Function0;

public final class KeyShowAdCountFunction implements Function0 {
    @Override
    public final Object invoke() {
        return H5InterstitialAdHelper.INSTANCE.buildShowAdCountKey();
    }

}
