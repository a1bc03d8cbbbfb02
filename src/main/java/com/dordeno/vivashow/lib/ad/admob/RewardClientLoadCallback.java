package com.dordeno.vivashow.lib.ad.admob;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Each invoke starts client.retryWithDelay (the wait-time timer lambda); holding this object keeps the client reachable.
 */
public final class RewardClientLoadCallback implements Function0 {
   public final RewardAdmobClient client;
   public RewardClientLoadCallback(RewardAdmobClient client) {
      super();
      this.client = client;
   }

   @Override
   public final Object invoke() {
      this.client.retryWithDelay();
      return Unit.INSTANCE;
   }
}
