/*
 * Kotlin Function0 that constructs a new ExportingBannerAdHelper on every invoke; it holds no
 * state, and the int constructor ignores its argument.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import com.selterel.garvotia.module.tool.editor.misc.manager.ExportingBannerAdHelper;

import kotlin.jvm.functions.Function0;

public final class ExportingBannerAdHelperFactory implements Function0 {
   public ExportingBannerAdHelperFactory() {
   }

   @Override
   public final Object invoke() {
      return new ExportingBannerAdHelper();
   }

   public ExportingBannerAdHelperFactory(int i) {
   }
}
