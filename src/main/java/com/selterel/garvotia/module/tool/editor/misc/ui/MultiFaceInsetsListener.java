/*
 * Window-insets listener with no state that passes each view and its insets to
 * MultiFaceEffectActivity.onApplyWindowInsets. It then returns the same insets object it received.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class MultiFaceInsetsListener implements OnApplyWindowInsetsListener {
   public MultiFaceInsetsListener() {
   }

   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      MultiFaceEffectActivity.onApplyWindowInsets(view, insets);
      return insets;
   }

   public MultiFaceInsetsListener(int i) {
   }
}
