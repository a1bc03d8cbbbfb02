/*
 * Forwards each window inset change to MagicActivity.onApplyInsets and returns the same insets
 * object, so this listener consumes nothing.
 */
package com.privatra.library.magic;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class MagicActivityInsetsListener implements OnApplyWindowInsetsListener {
   public MagicActivityInsetsListener() {
   }

   public MagicActivityInsetsListener(int i) {
   }

   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      MagicActivity.onApplyInsets(view, insets);
      return insets;
   }
}
