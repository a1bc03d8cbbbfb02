/*
 * Zero-argument Kotlin function returning FragmentWrapPage.createChildTagAdapter() on each invoke;
 * neither constructor stores anything, including the int.
 */
package com.dordeno.vivashow.home.page;

import kotlin.jvm.functions.Function0;

public final class WrapPageCProvider implements Function0 {
    public WrapPageCProvider() {}

    @Override
    public final Object invoke() {
        return FragmentWrapPage.createChildTagAdapter();
    }

    public WrapPageCProvider(int i) {}
}
