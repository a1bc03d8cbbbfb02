/*
 * Window-insets listener with no state that passes each view and its insets to
 * VVCEditorActivity.applyInsets. It then returns the same insets object it received.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class VvcEditorInsetsListener implements OnApplyWindowInsetsListener {
   public VvcEditorInsetsListener() {
   }

   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      VVCEditorActivity.applyInsets(view, insets);
      return insets;
   }

   public VvcEditorInsetsListener(int i) {
   }
}
