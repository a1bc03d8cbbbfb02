/*
 * Window insets listener that hands each dispatch to AdGuideActivity.applyWindowInsets, then
 * returns the same insets object it was given.
 */
package com.privatra.lite.video.editor.page;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class AdGuideInsetsListener implements OnApplyWindowInsetsListener {
    public AdGuideInsetsListener() {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        AdGuideActivity.applyWindowInsets(view, windowInsetsCompat);
        return windowInsetsCompat;
    }

    /**
     * The int argument is ignored, so this behaves the same as the no-argument constructor.
     */
    public AdGuideInsetsListener(int i) {
    }
}
