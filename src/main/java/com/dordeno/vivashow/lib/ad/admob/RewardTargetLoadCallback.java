package com.dordeno.vivashow.lib.ad.admob;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Despite the Reward name, it wraps the interstitial client ModelLoader and calls its retry on each invoke.
 */
public final class RewardTargetLoadCallback implements Function0<Unit> {
   public final ModelLoader target;

   public RewardTargetLoadCallback(ModelLoader target) {
      super();
      this.target = target;
   }

   @Override
   public final Unit invoke() {
      this.target.retryWithDelay();
      return Unit.INSTANCE;
   }
}
