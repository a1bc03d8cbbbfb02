/*
 * Kotlin Function0 that returns whatever MultiFaceEffectActivity.newEffectAdapter() yields at each
 * invoke; it holds no state, and the int constructor ignores its argument.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import kotlin.jvm.functions.Function0;

public final class MultiFaceEffectSecondaryProvider implements Function0 {
   public MultiFaceEffectSecondaryProvider() {
   }

   @Override
   public final Object invoke() {
      return MultiFaceEffectActivity.newEffectAdapter();
   }

   public MultiFaceEffectSecondaryProvider(int i) {
   }
}
