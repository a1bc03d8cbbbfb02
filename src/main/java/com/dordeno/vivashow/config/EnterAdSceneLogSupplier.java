/*
 * Kotlin Function0 whose invoke() returns RemoteConfigAccessor.readLogEnterAdSceneOpen(), boxed as
 * Object; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class EnterAdSceneLogSupplier implements Function0 {

  public EnterAdSceneLogSupplier() {
  }

  @Override
  public final Object invoke() {
    return RemoteConfigAccessor.readLogEnterAdSceneOpen();
  }

  public EnterAdSceneLogSupplier(int i) {
  }
}
