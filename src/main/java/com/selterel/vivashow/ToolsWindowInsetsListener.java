/*
 * Passes each view and its insets to GalleryForToolsActivity.applyWindowInsets and returns the
 * received insets unchanged, so nothing is consumed here. The int constructor ignores its
 * argument.
 */
package com.selterel.vivashow;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class ToolsWindowInsetsListener implements OnApplyWindowInsetsListener {
    public ToolsWindowInsetsListener() {}

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        GalleryForToolsActivity.applyWindowInsets(view, insets);
        return insets;
    }

    public ToolsWindowInsetsListener(int i) {}
}
