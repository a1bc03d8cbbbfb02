/*
 * Kotlin no-argument function that calls ShareActivity.isProPurchased on every invoke and returns
 * its result.
 */
package com.privatra.library.magic;

import kotlin.jvm.functions.Function0;

public final class ShareActivityStateProvider implements Function0 {
   public ShareActivityStateProvider() {
   }

   public ShareActivityStateProvider(int i) {
   }

   @Override
   public final Object invoke() {
      return ShareActivity.isProPurchased();
   }
}
