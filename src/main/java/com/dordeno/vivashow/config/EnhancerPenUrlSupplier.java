/*
 * Kotlin Function0 whose invoke() calls RemoteConfigAccessor.readEnhancerPenUrl() each time; the
 * int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class EnhancerPenUrlSupplier implements Function0 {

  public EnhancerPenUrlSupplier() {
  }

  @Override
  public final Object invoke() {
    return RemoteConfigAccessor.readEnhancerPenUrl();
  }

  public EnhancerPenUrlSupplier(int i) {
  }
}
