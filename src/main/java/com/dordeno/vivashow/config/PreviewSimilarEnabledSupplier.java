/*
 * Kotlin Function0 whose invoke() returns RemoteConfigAccessor.readPreviewSimilarSwitch(), boxed
 * as Object; the int constructor ignores its argument, so both constructors are equivalent.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class PreviewSimilarEnabledSupplier implements Function0 {
    public PreviewSimilarEnabledSupplier() {
    }

    @Override
    public final Object invoke() {
        return RemoteConfigAccessor.readPreviewSimilarSwitch();
    }

    public PreviewSimilarEnabledSupplier(int i) {
    }
}
