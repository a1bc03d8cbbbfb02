/*
 * Sends each window-insets pass for a view to CropActivity.applyWindowInsetsPadding and returns
 * the same insets object it was given.
 */
package com.dordeno.mast.crop;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class CropInsetsListener implements OnApplyWindowInsetsListener {
    public CropInsetsListener() {
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        CropActivity.applyWindowInsetsPadding(v, insets);
        return insets;
    }

    /**
     * The int argument is ignored, so this builds the same listener as the no-argument
     * constructor.
     */
    public CropInsetsListener(int unused) {
    }
}
