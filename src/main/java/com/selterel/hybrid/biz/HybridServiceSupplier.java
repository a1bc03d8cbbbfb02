/*
 * Kotlin Function0 whose invoke returns VidHybirdServiceImpl.createCostTimeFormat() on each call;
 * neither constructor keeps state.
 */
package com.selterel.hybrid.biz;

import kotlin.jvm.functions.Function0;

public final class HybridServiceSupplier implements Function0 {

   public HybridServiceSupplier() {
   }

   @Override
   public final Object invoke() {
      return VidHybirdServiceImpl.createCostTimeFormat();
   }

   public HybridServiceSupplier(int i) {
   }
}
