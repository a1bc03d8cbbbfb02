package com.dordeno.vivashow.lib.ad.admob;

import kotlin.jvm.functions.Function0;

/**
 * Calls RewardAdmobClient.provideFirstValue on every invoke; nothing is cached here.
 */
public final class RewardClientFirstProvider implements Function0 {
   public RewardClientFirstProvider() {
      super();
   }

   @Override
   public final Object invoke() {
      return RewardAdmobClient.provideFirstValue();
   }

   public RewardClientFirstProvider(int unused) {
   }
}
