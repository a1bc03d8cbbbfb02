package com.dordeno.vivashow.lib.ad.admob;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Adapts RewardAdmobClient.notifyRewarded (the TopOn reward lambda) to a Kotlin no-arg function; returning Unit.INSTANCE
 * satisfies Function0.
 */
public final class RewardClientFirstCallback implements Function0 {
   public final RewardAdmobClient client;
   public RewardClientFirstCallback(RewardAdmobClient client) {
      super();
      this.client = client;
   }

   @Override
   public final Object invoke() {
      this.client.notifyRewarded();
      return Unit.INSTANCE;
   }
}
