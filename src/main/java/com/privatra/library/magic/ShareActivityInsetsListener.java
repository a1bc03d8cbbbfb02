/*
 * Forwards each window inset change to ShareActivity.onApplyInsets and returns the same insets
 * object, so this listener consumes nothing.
 */
package com.privatra.library.magic;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class ShareActivityInsetsListener implements OnApplyWindowInsetsListener {
   public ShareActivityInsetsListener() {
   }

   public ShareActivityInsetsListener(int i) {
   }

   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      ShareActivity.onApplyInsets(view, insets);
      return insets;
   }
}
