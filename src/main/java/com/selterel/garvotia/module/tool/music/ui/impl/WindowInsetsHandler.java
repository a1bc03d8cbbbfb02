/*
 * An insets listener that hands every inset change to TopMusicSelectActivity.onApplyWindowInsets
 * and returns the same insets, so nothing is consumed here.
 */
package com.selterel.garvotia.module.tool.music.ui.impl;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsHandler implements OnApplyWindowInsetsListener {
    public WindowInsetsHandler() {
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        TopMusicSelectActivity.onApplyWindowInsets(view, windowInsetsCompat);
        return windowInsetsCompat;
    }

    /**
     * The int argument is ignored; this builds the same handler as the no-argument constructor.
     */
    public WindowInsetsHandler(int i) {
    }
}
