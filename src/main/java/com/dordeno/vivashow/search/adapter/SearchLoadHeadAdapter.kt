/*
 * Paging load-state header whose root layout is visible only when pagination has ended and nothing
 * is loading. It widens the default display rule so the header stays present in that end state. In
 * Loading and Error it still occupies a row but hides its content.
 */
package com.dordeno.vivashow.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import com.dordeno.vivashow.base.RecyclerBindVH
import com.dordeno.vivashow.search.R
import com.dordeno.vivashow.search.databinding.SearchResultListHeadviewBinding

class SearchLoadHeadAdapter : LoadStateAdapter<RecyclerBindVH<SearchResultListHeadviewBinding>>() {
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        // Without the added end-of-pagination case, no header item would exist in the one state
        // where its layout is shown.
        return super.displayLoadStateAsItem(loadState) || (loadState is LoadState.NotLoading && loadState.endOfPaginationReached)
    }

    override fun onBindViewHolder(
        holder: RecyclerBindVH<SearchResultListHeadviewBinding>,
        loadState: LoadState
    ) {
        // Loading and Error both leave an item whose root layout is hidden.
        holder.binding.rootLayout.isVisible = loadState is LoadState.NotLoading && loadState.endOfPaginationReached
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): RecyclerBindVH<SearchResultListHeadviewBinding> {
        val binding = DataBindingUtil.inflate<SearchResultListHeadviewBinding>(
            LayoutInflater.from(parent.context),
            R.layout.search_result_list_headview,
            parent,
            false
        )
        return RecyclerBindVH(binding)
    }

    /**
     * Every state uses view type 0, so one holder is rebound as the state changes.
     */
    override fun getStateViewType(loadState: LoadState): Int = 0
}
