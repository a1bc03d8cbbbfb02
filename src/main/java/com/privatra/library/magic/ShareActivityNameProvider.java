/*
 * Kotlin no-argument function that calls ShareActivity.adConfigOf on every invoke and returns its
 * result.
 */
package com.privatra.library.magic;

import kotlin.jvm.functions.Function0;

public final class ShareActivityNameProvider implements Function0 {
   public ShareActivityNameProvider() {
   }

   public ShareActivityNameProvider(int i) {
   }

   @Override
   public final Object invoke() {
      return ShareActivity.adConfigOf();
   }
}
