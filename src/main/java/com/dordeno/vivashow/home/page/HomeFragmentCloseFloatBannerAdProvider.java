/*
 * Zero-argument Kotlin function that returns HomeFragment.provideCloseFloatBannerAdHelper() on
 * each invoke; neither constructor keeps state, and the int argument is ignored.
 */
package com.dordeno.vivashow.home.page;

import kotlin.jvm.functions.Function0;

public final class HomeFragmentCloseFloatBannerAdProvider implements Function0 {
    public HomeFragmentCloseFloatBannerAdProvider() {}

    @Override
    public final Object invoke() {
        return HomeFragment.provideCloseFloatBannerAdHelper();
    }

    public HomeFragmentCloseFloatBannerAdProvider(int i) {}
}
