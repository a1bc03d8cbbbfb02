/*
 * Each invoke delegates to HomeTabTemplateViewModel.createEmptyGroupListLiveData and returns its
 * result; the int constructor argument is ignored.
 */
package com.dordeno.vivashow.home.viewmodel;

import kotlin.jvm.functions.Function0;

public final class EmptyGroupListSupplier implements Function0<Object> {
    public EmptyGroupListSupplier() {}

    @Override
    public final Object invoke() {
        return HomeTabTemplateViewModel.createEmptyGroupListLiveData();
    }

    public EmptyGroupListSupplier(int i) {}
}
