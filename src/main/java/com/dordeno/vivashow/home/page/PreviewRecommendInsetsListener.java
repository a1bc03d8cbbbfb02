/*
 * Window-insets listener that hands each view and insets pair to
 * PreviewRecommendActivity.applyInsets, then returns the very insets object it received rather
 * than a consumed copy; the int constructor ignores its argument and no state is kept.
 */
package com.dordeno.vivashow.home.page;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class PreviewRecommendInsetsListener implements OnApplyWindowInsetsListener {
    public PreviewRecommendInsetsListener() {}

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        PreviewRecommendActivity.applyInsets(view, insets);
        return insets;
    }

    public PreviewRecommendInsetsListener(int i) {}
}
