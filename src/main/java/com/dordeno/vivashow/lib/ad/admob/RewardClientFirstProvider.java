package com.dordeno.vivashow.lib.ad.admob;

import kotlin.jvm.functions.Function0;

/**
 * The empty reward lambda of RewardAdmobClient (AdMob loaders): every invoke returns Unit.
 */
public final class RewardClientFirstProvider implements Function0 {
   public RewardClientFirstProvider() {
      super();
   }

   @Override
   public final Object invoke() {
      return kotlin.Unit.INSTANCE;
   }

   public RewardClientFirstProvider(int unused) {
   }
}
