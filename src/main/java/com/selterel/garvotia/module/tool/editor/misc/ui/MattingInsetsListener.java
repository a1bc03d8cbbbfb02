/*
 * Window-insets listener with no state that passes each view and its insets to
 * MattingActivity.applySystemBarInsets. It then returns the same insets object it received.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class MattingInsetsListener implements OnApplyWindowInsetsListener {
   public MattingInsetsListener() {
   }

   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      MattingActivity.applySystemBarInsets(view, insets);
      return insets;
   }

   public MattingInsetsListener(int i) {
   }
}
