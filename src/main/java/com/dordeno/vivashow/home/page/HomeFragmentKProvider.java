package com.dordeno.vivashow.home.page;

import kotlin.jvm.functions.Function0;

public final class HomeFragmentKProvider implements Function0 {
    public HomeFragmentKProvider() {}

    @Override
    public final Object invoke() {
        // Calls HomeFragment.provideCloseFloatBannerAdHelper on every invoke; nothing is cached
        // here.
        return HomeFragment.provideCloseFloatBannerAdHelper();
    }

    public HomeFragmentKProvider(int i) {}
}
