/*
 * Zero-argument Kotlin function returning HomeFragment.provideFloatBannerAdHelper() on each
 * invoke; neither constructor keeps state, and the int argument goes unused.
 */
package com.dordeno.vivashow.home.page;

import kotlin.jvm.functions.Function0;

public final class HomeFragmentFloatBannerAdProvider implements Function0 {
    public HomeFragmentFloatBannerAdProvider() {}

    @Override
    public final Object invoke() {
        return HomeFragment.provideFloatBannerAdHelper();
    }

    public HomeFragmentFloatBannerAdProvider(int i) {}
}
