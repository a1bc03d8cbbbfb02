package com.dordeno.vivashow.home.viewmodel;

import kotlin.jvm.functions.Function0;

/**
 * Each invoke asks createCacheHolder again; the int constructor argument is ignored.
 */
public final class CacheHolderSupplier implements Function0<Object> {
    public CacheHolderSupplier() {}

    @Override
    public final Object invoke() {
        return TemplateListViewModel.createCacheHolder();
    }

    public CacheHolderSupplier(int i) {}
}
