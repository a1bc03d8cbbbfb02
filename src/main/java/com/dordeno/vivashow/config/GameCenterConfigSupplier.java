/*
 * Kotlin Function0 whose invoke() calls RemoteConfigAccessor.readGameCenterConfig() each time; the
 * int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class GameCenterConfigSupplier implements Function0 {

  public GameCenterConfigSupplier() {
  }

  @Override
  public final Object invoke() {
    return RemoteConfigAccessor.readGameCenterConfig();
  }

  public GameCenterConfigSupplier(int i) {
  }
}
