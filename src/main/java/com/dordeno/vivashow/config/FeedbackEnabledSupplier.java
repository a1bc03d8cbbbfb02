/*
 * Kotlin Function0 whose invoke() returns RemoteConfigAccessor.isFeedbackOpenInCountry(), boxed as
 * Object; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class FeedbackEnabledSupplier implements Function0 {

  public FeedbackEnabledSupplier() {
  }

  @Override
  public final Object invoke() {
    return RemoteConfigAccessor.isFeedbackOpenInCountry();
  }

  public FeedbackEnabledSupplier(int i) {
  }
}
