/*
 * A Kotlin no-argument function that forwards every invoke to UltimateActivity.createAdHelper and
 * returns that result unchanged.
 */
package com.garvotia.mast.studio;

import kotlin.jvm.functions.Function0;

public final class UltimateActivityAdHelperFunction implements Function0 {

    public UltimateActivityAdHelperFunction() {
    }

    @Override
    public final Object invoke() {
        return UltimateActivity.createAdHelper();
    }

    public UltimateActivityAdHelperFunction(int i) {
    }
}
