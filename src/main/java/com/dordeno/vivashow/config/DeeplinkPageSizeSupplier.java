/*
 * Kotlin Function0 whose invoke() returns RemoteConfigAccessor.readDeeplinkTemplatePageSize(),
 * boxed as Object; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class DeeplinkPageSizeSupplier implements Function0 {

  public DeeplinkPageSizeSupplier() {
  }

  @Override
  public final Object invoke() {
    return RemoteConfigAccessor.readDeeplinkTemplatePageSize();
  }

  public DeeplinkPageSizeSupplier(int i) {
  }
}
