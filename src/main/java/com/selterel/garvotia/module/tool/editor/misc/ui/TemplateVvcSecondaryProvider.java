package com.selterel.garvotia.module.tool.editor.misc.ui;

import kotlin.jvm.functions.Function0;

/**
 * Hands out TemplateVVCEditorFragment.provideExportingBannerAdHelper() as a Kotlin Function0, and
 * the int constructor ignores its argument.
 */
public final class TemplateVvcSecondaryProvider implements Function0 {
   public TemplateVvcSecondaryProvider() {
   }

   @Override
   public final Object invoke() {
      return TemplateVVCEditorFragment.provideExportingBannerAdHelper();
   }

   public TemplateVvcSecondaryProvider(int i) {
   }
}
