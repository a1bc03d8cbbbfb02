/*
 * Window-insets listener that passes each view and its insets to
 * UltimateActivity.onApplyWindowInsets.
 */
package com.garvotia.mast.studio;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class UltimateActivityInsetsListener implements OnApplyWindowInsetsListener {

    public UltimateActivityInsetsListener() {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View c, WindowInsetsCompat insets) {
        UltimateActivity.onApplyWindowInsets(c, insets);
        // The incoming insets are returned unchanged, so this listener consumes nothing itself.
        return insets;
    }

    public UltimateActivityInsetsListener(int i) {
    }
}
