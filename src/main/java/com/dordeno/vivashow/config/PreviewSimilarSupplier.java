/*
 * Kotlin Function0 whose invoke() calls RemoteConfigAccessor.readPreviewSimilarConfig() each time;
 * the int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class PreviewSimilarSupplier implements Function0 {
    public PreviewSimilarSupplier() {
    }

    @Override
    public final Object invoke() {
        return RemoteConfigAccessor.readPreviewSimilarConfig();
    }

    public PreviewSimilarSupplier(int i) {
    }
}
