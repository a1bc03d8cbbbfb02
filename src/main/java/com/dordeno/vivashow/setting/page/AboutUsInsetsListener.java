/*
 * Insets listener that passes each dispatched view and its window insets to
 * AboutUsActivity.applyWindowInsets, then returns the same insets object it received.
 */
package com.dordeno.vivashow.setting.page;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final  class AboutUsInsetsListener implements OnApplyWindowInsetsListener {
    public AboutUsInsetsListener() {}

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        AboutUsActivity.applyWindowInsets(view, windowInsetsCompat);
        return windowInsetsCompat;
    }

    /**
     * The int argument is ignored.
     */
    public AboutUsInsetsListener(int i) {}
}
