package com.dordeno.vivashow.wiget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 监听RecyclerView的滚动，实现可见时曝光
 */
public class ExposureScrollListener extends RecyclerView.OnScrollListener {

    /**
     * The first state change and the first scroll each report visible items once.
     */
    public boolean stateExposed = true,scrollExposed = true;//是否需要曝光
    public ExposureListener exposureListener;
    public LinearLayoutManager layoutManager;//布局管理

    public interface ExposureListener {
        void onItemExposed(int pos);
    }

    public ExposureScrollListener(LinearLayoutManager layoutManager, ExposureListener exposureListener) {
        this.exposureListener = exposureListener;
        this.layoutManager = layoutManager;
    }

    /**
     * Every visible position is reported, the last one included. With nothing
     * visible, both finders return -1, so the loop does not run. The same positions may be
     * reported again on later calls.
     */
    public final void exposeVisibleItems() {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        for (int i = Math.max(first, 0); i <= last; i++) {
            exposureListener.onItemExposed(i);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // After the first call, items are reported only when scrolling becomes idle.
        if ((newState != RecyclerView.SCROLL_STATE_IDLE) && !stateExposed)
            return;

        stateExposed = false;
        exposeVisibleItems();

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only the first onScrolled reports. This includes the call RecyclerView makes after
        // layout.
        if (scrollExposed) {
            scrollExposed = false;
            exposeVisibleItems();
        }
    }


}
