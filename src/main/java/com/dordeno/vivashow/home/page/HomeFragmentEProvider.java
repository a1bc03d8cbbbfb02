package com.dordeno.vivashow.home.page;

import kotlin.jvm.functions.Function0;

public final class HomeFragmentEProvider implements Function0 {
    public HomeFragmentEProvider() {}

    @Override
    public final Object invoke() {
        // Calls HomeFragment.provideHomeDialogViewModel on every invoke; nothing is cached here.
        return HomeFragment.provideHomeDialogViewModel();
    }

    public HomeFragmentEProvider(int i) {}
}
