package com.dordeno.vivashow.home.page;

import kotlin.jvm.functions.Function0;

public final class HomeFragmentWProvider implements Function0 {
    public HomeFragmentWProvider() {}

    @Override
    public final Object invoke() {
        // Calls HomeFragment.provideBackHomeProRewardAdHelper on every invoke; nothing is cached
        // here.
        return HomeFragment.provideBackHomeProRewardAdHelper();
    }

    public HomeFragmentWProvider(int i) {}
}
