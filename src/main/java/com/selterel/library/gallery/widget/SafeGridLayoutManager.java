/*
 * Grid layout manager that keeps two RecyclerView callbacks from crashing. It turns off predictive
 * item animations, and it catches exceptions thrown by the parent's layout pass and scroll-state
 * handling, printing their stack traces instead.
 */
package com.selterel.library.gallery.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.Nullable;

public final class SafeGridLayoutManager extends GridLayoutManager {
    public SafeGridLayoutManager(@Nullable Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView skip the pre-layout pass that predictive animations
        // need.
        return false;
    }

    @Override
    public void onLayoutChildren(@Nullable RecyclerView.Recycler recycler, @Nullable RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only IndexOutOfBoundsException is swallowed here, which can leave this layout pass
            // incomplete; other exception types still propagate.
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        try {
            super.onScrollStateChanged(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The third argument is ignored.
    public SafeGridLayoutManager(Context context, int spanCount, int orientation) {
        super(context, spanCount);
    }
}
