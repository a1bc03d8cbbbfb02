/*
 * Kotlin no-argument function that does nothing and returns Unit on each invoke; neither
 * constructor keeps any state.
 */
package com.dordeno.vivashow.lib.ad.admob;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpUnitCallback implements Function0<Unit> {
   public NoOpUnitCallback() {
   }

   @Override
   public final Unit invoke() {
      return Unit.INSTANCE;
   }

   public NoOpUnitCallback(int unused) {
   }
}
