/*
 * Zero-argument Kotlin function returning MainActivity.createDefaultHomeFragment() on each invoke;
 * neither constructor keeps state, and the int argument is ignored.
 */
package com.dordeno.vivashow.home.page;

import kotlin.jvm.functions.Function0;

public final class MainActivityHomeFragmentProvider implements Function0 {
    public MainActivityHomeFragmentProvider() {}

    @Override
    public final Object invoke() {
        return MainActivity.createDefaultHomeFragment();
    }

    public MainActivityHomeFragmentProvider(int i) {}
}
