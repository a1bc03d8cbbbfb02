/*
 * Applies a loaded favorites template list to the fragment: it hides the load status, shows the
 * empty view only for an empty list, tags the adapter with the current tab's id and title, stops
 * the refresh spinner, then gives the list to the adapter.
 */
package com.dordeno.vivashow.home.page

import android.app.Activity
import android.view.View
import com.lorlavia.mobile.tools.service.template.VidTemplate
import feed.model.LoadStatusHidden

suspend fun refreshLikeTemplateResult(fragment: FragmentTemplateList, realTemplateList: List<VidTemplate>) {
    val activity: Activity? = fragment.activity
    // A null activity does not stop the update; only a finishing one does.
    if (activity != null && activity.isFinishing) {
        return
    }
    fragment.showLoadStatus(LoadStatusHidden)
    if (realTemplateList.isEmpty()) {
        fragment.mDatabind.clFavoritesEmpty.visibility = View.VISIBLE
    } else {
        fragment.mDatabind.clFavoritesEmpty.visibility = View.GONE
    }
    // With no tab value the id becomes the string "null", since toString is called on a nullable
    // result.
    fragment.templateAdapter.categoryId = fragment.model.tabData.value?.ttId.toString()
    fragment.templateAdapter.categoryName = fragment.model.tabData.value?.title
    fragment.mDatabind.swipeRefreshLayout.isRefreshing = false
    fragment.templateAdapter.setTemplates(realTemplateList)
}
