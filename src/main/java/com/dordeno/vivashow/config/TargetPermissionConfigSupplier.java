/*
 * Kotlin Function0 whose invoke() calls RemoteConfigAccessor.readTarget34PartPermissionConfig()
 * each time; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class TargetPermissionConfigSupplier implements Function0 {
  public TargetPermissionConfigSupplier() {
  }

  @Override
  public final Object invoke() {
    return RemoteConfigAccessor.readTarget34PartPermissionConfig();
  }

  public TargetPermissionConfigSupplier(int i) {
  }
}
