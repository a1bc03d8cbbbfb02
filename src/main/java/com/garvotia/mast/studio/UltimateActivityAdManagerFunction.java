/*
 * A Kotlin no-argument function that forwards every invoke to UltimateActivity.getAdManager and
 * returns that result unchanged.
 */
package com.garvotia.mast.studio;

import kotlin.jvm.functions.Function0;

public final class UltimateActivityAdManagerFunction implements Function0 {

    public UltimateActivityAdManagerFunction() {
    }

    @Override
    public final Object invoke() {
        return UltimateActivity.getAdManager();
    }

    public UltimateActivityAdManagerFunction(int i) {
    }
}
