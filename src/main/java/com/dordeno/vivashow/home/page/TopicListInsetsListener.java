/*
 * Window-insets listener that hands each view and insets pair to TopicListActivity.onApplyInsets,
 * then returns the very insets object it received rather than a consumed copy; the int constructor
 * ignores its argument and no state is kept.
 */
package com.dordeno.vivashow.home.page;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class TopicListInsetsListener implements OnApplyWindowInsetsListener {
    public TopicListInsetsListener() {}

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        TopicListActivity.onApplyInsets(view, insets);
        return insets;
    }

    public TopicListInsetsListener(int i) {}
}
