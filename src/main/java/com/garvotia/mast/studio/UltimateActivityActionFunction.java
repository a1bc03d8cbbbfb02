/*
 * A Kotlin no-argument function that forwards every invoke to UltimateActivity.performAction and
 * returns its result unchanged.
 */
package com.garvotia.mast.studio;

import kotlin.jvm.functions.Function0;

public final class UltimateActivityActionFunction implements Function0 {

    public UltimateActivityActionFunction() {
    }

    @Override
    public final Object invoke() {
        return UltimateActivity.performAction();
    }

    public UltimateActivityActionFunction(int i) {
    }
}
