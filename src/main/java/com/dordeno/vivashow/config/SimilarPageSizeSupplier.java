/*
 * Kotlin Function0 whose invoke() returns RemoteConfigAccessor.readSimilarRecommendPageSize(),
 * boxed as Object; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class SimilarPageSizeSupplier implements Function0 {
    public SimilarPageSizeSupplier() {
    }

    @Override
    public final Object invoke() {
        return RemoteConfigAccessor.readSimilarRecommendPageSize();
    }

    public SimilarPageSizeSupplier(int i) {
    }
}
