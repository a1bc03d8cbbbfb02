/*
 * Kotlin Function0 whose invoke() returns RemoteConfigAccessor.readEnhancerPenSwitch(), boxed as
 * Object; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class EnhancerPenSwitchSupplier implements Function0 {

  public EnhancerPenSwitchSupplier() {
  }

  @Override
  public final Object invoke() {
    return RemoteConfigAccessor.readEnhancerPenSwitch();
  }

  public EnhancerPenSwitchSupplier(int i) {
  }
}
