/*
 * Forwards window insets to TemplateVideoActivity.applyWindowInsets and returns them unchanged
 * rather than consumed.
 */
package com.dordeno.vivashow.video.ui;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class TemplateInsetsListener implements OnApplyWindowInsetsListener {
    public TemplateInsetsListener() {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        TemplateVideoActivity.applyWindowInsets(view, windowInsetsCompat);
        return windowInsetsCompat;
    }

    /**
     * Ignores its int argument and behaves like the no-argument constructor.
     */
    public TemplateInsetsListener(int unused) {
    }
}
