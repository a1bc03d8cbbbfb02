package com.dordeno.vivashow.lib.ad.admob;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Despite the Reward name, it wraps an AdmobInterstitialClient and calls its retry on each invoke.
 */
public final class RewardTargetLoadCallback implements Function0 {
   public final AdmobInterstitialClient target;

   public RewardTargetLoadCallback(AdmobInterstitialClient target) {
      super();
      this.target = target;
   }

   @Override
   public final Object invoke() {
      this.target.retry();
      return Unit.INSTANCE;
   }
}
