/*
 * Shows template search results for the keyword published by the activity-scoped SearchViewModel
 * in a two-column staggered grid, and falls back to a remotely configured recommendation group
 * when a search yields nothing. Keyword changes flow into requestSearch, which clears the exposure
 * caches and submits the keyword to SearchTemplateViewModel. Its results LiveData drives
 * listResultObserver, which switches between the loading, list and empty views. Scroll-idle,
 * resume and delayed callbacks call recordExposureRate, which reports each newly visible template
 * once per search. A template action may first show an enter-template ad; go2Preview then saves
 * the template, sets the ad placement ids, opens the editor's template wheel and leaves the ttid
 * for dataToTunnel.
 */
package com.dordeno.vivashow.search.page

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import tunnel.TunnelDataHandler
import com.google.android.material.appbar.AppBarLayout
import com.dordeno.vivashow.ad.AdSceneTracker
import com.dordeno.vivashow.ad.EnterTemplateAdManager
import com.dordeno.vivashow.base.BaseFragment
import com.dordeno.vivashow.config.TemplateSearchConfig
import com.dordeno.vivashow.eventbus.EmptyMarkerEvent
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.eventbus.NeedScrollToTemplateEvent
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.AdPlacementIds
import com.dordeno.vivashow.lib.ad.SaasAdRequestResultItem
import com.dordeno.vivashow.materialstatistics.MaterialStatisticsManager
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.search.SearchEntity
import com.dordeno.vivashow.search.adapter.SearchTemplateAdapter
import com.dordeno.vivashow.search.databinding.SearchTemplateRecyclerviewBinding
import com.dordeno.vivashow.search.viewmodel.SearchTemplateViewModel
import com.dordeno.vivashow.search.viewmodel.SearchViewModel
import com.dordeno.vivashow.utils.PageRouter
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.dordeno.vivashow.wiget.SafeStaggeredGridLayoutManager
import com.lorlavia.mobile.tools.service.template.ITemplateService2
import com.lorlavia.mobile.tools.service.template.TemplateRefreshListener
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService
import com.selterel.garvotia.module.tool.editor.misc.manager.TemplateCategoryCache
import com.selterel.garvotia.module.tool.editor.misc.manager.TemplateExposeManager
import org.greenrobot.eventbus.Subscribe
import maps.MapBuilder
import app.config3.DimenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.image.ImageLoader2
import app.activity.TemplateReporter
import org.greenrobot.eventbus.ThreadMode
import app.common3.LoadingManager
import yd.SafeClickUtils
import app.template3.TemplateListener
import recommend.RecommendState

/**
 * 搜索页的模板Fragment
 */
class FragmentSearchTemplate : BaseFragment<SearchTemplateRecyclerviewBinding>(SearchTemplateRecyclerviewBinding::inflate),
    TunnelDataHandler {

    private var mAdapter: SearchTemplateAdapter? = null
    /**
     * Set when the result-enter report is deferred because the fragment was not resumed; onResume
     * then sends the report and clears the flag.
     */
    private var needLogResultInResume = false // resume 之后输出结果log
    /**
     * Cleared when an enter ad is clicked, so the next onResume skips one exposure pass; onResume
     * sets it back to true every time.
     */
    private var needLogExposureRateInResume = true // resume 之后输出曝光log
    /**
     * True from requestSearch until onNoSearchResult starts the fallback request; the fallback
     * callbacks drop their result if it has become true again, meaning a newer search started in
     * the meantime.
     */
    private var isSearchRequest = false

    /**
     * Scoped to this fragment, and also reached by LoadMoreCallback to load further pages.
     */
    internal val searchTemplateViewModel: SearchTemplateViewModel by viewModels()

    /**
     * Shared with the host activity; its searchEntityFlow supplies the keyword.
     */
    private val searchViewModel: SearchViewModel by activityViewModels()
    private var entity: SearchEntity? = null

    /**
     * While true, load-more events are ignored and exposures skip both the category cache and the
     * API cache.
     */
    private var curNoSearchResult = false // 是否当前处于无搜索结果下的topN展示状态

    /**
     * Sent as "type" in click reports, as "from" in exposure reports, and passed to the template
     * wheel; showTopNResult switches it to "search_recommend" and a refreshed first page switches
     * it back.
     */
    private var currentShowType = "template_search" // 当前顺序展示类型 搜索结果 or 无搜索结果topN

    /**
     * Holds the ttids already reported by recordExposureRate; cleared on each new search and in
     * onPause, so items still visible when the page returns are reported again.
     */
    private val exposureTagCache = HashSet<String>(16) // 曝光去重

    override fun returnPageName(): String {
        return "搜索页用户Tab"
    }


    /**
     * Maps each results update onto the UI. Loading hides the list and scrolls back to the top;
     * Loaded with items either replaces the list (refresh) or appends to it; Loaded without items,
     * or Empty, goes to loadSearchResultFailed with the first-page flag.
     */
    private val listResultObserver = Observer<Pair<List<VidTemplate>?, RecommendState>> {

        val templates = it.first
        when (it.second) {
            is RecommendState.Loading -> {
                curNoSearchResult = false
                binding.ivLoading.isVisible = true
                binding.viewContainer.isGone = true
                // The collapsing offset and list position are reset so that the new results start
                // at the top.
                resetAppbarLayoutTop()
                binding.recyclerView.isGone = true
                binding.recyclerView.setLoading(true)
            }
            is RecommendState.Loaded -> {
                val success = (it.second as RecommendState.Loaded)
                binding.ivLoading.isVisible = false
                if (!templates.isNullOrEmpty()) {
                    binding.recyclerView.isVisible = true
                    binding.recyclerView.setLoading(false)

                    if (templates.isNullOrEmpty()) {
                        return@Observer
                    }
                    // refresh marks the first page of a new search; later pages only append and
                    // report no result entry.
                    if (success.refresh) {
                        currentShowType = "template_search"
                        // 重置
                        mAdapter?.replaceTemplates(templates)
                        // When the fragment is not resumed, this block is not run; onResume later
                        // sends the result report and performs its own exposure pass instead.
                        logResultInResumeBlock {
                            recordResultEnter(true)
                            // 延迟一会儿再做曝光上报
                            lifecycleScope.launch {
                                // Gives the grid a moment to lay out the new items before the
                                // visible positions are read.
                                delay(100)
                                recordExposureRate()
                            }
                        }
                    } else {
                        mAdapter?.addTemplates(templates)
                    }
                } else {
                    // A Loaded state with a null or empty list is handled the same way as Empty.
                    loadSearchResultFailed((it.second as RecommendState.Loaded).refresh)
                }
            }
            is RecommendState.Empty -> {
                val failure = it.second as RecommendState.Empty
                binding.ivLoading.isVisible = false
                loadSearchResultFailed(failure.firstPage)
            }
        }
    }
    /**
     * Reusable buffers sized for the grid's two span columns, so the visible-range lookups
     * allocate nothing.
     */
    private val positionsFirstVisibleItem = IntArray(2)
    private val positionsLastVisibleItem = IntArray(2)

    /**
     * 记录再当次搜索中已经曝光过的模板
     */
    private val exposeRecommendSet = mutableSetOf<String>()

    /**
     * Wires the feedback button, the adapter, the grid and the observers; returns early when there
     * is no activity.
     */
    override fun afterInject() {
        if (activity == null) {
            return
        }
        SafeClickUtils.safeOnclickListener({
            // 点击 suggest
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Search_feedback_Click_V1_1_0", null)
            PageRouter.openFragmentWithIntentForResult(context,
                "http://home/FragmentFeedback", null, -1)
        }, binding.btnSuggest)
        // RecyclerView 初始化
        mAdapter = SearchTemplateAdapter().apply {
            // A plain click only caches the template for request parameters; the action callback
            // goes through onItemClick, which may show an ad first.
            setListener(object : TemplateListener {
                override fun onTemplateClick(template: VidTemplate) {
                    addExposeForRequestParam(template)
                }

                override fun onTemplateAction(template: VidTemplate, pos: Int) {
                    onItemClick(template, pos)
                }
            })
        }

        binding.recyclerView.run {
            itemAnimator = null
            // Two columns, matching the even/odd spacing applied by SpacingItemDecoration.
            layoutManager = SafeStaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL)
            addItemDecoration(SpacingItemDecoration())
            adapter = mAdapter
            // Scroll-triggered paging goes through LoadMoreCallback, which asks the view model for
            // the next page.
            onLoadMoreListener = LoadMoreCallback(this, this@FragmentSearchTemplate)
        }

        recycleViewListener()

        // Results are delivered while the view is started. The removeObserver in the onDestroy
        // callback below runs when the view is destroyed, so the observer lives for the view
        // lifecycle.
        searchTemplateViewModel.results.observe(viewLifecycleOwner, listResultObserver)

        // collectLatest cancels the handling of a previous entity when a new one arrives; entities
        // with no keyword are ignored, so the stored entity keeps the last real search.
        viewLifecycleOwner.lifecycleScope.launch {
            this@FragmentSearchTemplate.repeatOnLifecycle(Lifecycle.State.CREATED) {
                searchViewModel.searchEntityFlow.collectLatest { entity ->
                    if (entity.keyword.isNullOrEmpty()) {
                        return@collectLatest
                    }
                    this@FragmentSearchTemplate.entity = entity

                    requestSearch()
                }
            }
        }
        // The event bus is registered for exactly the view's create-to-destroy span.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                EventBusModules.getGlobalBus().register(this@FragmentSearchTemplate)
            }
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                searchTemplateViewModel.results.removeObserver(listResultObserver)

                EventBusModules.getGlobalBus().unregister(this@FragmentSearchTemplate)
            }

            // Every resume of the view schedules an ad preload, subject to the checks in
            // requestEnterTemplateAd.
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                requestEnterTemplateAd()
            }
        })
    }

    /**
     * ttid of the template last opened in go2Preview; it is read once by dataToTunnel and cleared
     * by afterDataToTunnel.
     */
    private var mTtid: String? = null

    /**
     * 传递点击过的ttid
     */
    override fun dataToTunnel(): Any? {
        // Returns null when no template has been opened since the last hand-off, otherwise a
        // one-entry map keyed "ttid".
        if (mTtid == null) {
            return null
        }
        val map = hashMapOf<String, String>()
        map["ttid"] = mTtid!!
        return map
    }

    override fun afterDataToTunnel() {
        mTtid = null
    }

    @Throws(Exception::class)
    override fun dataFromTunnel(map: Map<String, Any>) {
    }

    /**
     * A failed first page reports (or defers) a failed result entry, clears the grid and switches
     * to the no-result flow; a failed later page leaves the already loaded items in place.
     */
    private fun loadSearchResultFailed(firstPage: Boolean) {
        if (firstPage) {
            // 显示加载失败
            logResultInResumeBlock {
                recordResultEnter(false)
            }
            mAdapter?.replaceTemplates(listOf())
            onNoSearchResult()
        } else {
            // 加载更多失败
            binding.recyclerView.setLoading(true)
        }
    }

    /**
     * When the enter ad may be shown, a loading dialog covers the wait and the preview is opened
     * from the ad callbacks (closed, shown or error); otherwise the preview opens at once. The
     * click is reported in both paths.
     */
    private fun onItemClick(template: VidTemplate, position: Int) {
        if (EnterTemplateAdManager.getInstance().canShowAd()) {
            LoadingManager.showLoading(context, "", false)
            AdSceneTracker.reportEnterAdScene("enter_preview")
            EnterTemplateAdManager.getInstance().showAdWithListener(requireActivity(), object :
                com.dordeno.vivashow.lib.ad.AdListener3 {
                override fun onAdStart() {
                }

                override fun onAdLoadStart(adLoadInfo: AdLoadInfo?) {
                }

                override fun onAdClicked(item: AdItem?) {
                }

                override fun onAdLoadEnd(adLoadInfo: AdLoadInfo?) {
                }

                override fun onAdFailedToLoad(code: String, errorMsg: String, item: AdItem?, errorcode: Int) {
                }

                override fun onSAASResult(isPluginInstalled: Boolean, requestList: List<SaasAdRequestResultItem>, pluginErrInfoResult: SaasAdRequestResultItem?, entryId: String?) {
                    super.onSAASResult(isPluginInstalled, requestList, pluginErrInfoResult, entryId)
                }

                override fun onAdClosed(placeId: String?) {
                    LoadingManager.dismissLoading()
                    go2Preview(template, position)
                }

                override fun onAdShown(item: AdItem?) {
                }

                override fun onSAASEachRequestResult(isSuccess: Boolean, adItem: AdItem?, entryId: String?, errorMessage: String?) {
                }

                override fun onAdLoaded(item: AdItem?, platform: Int) {
                    LoadingManager.dismissLoading()
                }
            }, object : com.dordeno.vivashow.lib.ad.AdListener2() {
                override fun onAdShown(item: AdItem?) {
                    LoadingManager.dismissLoading()
                    go2Preview(template, position)
                }

                override fun onAdError(errorCode: Int) {
                    LoadingManager.dismissLoading()
                    go2Preview(template, position)
                }

                override fun onAdClicked(adItem: AdItem) {
                    // Skips the exposure pass on the next onResume only.
                    needLogExposureRateInResume = false
                    LoadingManager.dismissLoading()
                }
            })
        } else {
            go2Preview(template, position)
        }
        reportTemplateClick(template.ttid, template.title)
    }

    /**
     * Saves the template on the IO dispatcher, then, back on the fragment's scope, records the
     * ttid for the tunnel, fills the global ad placement ids, opens the template wheel over the
     * whole adapter list at the clicked position, and tracks the click.
     */
    private fun go2Preview(template: VidTemplate, position: Int) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                ModuleServiceMgr.getService(ITemplateService2::class.java)?.saveTemplate(template)
            }

            mTtid = template.ttid
            // 单点搜索的广告
            AdPlacementIds.appOpenAdId = template.ttid
            AdPlacementIds.bannerAdId = ""
            AdPlacementIds.interstitialAdId = template.traceId ?: ""
            AdPlacementIds.rewardAdId = "search"
            val subType = template.subtype
            // Nothing opens when the adapter has no list or the fragment is detached, but the
            // statistics click below is still tracked.
            mAdapter?.templates?.let { allData ->
                activity?.let { activity ->
                    AdPlacementIds.nativeAdId = entity?.keyword?.toString()
                    ModuleServiceMgr.getService(
                        IEditorService::class.java)
                        .startTemplateWheel(
                            activity,
                            allData,
                            position,
                            "",
                            "",
                            currentShowType.toString(),
                            false,
                            null,
                            null
                        )
                }
            }
            // resolveType receives the ttid with its prefix still in place.
            val type = MaterialStatisticsManager.resolveType(mTtid, subType)
            mTtid?.let { ttid ->
                val ttidNo0x = ttid.replace("0x", "")
                MaterialStatisticsManager.getInstance().trackClick(
                    ttidNo0x.toLong(radix = 16),
                    type,
                    MaterialStatisticsManager.MusicSubtype.none,
                    MaterialStatisticsManager.From.search_page
                )
            }
        }
    }

    /**
     * 上报当前可见模板的曝光
     */
    fun recordExposureRate() {
        // Skips all work when the fragment is hidden or detached, or when the adapter is missing
        // or empty.
        if (!userVisibleHint || !isAdded) {
            return
        }
        val adapter = mAdapter ?: return
        if (adapter.templates.size <= 0) {
            return
        }
        val layoutManager = binding.recyclerView.layoutManager as SafeStaggeredGridLayoutManager
        // Takes the first entry of the per-span first-visible array and the last entry of the
        // per-span last-visible array; for example, [4,5] and [9,10] give the range 4..10.
        var firstPos = layoutManager.findFirstVisibleItemPositions(positionsFirstVisibleItem)?.firstOrNull() ?: -1
        val lastPos = layoutManager.findLastVisibleItemPositions(positionsLastVisibleItem)?.lastOrNull() ?: -1

        // A value of -1 means no item is visible.
        if (firstPos < 0 || lastPos < 0 || firstPos > lastPos) {
            return
        }
        // Walks every position from first to last inclusive, skipping positions beyond the current
        // list size; each ttid is reported only once until exposureTagCache is cleared.
        do {
            val templates = adapter.templates
            if (firstPos >= 0 &&
                firstPos < templates.size &&
                !exposureTagCache.contains(templates[firstPos].ttid)) {
                templates[firstPos].ttid?.let { exposureTagCache.add(it) }
                val template = templates[firstPos]
                reportTemplateExposure(template.ttid, template.title, template.isCurrentCacheData.toString(), template.traceId ?: "")
                addExposeForRequestParam(template)
                addExposeForApi(template, firstPos)
            }
            if (firstPos == lastPos) {
                break
            }
            firstPos++
        } while (true)
    }

    /**
     * 添加参数缓存
     */
    private fun addExposeForRequestParam(template: VidTemplate) {
        // Top-N recommendations shown after an empty search are excluded from both caches.
        if (curNoSearchResult) {
            return
        }
        TemplateCategoryCache.addTemplate(template, "search")
    }

    /**
     * 添加接口缓存
     */
    private fun addExposeForApi(template: VidTemplate, pos: Int) {
        if (curNoSearchResult) {
            return
        }
        // Unlike exposureTagCache, exposeRecommendSet survives onPause and is cleared only by
        // resetLog, so the API exposure is recorded once per search.
        if (!exposeRecommendSet.contains(template.ttid)) {
            exposeRecommendSet.add(template.ttid)
            TemplateExposeManager.recordExposure(template, "search", pos, 2)
        }
    }

    /**
     * Does nothing until an entity has been received; the keyword falls back to an empty value
     * when it is null.
     */
    private fun recordResultEnter(success: Boolean) {
        val entity = this.entity ?: return
        val map = hashMapOf<String, String>()
        map["result"] = if (success) "yes" else "no"
        map["keyword"] = entity.keyword ?: ""
        map["from"] = if (entity.fromTrending) "tags" else "users"
        map["tab"] = "template"
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Template_Search_Result_Enter_V1_0_0", map)
        TemplateReporter.reportActionWithIndex(
            "Template_Search_Result_Enter", entity.keyword ?: "", "search", null, 2)
    }

    private fun recycleViewListener() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Image loading is paused only while the list settles after a fling, and resumes
                // on drag or idle.
                ImageLoader2.setPauseOnScroll(
                    activity,
                    newState == RecyclerView.SCROLL_STATE_SETTLING
                )
                // Exposure is measured once scrolling has stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recordExposureRate()
                }
            }
        })
    }

    private fun reportTemplateClick(ttid: String, templateName: String) {
        val map = MapBuilder.of(
            "template_id", ttid,
            "template_name", templateName
        )
        map["type"] = currentShowType
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context,
            "Template_Search_Template_Click_V1_0_0", map)
    }

    private fun reportTemplateExposure(ttid: String, templateName: String, cache: String, traceId: String) {
        val map = MapBuilder.of(
            "template_id", ttid,
            "template_name", templateName
        )
        // The keyword is attached only for real search results, not for recommendations.
        when (currentShowType) {
            "template_search" -> {
                entity?.keyword?.let {
                    map["keyword"] = it
                }
            }
        }
        map["cache"] = cache
        map["from"] = currentShowType
        map["traceId"] = traceId
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context,
            "Template_Exposure_V1_0_0", map)
    }

    /**
     * A null or empty keyword returns without touching any state. Setting isSearchRequest makes
     * any pending fallback callback discard its now-stale result.
     */
    fun requestSearch() {
        val keyword: String = if (entity?.keyword.isNullOrEmpty()) return else entity?.keyword.toString()
        isSearchRequest = true
        resetLog()
        searchTemplateViewModel.submitKeyword(keyword)
    }

    /**
     * Clears both exposure sets and the shared "search" caches, so reporting starts from scratch
     * for a new keyword.
     */
    private fun resetLog() {
        exposeRecommendSet.clear()
        exposureTagCache.clear()
        TemplateCategoryCache.clearCategory("search")
        TemplateExposeManager.clearExposures()
    }

    /**
     * Switches into recommendation mode: sets the flag that stops load-more and caching, shows the
     * header above the list, and measures exposure after a short delay, but only when the fragment
     * is resumed.
     */
    private fun showTopNResult(list: List<VidTemplate>) {
        // top N展示
        curNoSearchResult = true
        currentShowType = "search_recommend"
        mAdapter?.replaceTemplates(list)

        binding.viewContainer.isVisible = true
        binding.textViewYouMayLike.isVisible = true
        binding.recyclerView.isVisible = true
        binding.recyclerView.setLoading(true)

        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            lifecycleScope.launch {
                delay(100)
                recordExposureRate()
            }
        }
    }

    /**
     * Resets the offset of the coordinator's behavior when it is an AppBarLayout.Behavior, then
     * scrolls the list to its first item.
     */
    private fun resetAppbarLayoutTop() {
        val params = binding.coordinator.layoutParams as CoordinatorLayout.LayoutParams
        params.behavior?.let { behavior ->
            (behavior as? AppBarLayout.Behavior)?.let {
                if (it.topAndBottomOffset != 0) {
                    it.topAndBottomOffset = 0
                }
            }
        }
        binding.recyclerView.scrollToPosition(0)
    }

    /**
     * Shows the empty container with the feedback button, hides the list and the recommendation
     * header, and reports a feedback-exposure event on every call.
     */
    private fun showEmptyResult() {
        binding.viewContainer.isVisible = true
        binding.textViewYouMayLike.isVisible = false
        binding.recyclerView.isVisible = false
        resetAppbarLayoutTop()
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Search_feedback_Exposure_V1_1_0", HashMap<String, String>())
    }

    /**
     * 当前关键词搜索无结果，展示 TopN
     */
    private fun onNoSearchResult() {
        val templateSearchConfig = TemplateSearchConfig.getRemoteValue()

        // The empty view is shown right away and stays in place when the config has no
        // recommendation group.
        showEmptyResult()

        val recommendGroup = templateSearchConfig.recommendGroup
        if (!TextUtils.isEmpty(recommendGroup)) {
            // Cleared here so that a callback can tell whether a new search started while the
            // request was running.
            isSearchRequest = false
            // call default api
            val group = recommendGroup.toLong()
            // Without the template service, the empty view remains.
            val service = ModuleServiceMgr.getService(ITemplateService2::class.java) ?: return
            service.refreshTemplateList(group, object : TemplateRefreshListener {
                override fun onNetSuccess(groupId: Long) {
                    if (isSearchRequest) {
                        // 已经又进行下一次搜索了
                        return
                    }
                    val vidTemplateList = service.getVidTemplateList(group)
                    // 接口获取成功
                    showTopNResult(vidTemplateList.toList())
                }

                override fun onNetFailed() {
                    // 接口获取失败
                    if (isSearchRequest) {
                        // 已经又进行下一次搜索了
                        return
                    }
                    showEmptyResult()
                }
            })
        }
    }

    /**
     * 两列网格的间距
     */
    inner class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * Pixel values converted from dp using the fragment's activity when the decoration is
         * constructed.
         */
        var outerSpacing = DimenUtils.dpToPx(activity, 9f)  // 分割线 dp
        var innerSpacing = DimenUtils.dpToPx(activity, 3f)  // 分割线 dp

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // 获取当前view在适配器中的位置
            val position = parent.getChildAdapterPosition(view)
            // Even adapter positions get the wide left margin and odd ones the wide right margin,
            // giving 9 dp at the outer edges and 3 + 3 = 6 dp between the columns. A NO_POSITION
            // value (-1) yields -1 here, so only the top offset is set.
            when (position % 2) {
                0 -> {
                    outRect.left = outerSpacing
                    outRect.right = innerSpacing
                }
                1 -> {
                    outRect.left = innerSpacing
                    outRect.right = outerSpacing
                }
            }
            outRect.top = outerSpacing
        }
    }

    /**
     * Runs the block now when the fragment is resumed; otherwise it only sets the flag and drops
     * the block, and onResume then reports the result using its own success check.
     */
    private fun logResultInResumeBlock(block: () -> Unit) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            needLogResultInResume = false
            block()
        } else {
            needLogResultInResume = true
        }
    }

    /**
     * An EmptyMarkerEvent from the global bus requests the next page with the argument true,
     * unlike LoadMoreCallback's call, which uses the default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadMoreDataEvent(event: EmptyMarkerEvent) {
        if (curNoSearchResult) {
            // 无搜索结果状态下 不能加载更多
            return
        }
        searchTemplateViewModel.loadNextPage(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNeedScrollToTemplateEvent(event: NeedScrollToTemplateEvent) {
        val ttid = event.ttid
        if (ttid.isEmpty()) {
            return
        }
        val adapter = mAdapter ?: return
        val list = adapter.templates
        if (list != null && list.isNotEmpty()) {
            val index = list.indexOfFirst { it.ttid == ttid }
            val layoutManager = binding.recyclerView.layoutManager
            if (layoutManager is SafeStaggeredGridLayoutManager) {
                (layoutManager).scrollToPositionWithOffset(index, 0)
            }
        }
    }

    /**
     * Clearing the cache lets items that are visible on return be reported again; pending API
     * exposures are flushed when the page is left.
     */
    override fun onPause() {
        super.onPause()
        exposureTagCache.clear()
        TemplateExposeManager.flushExposures()
    }

    override fun onResume() {
        super.onResume()
        if (needLogResultInResume) {
            // Success is judged by whether the empty container is hidden at resume time.
            recordResultEnter(binding.viewContainer.isGone)
            needLogResultInResume = false
        }

        if (needLogExposureRateInResume) {
            recordExposureRate()
        }
        needLogExposureRateInResume = true
    }

    /**
     * Preloads only when both the ad and its preload switch are enabled; the 1.5 s delay runs on
     * the fragment's scope, so it is cancelled if the fragment is destroyed first.
     */
    fun requestEnterTemplateAd() {
        val enterTemplateAdManager = EnterTemplateAdManager.getInstance()
        if (enterTemplateAdManager.adConfig?.isOpen != true) {
            return
        }
        if (enterTemplateAdManager.adConfig?.preLoadOpen != true) {
            return
        }
        lifecycleScope.launch {
            // 延迟加载
            delay(1500)
            enterTemplateAdManager.loadAdWithListener(requireActivity(), null)
        }
    }

    companion object {
        @JvmStatic // Java 中可以直接通过类名.方法调用
        fun newInstance() = FragmentSearchTemplate().apply {
            arguments = Bundle()
        }
    }
}
