/*
 * Insets listener that forwards each view and its window insets to
 * SettingLanguageActivity.onApplyWindowInsets, then returns the same insets object it received.
 */
package com.dordeno.vivashow.setting.page;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final  class SettingLanguageInsetsListener implements OnApplyWindowInsetsListener {
    public SettingLanguageInsetsListener() {}

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        SettingLanguageActivity.onApplyWindowInsets(view, windowInsetsCompat);
        return windowInsetsCompat;
    }

    /**
     * The int argument goes unused.
     */
    public SettingLanguageInsetsListener(int i) {}
}
