/*
 * Insets listener that forwards each view and its window insets to
 * SettingActivity.applyWindowInsets, then returns the same insets object it was handed.
 */
package com.dordeno.vivashow.setting.page;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final  class SettingInsetsListener implements OnApplyWindowInsetsListener {
    public SettingInsetsListener() {}

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        SettingActivity.applyWindowInsets(view, windowInsetsCompat);
        return windowInsetsCompat;
    }

    /**
     * The int argument goes unused.
     */
    public SettingInsetsListener(int i) {}
}
