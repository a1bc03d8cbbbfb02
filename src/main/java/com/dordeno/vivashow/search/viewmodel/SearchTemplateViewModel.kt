/*
 * Runs a paged template recommendation search for one keyword and publishes each outcome through
 * results as a pair of an optional list and a RecommendState. submitKeyword resets the keyword,
 * page counter and seen-id set, cancels running work, posts Loading and requests page 1, while
 * loadNextPage advances the page and requests again. Each request takes recent template ids and
 * trace info from TemplateCategoryCache under "search". visitedTtids drops templates already
 * posted for the current keyword.
 */
package com.dordeno.vivashow.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dordeno.vivashow.eventbus.EmptyBusEvent
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.search.bean.RecommendRequestBean
import com.dordeno.vivashow.search.http.SearchRecommendRepo
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService
import com.selterel.garvotia.module.tool.editor.misc.manager.TemplateCategoryCache
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import recommend.RecommendState

class SearchTemplateViewModel : ViewModel() {

    companion object {
        private fun createSearchRepo() = SearchRecommendRepo()
    }

    /**
     * Holds only the most recently launched search, since each searchRecommend call overwrites it.
     */
    private var searchJob: Job? = null

    private val repoLazy = lazy {
        createSearchRepo()
    }

    private val searchRepo by repoLazy

    private var keyword = ""

    private var page = 1

    /**
     * Shared by every page since the last submitKeyword, so a template returned on both page 1 and
     * page 3 is posted only once.
     */
    private val visitedTtids = mutableSetOf<String>()

    private val mutableResults = MutableLiveData<Pair<List<VidTemplate>?, RecommendState>>()

    val results: LiveData<Pair<List<VidTemplate>?, RecommendState>> = mutableResults

    fun loadNextPage(loadMoreFromPreview: Boolean = false) {
        // The page is raised before the request, so page 2 follows page 1, and after an empty page
        // 2 the next call asks for page 3.
        page += 1
        searchRecommend(loadMoreFromPreview)
    }

    fun searchRecommend(loadMoreFromPreview: Boolean = false) {
        searchJob = viewModelScope.launch {
            val strTTids = TemplateCategoryCache.takeTemplateIds("search")
            val traceInfo = TemplateCategoryCache.takeTraceInfo("search")
            // exposeClean is true only for the first page of a keyword.
            val requestBean = RecommendRequestBean(
                page, latestVisits = strTTids,
                latestTraceMap = traceInfo, exposeClean = page == 1
            )
            val templates = searchRepo.searchTemplateRecommend(
                keyword = keyword,
                requestData = requestBean
            )
            // The repo turns a cancelled request into null, so a cancelled search stops here
            ensureActive()

            if (templates == null) {
                // The flag tells observers whether the empty result belongs to the first page.
                mutableResults.postValue(Pair(null, RecommendState.Empty(page == 1)))
                if (page > 1) {
                    // Put the taken ids and trace info back into the cache
                    TemplateCategoryCache.addCategoryTemplates("search", strTTids, traceInfo)
                }
            } else {
                // Skip templates already delivered for this keyword
                val filterList = ArrayList<VidTemplate>()
                // Example: templates A and B arrive while A is already in visitedTtids, so only B
                // is posted and recorded.
                for (tInfo in templates) {
                    if (!visitedTtids.contains(tInfo.ttid)) {
                        visitedTtids.add(tInfo.ttid)
                        filterList.add(tInfo)
                    }
                }
                mutableResults.postValue(Pair(filterList, RecommendState.Loaded(page == 1)))
                // Only later pages opened from the preview also feed the editor's template wheel
                // and then post an EmptyBusEvent on the global bus.
                if (page > 1 && loadMoreFromPreview) {
                    ModuleServiceMgr.getService(IEditorService::class.java).setTemplateWheelLoadData(filterList)
                    // The bus event goes out 10 ms after the wheel data is set.
                    delay(10)
                    EventBusModules.getGlobalBus().post(EmptyBusEvent(0))
                }
            }
        }
    }

    fun submitKeyword(keyword: String) {
        this.keyword = keyword
        page = 1
        // Cleared so the new keyword can show templates the previous keyword already showed.
        visitedTtids.clear()
        // Cancel a search still running for the previous keyword
        searchJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
        // Earlier page requests whose handles were replaced are cancelled as well
        viewModelScope.coroutineContext.cancelChildren()
        // Observers see Loading before the new page 1 request starts.
        mutableResults.postValue(Pair(null, RecommendState.Loading))
        searchRecommend()
    }
}
