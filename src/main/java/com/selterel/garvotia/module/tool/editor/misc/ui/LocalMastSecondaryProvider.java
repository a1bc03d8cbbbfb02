package com.selterel.garvotia.module.tool.editor.misc.ui;

import com.dordeno.vivashow.ad.LocalTemplateAdManager;
import kotlin.jvm.functions.Function0;

/**
 * Hands out LocalTemplateAdManager.getInstance(), the value of LocalMastFragment's interstitial
 * helper lazy, as a Kotlin Function0.
 */
public final class LocalMastSecondaryProvider implements Function0 {
   public LocalMastSecondaryProvider() {
   }

   @Override
   public final Object invoke() {
      return LocalTemplateAdManager.Companion.getInstance();
   }

   public LocalMastSecondaryProvider(int i) {
   }
}
