/*
 * Each invoke constructs and returns a new RelatedTemplateLoader, so every caller gets its own
 * instance; the int constructor argument is ignored.
 */
package com.dordeno.vivashow.home.viewmodel;

import apiservice.RelatedTemplateLoader;

import kotlin.jvm.functions.Function0;

public final class TemplateStoreSupplier implements Function0<Object> {
    public TemplateStoreSupplier() {}

    @Override
    public final Object invoke() {
        return new RelatedTemplateLoader();
    }

    public TemplateStoreSupplier(int i) {}
}
