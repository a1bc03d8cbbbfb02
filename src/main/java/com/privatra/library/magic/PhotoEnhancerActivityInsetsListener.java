/*
 * Passes each view and its window insets to PhotoEnhancerActivity.applyWindowInsets, then returns
 * the very insets object it received, so nothing is consumed or replaced by this listener.
 */
package com.privatra.library.magic;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class PhotoEnhancerActivityInsetsListener implements OnApplyWindowInsetsListener {
   public PhotoEnhancerActivityInsetsListener() {
   }

   public PhotoEnhancerActivityInsetsListener(int i) {
   }

   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      PhotoEnhancerActivity.applyWindowInsets(view, insets);
      return insets;
   }
}
