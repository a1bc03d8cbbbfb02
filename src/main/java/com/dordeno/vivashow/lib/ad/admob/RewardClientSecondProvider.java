package com.dordeno.vivashow.lib.ad.admob;

import kotlin.jvm.functions.Function0;

/**
 * Calls RewardAdmobClient.provideSecondValue on every invoke; nothing is cached here.
 */
public final class RewardClientSecondProvider implements Function0 {
   public RewardClientSecondProvider() {
      super();
   }

   @Override
   public final Object invoke() {
      return RewardAdmobClient.provideSecondValue();
   }

   public RewardClientSecondProvider(int unused) {
   }
}
