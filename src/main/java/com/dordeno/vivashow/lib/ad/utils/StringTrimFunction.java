package com.dordeno.vivashow.lib.ad.utils;

import kotlin.jvm.functions.Function1;

public final class StringTrimFunction implements Function1 {
   public StringTrimFunction() {
      super();
   }

   @Override
   public final Object invoke(Object value) {
      // The "{ it.trim() }" step of AdRevenueCalculator's eCPM list parsing; input must be a String.
      String it = (String) value;
      return kotlin.text.StringsKt.trim((CharSequence) it).toString();
   }

   public StringTrimFunction(int unused) {
   }
}
