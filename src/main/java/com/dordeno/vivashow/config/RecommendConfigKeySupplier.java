/*
 * Kotlin Function0 whose invoke() calls PersonalConfigHelper.getRecommendConfigKey(), not
 * RemoteConfigAccessor; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class RecommendConfigKeySupplier implements Function0 {

  public RecommendConfigKeySupplier() {
  }

  @Override
  public final Object invoke() {
    return PersonalConfigHelper.getRecommendConfigKey();
  }

  public RecommendConfigKeySupplier(int i) {
  }
}
