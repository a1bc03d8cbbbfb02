package com.dordeno.vivashow.home.page;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps the activity so its applyBottomInsets listener receives the insets, and returns them
 * unmodified without consuming them.
 */
public final class MainActivityInsetsListener implements OnApplyWindowInsetsListener {
    public final MainActivity activity;

    public MainActivityInsetsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        activity.applyBottomInsets().onApplyWindowInsets(view, insets);
        return insets;
    }
}
