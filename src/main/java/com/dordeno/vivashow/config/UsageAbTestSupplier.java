/*
 * Kotlin Function0 whose invoke() returns RemoteConfigAccessor.readUsageAbTestOpen(), boxed as
 * Object; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class UsageAbTestSupplier implements Function0 {

  public UsageAbTestSupplier() {
  }

  @Override
  public final Object invoke() {
    return RemoteConfigAccessor.readUsageAbTestOpen();
  }

  public UsageAbTestSupplier(int i) {
  }
}
