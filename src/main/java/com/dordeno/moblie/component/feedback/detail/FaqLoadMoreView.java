package com.dordeno.moblie.component.feedback.detail;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dordeno.moblie.component.feedback.R;

/**
 * All three states return viewEmpty, so the load-more footer shows one view while loading, after
 * failure and at the end.
 */
public final class FaqLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.qv_faq_view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.viewEmpty;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.viewEmpty;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.viewEmpty;
    }

}
