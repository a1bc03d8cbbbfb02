/*
 * GridLayoutManager whose scrolling can be switched off at runtime: while scrollEnabled is false,
 * both canScroll checks return false, so the RecyclerView does not scroll by touch in either
 * direction.
 */
package com.selterel.library.gallery.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class CustomGridLayoutManager extends GridLayoutManager {
    public boolean scrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollHorizontally() {
        //是否可以滚动
        return scrollEnabled && super.canScrollHorizontally();

    }

    @Override
    public boolean canScrollVertically() {
        //是否可以滚动
        return scrollEnabled && super.canScrollVertically();

    }
}
