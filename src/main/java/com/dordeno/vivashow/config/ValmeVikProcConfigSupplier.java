/*
 * Kotlin Function0 whose invoke() calls RemoteConfigAccessor.readValmeVikNewProcessConfig() each
 * time; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class ValmeVikProcConfigSupplier implements Function0 {

  public ValmeVikProcConfigSupplier() {
  }

  @Override
  public final Object invoke() {
    return RemoteConfigAccessor.readValmeVikNewProcessConfig();
  }

  public ValmeVikProcConfigSupplier(int i) {
  }
}
