/*
 * Stateless insets listener that lets CloudEditActivity.applyWindowInsets act on the view and its
 * insets, then hands the same insets back.
 */
package com.garvotia.mast.cloudedit;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 *  desc 窗口 insets 回调，转交 CloudEditActivity 处理，原样返回 insets
 */

public final class CloudEditInsetsListener implements OnApplyWindowInsetsListener {
    public CloudEditInsetsListener() {}

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        CloudEditActivity.applyWindowInsets(view, windowInsets);
        // Returning the input unchanged leaves the insets unconsumed for further dispatch down the
        // hierarchy.
        return windowInsets;
    }

    public CloudEditInsetsListener(int i) {}
}
