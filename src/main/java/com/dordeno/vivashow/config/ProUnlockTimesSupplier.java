/*
 * Kotlin Function0 whose invoke() returns RemoteConfigAccessor.readProTemplateAutoUnlockTimes(),
 * boxed as Object; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class ProUnlockTimesSupplier implements Function0 {

  public ProUnlockTimesSupplier() {
  }

  @Override
  public final Object invoke() {
    return RemoteConfigAccessor.readProTemplateAutoUnlockTimes();
  }

  public ProUnlockTimesSupplier(int i) {
  }
}
