/*
 * Passes each view and its window insets to PhotoEnhancerResultActivity.applyInsetsListener, then
 * returns the very insets object it received, so nothing is consumed or replaced by this listener.
 */
package com.privatra.library.magic;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class PhotoEnhancerResultInsetsListener implements OnApplyWindowInsetsListener {
   public PhotoEnhancerResultInsetsListener() {
   }

   public PhotoEnhancerResultInsetsListener(int i) {
   }

   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      PhotoEnhancerResultActivity.applyInsetsListener(view, insets);
      return insets;
   }
}
