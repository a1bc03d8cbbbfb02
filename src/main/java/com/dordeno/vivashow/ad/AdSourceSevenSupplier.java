/*
 * Kotlin Function0 whose invoke calls the static TemplateListAdHelper.computeUserKey on every
 * call; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.ad;

import kotlin.jvm.functions.Function0;

public final class AdSourceSevenSupplier implements Function0 {

    public AdSourceSevenSupplier() {
    }

    public AdSourceSevenSupplier(int i) {
    }

    @Override
    public final Object invoke() {
        return TemplateListAdHelper.computeUserKey();
    }
}
