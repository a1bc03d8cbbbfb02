/*
 * Zero-argument Kotlin function returning HomeFragment.provideMastService() on each invoke;
 * neither constructor stores anything, and the int argument is ignored.
 */
package com.dordeno.vivashow.home.page;

import kotlin.jvm.functions.Function0;

public final class HomeFragmentMastServiceProvider implements Function0 {
    public HomeFragmentMastServiceProvider() {}

    @Override
    public final Object invoke() {
        return HomeFragment.provideMastService();
    }

    public HomeFragmentMastServiceProvider(int i) {}
}
