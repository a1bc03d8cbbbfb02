/*
 * Kotlin Function0 whose invoke() returns RemoteConfigAccessor.readValmeVikNewProcessSwitch(),
 * boxed as Object; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class ValmeVikEnabledSupplier implements Function0 {

  public ValmeVikEnabledSupplier() {
  }

  @Override
  public final Object invoke() {
    return RemoteConfigAccessor.readValmeVikNewProcessSwitch();
  }

  public ValmeVikEnabledSupplier(int i) {
  }
}
