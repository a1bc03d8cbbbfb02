package com.dordeno.vivashow.home.viewmodel;

import kotlin.jvm.functions.Function0;

/**
 * Each invoke asks createDefaultTabData again; the int constructor argument is ignored.
 */
public final class TabDataSupplier implements Function0<Object> {
    public TabDataSupplier() {}

    @Override
    public final Object invoke() {
        return TemplateListViewModel.createDefaultTabData();
    }

    public TabDataSupplier(int i) {}
}
