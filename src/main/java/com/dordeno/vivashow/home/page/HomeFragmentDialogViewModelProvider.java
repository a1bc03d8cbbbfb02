/*
 * Zero-argument Kotlin function returning HomeFragment.provideHomeDialogViewModel() on each
 * invoke; both constructors keep no state, and the int argument is ignored.
 */
package com.dordeno.vivashow.home.page;

import kotlin.jvm.functions.Function0;

public final class HomeFragmentDialogViewModelProvider implements Function0 {
    public HomeFragmentDialogViewModelProvider() {}

    @Override
    public final Object invoke() {
        return HomeFragment.provideHomeDialogViewModel();
    }

    public HomeFragmentDialogViewModelProvider(int i) {}
}
