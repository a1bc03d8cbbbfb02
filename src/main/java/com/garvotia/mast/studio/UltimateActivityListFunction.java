/*
 * A Kotlin no-argument function that returns the result of UltimateActivity.buildList, calling it
 * again on each invoke.
 */
package com.garvotia.mast.studio;

import kotlin.jvm.functions.Function0;

public final class UltimateActivityListFunction implements Function0 {

    public UltimateActivityListFunction() {
    }

    @Override
    public final Object invoke() {
        return UltimateActivity.buildList();
    }

    public UltimateActivityListFunction(int i) {
    }
}
