/*
 * Paging footer that shows a loading view while a page is loading and a no-more view once
 * pagination has ended. In the end state it also notifies an optional listener. The display rule
 * is widened so the footer stays present in that end state.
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
import com.dordeno.vivashow.search.databinding.SearchResultListFooterBinding

class LoadMoreAdapter() : LoadStateAdapter<RecyclerBindVH<SearchResultListFooterBinding>>() {
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        // The default keeps an item only for Loading and Error. Adding the end-of-pagination
        // NotLoading state gives the no-more view a row. In Error both views are hidden.
        return super.displayLoadStateAsItem(loadState) || (loadState is LoadState.NotLoading && loadState.endOfPaginationReached)
    }

    override fun onBindViewHolder(
        holder: RecyclerBindVH<SearchResultListFooterBinding>,
        loadState: LoadState
    ) {
        holder.binding.noMoreView.isVisible =
            loadState is LoadState.NotLoading && loadState.endOfPaginationReached
        // Runs on every bind in the end state, so the listener can be called more than once if the
        // footer is rebound.
        if (loadState is LoadState.NotLoading && loadState.endOfPaginationReached){
            endReachedListener?.onEndReached()
        }
        holder.binding.loadingView.isVisible = loadState is LoadState.Loading
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): RecyclerBindVH<SearchResultListFooterBinding> {
        val binding = DataBindingUtil.inflate<SearchResultListFooterBinding>(
            LayoutInflater.from(parent.context),
            R.layout.search_result_list_footer,
            parent,
            false
        )
        return RecyclerBindVH(binding)
    }

    /**
     * Every state uses view type 2, so a single holder is rebound across state changes.
     */
    override fun getStateViewType(loadState: LoadState): Int = 2

    /**
     * Set by the caller; when null, the end state is shown without any notification.
     */
    var endReachedListener: OnEndReachedListener? = null
    interface OnEndReachedListener {
        fun onEndReached()
    }
}
