/*
 * Zero-argument Kotlin function returning HomeFragment.provideTemplateTabAdapter() on each invoke;
 * neither constructor keeps any state, and the int argument is ignored.
 */
package com.dordeno.vivashow.home.page;

import kotlin.jvm.functions.Function0;

public final class HomeFragmentTemplateTabAdapterProvider implements Function0 {
    public HomeFragmentTemplateTabAdapterProvider() {}

    @Override
    public final Object invoke() {
        return HomeFragment.provideTemplateTabAdapter();
    }

    public HomeFragmentTemplateTabAdapterProvider(int i) {}
}
