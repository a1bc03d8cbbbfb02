/*
 * Holds no fields, so each invoke defers to the static fragment method when called, and the int
 * constructor behaves exactly like the no-argument one.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import kotlin.jvm.functions.Function0;

/**
 * Hands out TemplateBeatsEditorFragment.provideWatermarkHelper() as a Kotlin Function0.
 */
public final class TemplateBeatsEditorProvider implements Function0 {
   public TemplateBeatsEditorProvider() {
   }

   @Override
   public final Object invoke() {
      return TemplateBeatsEditorFragment.provideWatermarkHelper();
   }

   public TemplateBeatsEditorProvider(int i) {
   }
}
