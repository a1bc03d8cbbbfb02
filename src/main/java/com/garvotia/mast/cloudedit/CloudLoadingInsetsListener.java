/*
 * Stateless insets listener that lets CloudLoadingActivity.applyWindowInsets act on the view and
 * its window insets, then returns those same insets.
 */
package com.garvotia.mast.cloudedit;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 *  desc 窗口 insets 回调，转交 CloudLoadingActivity 处理，原样返回 insets
 */

public final class CloudLoadingInsetsListener implements OnApplyWindowInsetsListener {
    public CloudLoadingInsetsListener() {}

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        CloudLoadingActivity.applyWindowInsets(view, windowInsets);
        // Handing back the input unchanged leaves the insets unconsumed for further dispatch down
        // the hierarchy.
        return windowInsets;
    }

    public CloudLoadingInsetsListener(int i) {}
}
