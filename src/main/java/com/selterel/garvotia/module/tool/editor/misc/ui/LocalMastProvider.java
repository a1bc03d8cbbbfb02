package com.selterel.garvotia.module.tool.editor.misc.ui;

import com.dordeno.vivashow.ad.WatermarkAdPresenterHelperImpl;
import kotlin.jvm.functions.Function0;

/**
 * Hands out WatermarkAdPresenterHelperImpl.requireInstance(), the value of LocalMastFragment's
 * watermark helper lazy, as a Kotlin Function0.
 */
public final class LocalMastProvider implements Function0 {
   public LocalMastProvider() {
   }

   @Override
   public final Object invoke() {
      return WatermarkAdPresenterHelperImpl.Companion.requireInstance();
   }

   public LocalMastProvider(int i) {
   }
}
