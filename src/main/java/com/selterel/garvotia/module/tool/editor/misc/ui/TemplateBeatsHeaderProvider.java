/*
 * Holds no fields, so each invoke defers to the static fragment method when called, and the int
 * constructor behaves exactly like the no-argument one.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import kotlin.jvm.functions.Function0;

/**
 * Hands out TemplateBeatsEditorFragment.provideExportStateDialog() as a Kotlin Function0.
 */
public final class TemplateBeatsHeaderProvider implements Function0 {
   public TemplateBeatsHeaderProvider() {
   }

   @Override
   public final Object invoke() {
      return TemplateBeatsEditorFragment.provideExportStateDialog();
   }

   public TemplateBeatsHeaderProvider(int i) {
   }
}
