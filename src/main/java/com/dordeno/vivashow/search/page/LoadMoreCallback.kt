/*
 * Forwards the list's load-more trigger to the search fragment: it marks the list as loading, then
 * asks the view model for the next page.
 */
package com.dordeno.vivashow.search.page

import com.dordeno.vivashow.wiget.LoadMoreRecyclerView
import loadmore.LoadMoreListener

class LoadMoreCallback(
    private val view: LoadMoreRecyclerView,
    val fragment: FragmentSearchTemplate
) :
    LoadMoreListener {

    override fun onLoadMore() {
        view.setLoading(true)

        fragment.searchTemplateViewModel.loadNextPage()
    }
}
