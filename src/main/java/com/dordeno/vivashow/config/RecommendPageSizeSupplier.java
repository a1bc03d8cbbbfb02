/*
 * Kotlin Function0 whose invoke() returns RemoteConfigAccessor.readRecommendSearchPageSize(),
 * boxed as Object; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class RecommendPageSizeSupplier implements Function0 {

  public RecommendPageSizeSupplier() {
  }

  @Override
  public final Object invoke() {
    return RemoteConfigAccessor.readRecommendSearchPageSize();
  }

  public RecommendPageSizeSupplier(int i) {
  }
}
