package com.dordeno.vivashow.home.page;

import kotlin.jvm.functions.Function0;

public final class MainActivityBProvider implements Function0 {
    public MainActivityBProvider() {}

    @Override
    public final Object invoke() {
        // Calls MainActivity.createDefaultHomeFragment, so each invoke yields a new fragment.
        return MainActivity.createDefaultHomeFragment();
    }

    public MainActivityBProvider(int i) {}
}
