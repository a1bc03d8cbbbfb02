/*
 * Insets listener that forwards each view and its window insets to
 * UploadLogActivity.onApplyWindowInsets, then returns the same insets object it received.
 */
package com.dordeno.vivashow.setting.page;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final  class UploadLogInsetsListener implements OnApplyWindowInsetsListener {
    public UploadLogInsetsListener() {}

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        UploadLogActivity.onApplyWindowInsets(view, windowInsetsCompat);
        return windowInsetsCompat;
    }

    /**
     * The int argument goes unused.
     */
    public UploadLogInsetsListener(int i) {}
}
