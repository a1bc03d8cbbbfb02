/*
 * Kotlin no-argument function that calls ShareActivity.payService on every invoke and returns its
 * result.
 */
package com.privatra.library.magic;

import kotlin.jvm.functions.Function0;

public final class ShareActivityValueProvider implements Function0 {
   public ShareActivityValueProvider() {
   }

   public ShareActivityValueProvider(int i) {
   }

   @Override
   public final Object invoke() {
      return ShareActivity.payService();
   }
}
