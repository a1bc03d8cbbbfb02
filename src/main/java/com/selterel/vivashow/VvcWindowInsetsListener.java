/*
 * Passes each view and its insets to the GalleryForVvcActivity companion's onApplyInsets and
 * returns the same insets, consuming nothing. The int constructor argument is ignored.
 */
package com.selterel.vivashow;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class VvcWindowInsetsListener implements OnApplyWindowInsetsListener {
    public VvcWindowInsetsListener() {}

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        GalleryForVvcActivity.Companion.onApplyInsets(view, insets);
        return insets;
    }

    public VvcWindowInsetsListener(int i) {}
}
