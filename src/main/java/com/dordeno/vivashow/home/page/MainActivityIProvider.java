/*
 * Zero-argument Kotlin function returning MainActivity.provideUploadDialog() on each invoke;
 * neither constructor stores anything, including the int.
 */
package com.dordeno.vivashow.home.page;

import kotlin.jvm.functions.Function0;

public final class MainActivityIProvider implements Function0 {
    public MainActivityIProvider() {}

    @Override
    public final Object invoke() {
        return MainActivity.provideUploadDialog();
    }

    public MainActivityIProvider(int i) {}
}
