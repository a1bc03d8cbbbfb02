/*
 * Supplies the footer that the adapter library shows when a list loads more. getRootView inflates
 * the footer layout without attaching it, and every state getter (loading, complete, failed, end)
 * returns the same viewEmpty view, so the footer has no separate view for each state.
 */
package com.dordeno.moblie.component.feedback.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dordeno.moblie.component.feedback.R;

public final class FaqLoadMoreView extends BaseLoadMoreView {

    @Override
    public View getRootView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.qv_faq_view_load_more, parent, false);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(R.id.viewEmpty);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(R.id.viewEmpty);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.viewEmpty);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.viewEmpty);
    }

}
