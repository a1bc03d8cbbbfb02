package com.dordeno.vivashow.lib.ad.utils;

import kotlin.jvm.functions.Function1;

public final class StringPassThroughFunction implements Function1 {
   public StringPassThroughFunction() {
      super();
   }

   @Override
   public final Object invoke(Object value) {
      // Input must be a String or null; the same reference is returned after processing.
      String it = (String) value;
      AdStringUtils.process(it);
      return it;
   }

   public StringPassThroughFunction(int unused) {
   }
}
