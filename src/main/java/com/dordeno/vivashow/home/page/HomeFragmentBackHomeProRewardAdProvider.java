/*
 * Zero-argument Kotlin function that returns HomeFragment.provideBackHomeProRewardAdHelper() on
 * each invoke; neither constructor keeps any state, and the int argument is ignored.
 */
package com.dordeno.vivashow.home.page;

import kotlin.jvm.functions.Function0;

public final class HomeFragmentBackHomeProRewardAdProvider implements Function0 {
    public HomeFragmentBackHomeProRewardAdProvider() {}

    @Override
    public final Object invoke() {
        return HomeFragment.provideBackHomeProRewardAdHelper();
    }

    public HomeFragmentBackHomeProRewardAdProvider(int i) {}
}
