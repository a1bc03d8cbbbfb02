/*
 * Passes each view and its insets to GalleryTemplateActivity.onApplyInsets. It then returns the
 * same insets object it received, so nothing is replaced or consumed here. The int constructor
 * ignores its argument.
 */
package com.selterel.vivashow;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class GalleryTemplateWindowInsetsListener implements OnApplyWindowInsetsListener {
    public GalleryTemplateWindowInsetsListener() {}

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        GalleryTemplateActivity.onApplyInsets(view, insets);
        return insets;
    }

    public GalleryTemplateWindowInsetsListener(int i) {}
}
