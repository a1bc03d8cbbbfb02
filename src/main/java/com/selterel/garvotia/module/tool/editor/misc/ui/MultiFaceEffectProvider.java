/*
 * Kotlin Function0 that returns whatever MultiFaceEffectActivity.newFaceAdapter() yields at each
 * invoke; the int constructor ignores its argument.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import kotlin.jvm.functions.Function0;

public final class MultiFaceEffectProvider implements Function0 {
   public MultiFaceEffectProvider() {
   }

   @Override
   public final Object invoke() {
      return MultiFaceEffectActivity.newFaceAdapter();
   }

   public MultiFaceEffectProvider(int i) {
   }
}
