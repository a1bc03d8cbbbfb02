package com.dordeno.vivashow.lib.ad.admob;

import kotlin.jvm.functions.Function0;

/**
 * The empty reward lambda of RewardAdmobClient (AdMob loaders): every invoke returns Unit.
 */
public final class RewardClientSecondProvider implements Function0 {
   public RewardClientSecondProvider() {
      super();
   }

   @Override
   public final Object invoke() {
      return kotlin.Unit.INSTANCE;
   }

   public RewardClientSecondProvider(int unused) {
   }
}
