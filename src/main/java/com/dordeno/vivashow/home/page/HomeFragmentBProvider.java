package com.dordeno.vivashow.home.page;

import kotlin.jvm.functions.Function0;

/**
 * Calls HomeFragment.provideMastService on every invoke; no result is cached here.
 */
public final class HomeFragmentBProvider implements Function0 {
    public HomeFragmentBProvider() {}

    @Override
    public final Object invoke() {
        return HomeFragment.provideMastService();
    }

    /**
     * The int argument is ignored; it behaves like the no-arg constructor.
     */
    public HomeFragmentBProvider(int i) {}
}
