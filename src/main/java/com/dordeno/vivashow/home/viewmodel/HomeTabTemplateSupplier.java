/*
 * Each invoke delegates to HomeTabTemplateViewModel.createForYouTabLiveData and returns its
 * result; the int constructor argument is ignored.
 */
package com.dordeno.vivashow.home.viewmodel;

import kotlin.jvm.functions.Function0;

public final class HomeTabTemplateSupplier implements Function0<Object> {
    public HomeTabTemplateSupplier() {}

    @Override
    public final Object invoke() {
        return HomeTabTemplateViewModel.createForYouTabLiveData();
    }

    public HomeTabTemplateSupplier(int i) {}
}
