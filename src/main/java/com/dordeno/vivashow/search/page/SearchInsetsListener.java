/*
 * Forwards window insets to a static SearchActivity handler, then hands the same insets object
 * back, so this listener itself consumes none.
 */
package com.dordeno.vivashow.search.page;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class SearchInsetsListener implements OnApplyWindowInsetsListener {
    public SearchInsetsListener() {}

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        SearchActivity.onApplyInsets(view, insets);
        return insets;
    }

    /**
     * The int argument is ignored, so this behaves the same as the no-argument constructor.
     */
    public SearchInsetsListener(int i) {}
}
