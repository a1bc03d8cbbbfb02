/*
 * Window insets listener that hands each dispatch to SplashActivity.onApplyInsets, then returns
 * the same insets object it was given.
 */
package com.privatra.lite.video.editor.page;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class SplashInsetsListener implements OnApplyWindowInsetsListener {
    public SplashInsetsListener() {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        SplashActivity.onApplyInsets(view, windowInsetsCompat);
        return windowInsetsCompat;
    }

    /**
     * The int argument is ignored, so this behaves the same as the no-argument constructor.
     */
    public SplashInsetsListener(int i) {
    }
}
