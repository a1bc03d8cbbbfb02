package com.dordeno.vivashow.lib.ad.admob;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Same action as RewardClientFirstCallback (the Xy reward lambda): each invoke calls notifyRewarded on the captured
 * client and returns Unit.
 */
public final class RewardClientSecondCallback implements Function0 {
   public final RewardAdmobClient client;
   public RewardClientSecondCallback(RewardAdmobClient client) {
      super();
      this.client = client;
   }

   @Override
   public final Object invoke() {
      this.client.notifyRewarded();
      return Unit.INSTANCE;
   }
}
