/*
 * Kotlin Function0 whose invoke() returns RemoteConfigAccessor.readHighQualityExportUi(), boxed as
 * Object; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class HighQualityExportUiSupplier implements Function0 {

  public HighQualityExportUiSupplier() {
  }

  @Override
  public final Object invoke() {
    return RemoteConfigAccessor.readHighQualityExportUi();
  }

  public HighQualityExportUiSupplier(int i) {
  }
}
