/*
 * Wraps StaggeredGridLayoutManager so that some layout and scroll calls never throw. Index errors
 * during child layout, and any exception in scroll-state handling or vertical scrolling, are
 * printed and swallowed. After the RecyclerView detaches from the window, vertical scrolling
 * returns 0 until `setDetached(false)` clears the flag. Predictive item animations are turned off.
 */
package com.dordeno.vivashow.wiget;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.jetbrains.annotations.Nullable;

public final class SafeStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    /**
     * Set on window detach; in this class only `setDetached` clears it again.
     */
    public boolean detached;

    public SafeStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public final void setDetached(boolean detached) {
        this.detached = detached;
    }

    @Override
    public void onDetachedFromWindow(@Nullable RecyclerView view, @Nullable RecyclerView.Recycler recycler) {
        this.detached = true;
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onLayoutChildren(@Nullable RecyclerView.Recycler recycler, @Nullable RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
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

    @Override
    public int scrollVerticallyBy(int dy, @Nullable RecyclerView.Recycler recycler, @Nullable RecyclerView.State state) {
        try {
            if (this.detached) {
                return 0;
            } else {
                return super.scrollVerticallyBy(dy, recycler, state);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    // The third argument is ignored.
    public SafeStaggeredGridLayoutManager(int spanCount, int orientation, int mode) {
        super(spanCount, orientation);
    }
}
