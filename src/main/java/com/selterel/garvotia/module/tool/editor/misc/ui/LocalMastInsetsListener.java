/*
 * Window-insets listener with no state that passes each view and its insets to
 * LocalMastActivity.applyWindowInsets. It then returns the same insets object it received.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class LocalMastInsetsListener implements OnApplyWindowInsetsListener {
   public LocalMastInsetsListener() {
   }

   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      LocalMastActivity.applyWindowInsets(view, insets);
      // The received object is handed back, not one built or consumed here.
      return insets;
   }

   public LocalMastInsetsListener(int i) {
   }
}
