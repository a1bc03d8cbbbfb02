/*
 * Zero-argument Kotlin function returning MainActivity.getAdHelper() on each invoke; neither
 * constructor stores anything, including the int.
 */
package com.dordeno.vivashow.home.page;

import kotlin.jvm.functions.Function0;

public final class MainActivityHProvider implements Function0 {
    public MainActivityHProvider() {}

    @Override
    public final Object invoke() {
        return MainActivity.getAdHelper();
    }

    public MainActivityHProvider(int i) {}
}
