/*
 * Holds no fields, so each invoke defers to the static fragment method when called, and the int
 * constructor behaves like the no-argument one.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import kotlin.jvm.functions.Function0;

/**
 * Hands out TemplateVVCEditorFragment.provideWatermarkHelper() as a Kotlin Function0.
 */
public final class TemplateVvcNameProvider implements Function0 {
   public TemplateVvcNameProvider() {
   }

   @Override
   public final Object invoke() {
      return TemplateVVCEditorFragment.provideWatermarkHelper();
   }

   public TemplateVvcNameProvider(int i) {
   }
}
