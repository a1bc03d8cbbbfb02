package com.dordeno.vivashow.home.page;

import kotlin.jvm.functions.Function0;

public final class HomeFragmentYProvider implements Function0 {
    public HomeFragmentYProvider() {}

    @Override
    public final Object invoke() {
        // Calls HomeFragment.provideTemplateTabAdapter on every invoke; nothing is cached here.
        return HomeFragment.provideTemplateTabAdapter();
    }

    public HomeFragmentYProvider(int i) {}
}
