/*
 * Kotlin no-argument function whose invoke returns whatever PhotoEnhancerActivity.findPayService
 * yields, deferring that lookup until it is called.
 */
package com.privatra.library.magic;

import kotlin.jvm.functions.Function0;

public final class PhotoEnhancerActivitySupplier implements Function0 {
   public PhotoEnhancerActivitySupplier() {
   }

   public PhotoEnhancerActivitySupplier(int i) {
   }

   @Override
   public final Object invoke() {
      return PhotoEnhancerActivity.findPayService();
   }
}
