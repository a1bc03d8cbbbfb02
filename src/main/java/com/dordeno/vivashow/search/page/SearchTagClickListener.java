/*
 * Links a tag flow layout's clicks to the search page: each tag click is passed, along with the
 * view holder and activity captured at construction, to the holder's static onTagItemClick.
 */
package com.dordeno.vivashow.search.page;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class SearchTagClickListener implements TagFlowLayout.OnTagClickListener {
    public final SearchActivity.SearchViewHolder holder;
    public final SearchActivity activity;

    public SearchTagClickListener(SearchActivity.SearchViewHolder searchViewHolder, SearchActivity searchActivity) {
        this.holder = searchViewHolder;
        this.activity = searchActivity;
    }

    @Override
    public final boolean onTagClick(View view, int position, FlowLayout layout) {
        SearchActivity.SearchViewHolder.onTagItemClick(this.holder, this.activity, view, position, layout);
        // Returning false tells TagFlowLayout that the click was not consumed here.
        return false;
    }
}
