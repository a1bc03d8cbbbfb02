/*
 * Kotlin Function0 whose invoke() returns RemoteConfigAccessor.readAdSaasRequestInterval(), boxed
 * as Object; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class AdSaasRequestIntervalSupplier implements Function0 {

  public AdSaasRequestIntervalSupplier() {
  }

  @Override
  public final Object invoke() {
    return RemoteConfigAccessor.readAdSaasRequestInterval();
  }

  public AdSaasRequestIntervalSupplier(int i) {
  }
}
