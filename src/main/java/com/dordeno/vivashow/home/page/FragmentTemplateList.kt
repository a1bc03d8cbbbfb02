/*
 * Shows one category tab of templates as a two-column staggered grid. It loads pages through
 * TemplateListViewModel, mixes in banner, topic-card and native-ad items, and reports exposure and
 * click analytics. Setup is deferred: onceInit runs initViewModel, then initView, then
 * model.onTabDataLoaded, and the LiveData observers registered there push each page into
 * updateTemplateList, which replaces the list for page 1 and appends deduplicated templates for
 * later pages. pageIndex is shared state: load-more raises it, a failed load lowers it, refresh
 * resets it, and opening the template wheel saves it so onResume can restore it. Global-bus events
 * drive scroll-to-template, extra page loads, deep-link data and liked-list edits, and the tab id
 * -99 selects a liked-templates list read from the local database.
 */
package com.dordeno.vivashow.home.page

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.anythink.nativead.api.ATNative
import com.bumptech.glide.Glide
import com.google.android.gms.ads.nativead.NativeAd
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.dordeno.vivashow.ad.AdSceneTracker
import com.dordeno.vivashow.ad.EnterTemplateAdManager
import com.dordeno.vivashow.ad.TemplateListAdHelper
import com.dordeno.vivashow.ad.NativeAdLoader
import com.dordeno.vivashow.base.BaseApp
import com.dordeno.vivashow.base.BaseBindingFragment
import com.dordeno.vivashow.config.DevConfig
import com.dordeno.vivashow.config.HomePageCountConfig
import com.dordeno.vivashow.config.RecommendConfig
import com.dordeno.vivashow.config.TemplateListAdConfig
import com.dordeno.vivashow.eventbus.EmptyBusEvent
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.eventbus.IntHolder
import com.dordeno.vivashow.eventbus.NeedScrollToTemplateEvent
import com.dordeno.vivashow.eventbus.PlaceholderEvent
import com.dordeno.vivashow.eventbus.RefreshBannerEvent
import com.dordeno.vivashow.eventbus.ShareMessage
import com.dordeno.vivashow.home.R
import com.dordeno.vivashow.home.adapter.TemplateAdapter
import com.dordeno.vivashow.home.adapter.TemplateTabAdapter
import com.dordeno.vivashow.home.databinding.FragmentHomeTemplateListBinding
import com.dordeno.vivashow.home.manager.HomeBannerModel
import com.dordeno.vivashow.home.view.getVisibleItemRange
import com.dordeno.vivashow.home.viewmodel.HomeTabTemplateViewModel
import com.dordeno.vivashow.home.viewmodel.TemplateListViewModel
import com.dordeno.vivashow.kotlinext.logInfo
import com.dordeno.vivashow.kotlinext.setOnScrollStateListener
import com.dordeno.vivashow.lib.ad.AdPlacementIds
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.template.SecondTab
import com.dordeno.vivashow.utils.TodoCodeHandler
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.dordeno.vivashow.wiget.SafeStaggeredGridLayoutManager
import com.dordeno.jallarix.ads.xyads.ads.natived.NativeAdHolder
import com.lorlavia.mobile.tools.service.event.NotifyLikeTemplates
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService
import com.selterel.garvotia.module.service.model.AppModelConfig
import com.selterel.garvotia.module.service.model.ModelConfig
import com.selterel.garvotia.module.service.pay.IModulePayService
import com.selterel.garvotia.module.tool.editor.misc.manager.TemplateCategoryCache
import com.selterel.garvotia.module.tool.editor.misc.manager.TemplateExposeManager
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelPresenterImpl
import com.selterel.garvotia.module.tool.editor.misc.room.TemplateDatabase

import appcontext.AppContextHolder

import app.config3.ClickUtils
import app.config3.NetworkStateUtils
import app.config3.PreferenceHelper

import org.greenrobot.eventbus.Subscribe

import feed.model.LoadStatusEmpty
import feed.model.LoadStatusHidden
import feed.model.LoadStatusLoading
import feed.model.LoadStatusNetworkError
import feed.model.ModelBase
import feed.model.NativeModel
import feed.model.TemplateModel2

import app.template2.GuideManager

import app.image.ImageLoader2

import app.common3.LoadingManager

import loadmore.LoadMoreListener

import app.log.Logger

import app.activity.TemplateReporter

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.LinkedBlockingQueue

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.ThreadMode

/**
 * The instance must sit at least two fragment levels deep, because homeViewModel resolves its
 * scope through two requireParentFragment calls.
 */
class FragmentTemplateList : BaseBindingFragment<FragmentHomeTemplateListBinding>() {
    /**
     * Scoped to the grandparent fragment, so every tab hosted under it shares one
     * HomeTabTemplateViewModel and its groupList. requireParentFragment throws if either parent is
     * missing, so the first access must happen while the fragment is attached.
     */
    private val homeViewModel by lazy {
        ViewModelProvider(requireParentFragment().requireParentFragment()).get(
            HomeTabTemplateViewModel::class.java
        )
    }
    /**
     * Assigned only in initViewModel. Members that can run before that, such as onRefresh,
     * loadMoreData and the bus handlers, check isInitialized first.
     */
    lateinit var model: TemplateListViewModel

    /**
     * Copied from tag.tagPos in newInstanceWithTag and compared with HomeFragment.ForYouTagIndex
     * to decide whether the real banner and deep-link loads apply. It stays -1 when the fragment
     * is built any other way.
     */
    private var groupPosition = -1
    private var secondTabPosition = -1
    /**
     * pageIndex is a 1-based page counter shared by refresh, load-more, cache-key building and the
     * failure rollback. The pageSize default of 50 is replaced in onCreate by the remote page
     * count.
     */
    private var pageIndex = 1
    private var pageSize = 50
    /**
     * hasInit makes onceInit run the full setup only once. While isSelectTab is true, onceInit
     * skips the stale-data refresh check, and onResume sets it back to false.
     */
    var hasInit = false
    var isSelectTab = false
    /**
     * Becomes true once any non-empty list reaches updateTemplateList. The 4-second fallback in
     * afterInject refreshes only while it is still false.
     */
    var loadedData = false

    internal val templateAdapter: TemplateAdapter by lazy {
        TemplateAdapter(requireActivity())
    }
    /**
     * Null until model is initialized, otherwise the current tab's ttId as text. It is the group
     * key passed to TemplateListViewModel.clearGroup and the prefix for page keys in loadMoreData.
     */
    val currentTemplateGroupCode: String?
        get() {
            if (!this::model.isInitialized) {
                return null
            }
            return model.tabData.value?.ttId?.toString()
        }

    /**
     * Posts on the main thread for the onceInit retries, the afterInject fallback and the
     * cached-exposure timeout. onDestroy drops all of its pending callbacks.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Loaded native ads wait here until a visible slot qualifies. pageScroller and the preload
     * callback each take at most one per call.
     */
    private var waitToAddNatives = LinkedBlockingQueue<TemplateModel2>()
    /**
     * exposureTagCache holds "ttid_flag" keys for templates already reported, and topicsViewCache
     * holds "position_bannerId" keys for topic cards. Both are cleared on hide, pause and refresh,
     * so items report again the next time they are seen.
     */
    private val exposureTagCache = HashSet<String>(16)
    private val topicsViewCache = mutableSetOf<String>()

    /**
     * Because it is lazy, adConfig and requestType are read once at first use, and later values
     * set by handleTemplateAdConfig do not reach this loader. When the fragment is detached, the
     * loader falls back to the application context.
     */
    private val client by lazy {
        NativeAdLoader(
            context ?: AppContextHolder.getAppContext(),
            adConfig,
            "list_native", requestType
        )
    }

    // 只有Tab === "For You"的时候，才显示bannner；
    private var currentBanner: AppModelConfig? = null

    /**
     * POSITION_INTERVAL is the gap between native-ad slots. LIMIT_COUNT_AD is both the first slot
     * used and the minimum real item count before ads load. Both defaults (5 and 3) are
     * overwritten by handleTemplateAdConfig when the helper allows ads.
     */
    private var POSITION_INTERVAL = 5
    private var LIMIT_COUNT_AD = 3


    /**
     * One slot per span of the two-column layout manager. find*VisibleItemPositions fills these
     * arrays in place, so they are reused on every call instead of reallocated.
     */
    private val positionsLastVisibleItem = IntArray(2)
    private val positionsFirstVisibleItem = IntArray(2)
    /**
     * Refilled from the ad helper on each first-page load and passed to insertBanner, unless the
     * page comes from cache.
     */
    private val adPositionList = ArrayList<Int>()

    /**
     * adChannel is 5 only when the helper reports ad type 5 and is -1 otherwise. requestType holds
     * the helper's user request mode.
     */
    private var adChannel: Int = -1
    private var requestType = 1
    /**
     * onGetTemplate stores pageIndex here and sets hadGotoWheel. onResume then restores pageIndex
     * from it, so page loads made while the wheel was open do not shift the list's page counter.
     */
    private var lastPageIndex = 1
    var hadGotoWheel = false

    private var isShownListGuide = false
    private var lastRecordTime: Long = 0
    private val enterTemplateAdHelper by lazy {
        EnterTemplateAdManager.getInstance()
    }

    /**
     * Set before a load-more made on behalf of the template wheel. The next appended page is then
     * handed to the editor service, and the flag is cleared. onResume also clears it.
     */
    var templateWheelLoad = false
    /**
     * Mirrors model.netErrorState. While true, cached templates are reported at once instead of
     * being deferred into cacheExposureList.
     */
    private var refreshNetBeforeCacheFailedFlag = false

    private var adConfig: TemplateListAdConfig? = null

    var tagData: TemplateTabAdapter.TemplateTagModel? = null

    companion object {
        const val TAG = "FragmentTemplate"
        private const val CACHE_EXPOSURE_TIME_OUT = 5000L

        /**
         * Sets the tag, its position and the second-tab position directly on the new instance
         * rather than through a Bundle of arguments.
         */
        @JvmStatic
        fun newInstanceWithTag(
            tag: TemplateTabAdapter.TemplateTagModel,
            secondTabPosition: Int
        ): FragmentTemplateList {
            val fragment = FragmentTemplateList()
            fragment.tagData = tag
            fragment.groupPosition = tag.tagPos
            fragment.secondTabPosition = secondTabPosition
            return fragment
        }
    }

    override val layoutResId: Int get() = R.layout.fragment_home_template_list

    /**
     * Registers on the global bus here, matched by the unregister in onDestroy. The page size then
     * comes from the remote HomePageCountConfig, truncated to Int.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusModules.getGlobalBus().register(this)
        pageSize = HomePageCountConfig.getRemoteValue().realTimePageCount.toInt()
    }


    /**
     * On show, initializes if needed, reports visible items, re-arms adapter exposure and resumes
     * visible banner ads. On hide, blocks adapter exposure, forgets what was reported and pauses
     * those ads.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.debug(TAG, "onHiddenChanged call , hidden = $hidden")
        if (!hidden) {
            onceInit()
            recordTemplateExposure()
            templateAdapter.resetExposure()
            resumeAdViewHolder()
        } else {
            templateAdapter.exposureBlocked = true
            exposureTagCache.clear()
            topicsViewCache.clear()
            pauseAdViewHolder()
        }
    }

    /**
     * Same visibility handling for pagers that drive the user-visible hint, except that ad views
     * and adapter exposure are left alone.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Logger.debug(TAG, "setUserVisibleHint call $isVisibleToUser data = $tagData")
        if (isVisibleToUser) {
            onceInit()
            recordTemplateExposure()
        } else {
            exposureTagCache.clear()
            topicsViewCache.clear()
        }
    }

    /**
     * Besides pausing exposure and ads, stores the time of leaving. onceInit reads it later to
     * decide whether the list is stale.
     */
    override fun onPause() {
        super.onPause()
        templateAdapter.exposureBlocked = true
        pauseAdViewHolder()
        exposureTagCache.clear()
        topicsViewCache.clear()
        PreferenceHelper.putLong(
            "sp_key_refresh_template_time_from_leave_app",
            System.currentTimeMillis()
        )
    }

    /**
     * setLoading(false) clears any load-more that was pending when the page was left. Exposure is
     * recorded after a 1000 ms delay, and only if the tab is still both user-visible and not
     * hidden by then.
     */
    override fun onResume() {
        super.onResume()
        mDatabind.rvTemplateList.setLoading(false)
        templateWheelLoad = false
        if (hadGotoWheel) {
            pageIndex = lastPageIndex
            hadGotoWheel = false
        }
        onceInit()
        isSelectTab = false
        mDatabind.rvTemplateList.postDelayed({
            if (userVisibleHint && !isHidden) {
                recordTemplateExposure()
            }
        }, 1000)
        resumeAdViewHolder()
        if (!isHidden) {
            templateAdapter.resetExposure()
        }
    }

    override fun returnPageName(): String {
        return "FragmentTemplateList"
    }

    /**
     * Searches, in steps of POSITION_INTERVAL away from startPosition, for a slot inside [first,
     * last]: first forward, then backward, else -1. With interval 5, start 3 and visible 10..20 it
     * tries 8, then 13, and returns 13. With start 30, the forward step 35 is already past 20, so
     * it goes back through 25 to 20. With visible 4..7 and start 3, neither 8 nor -2 fits, so it
     * returns -1.
     */
    private fun doFindNextAdsPosition(
        lastVisibleItemPosition: Int,
        firstVisibleItemPosition: Int,
        startPosition: Int
    ): Int {
        var adPosition = startPosition + POSITION_INTERVAL
        while (adPosition <= lastVisibleItemPosition) {
            if (adPosition >= firstVisibleItemPosition) {
                return adPosition
            }
            adPosition += POSITION_INTERVAL
        }

        adPosition = startPosition - POSITION_INTERVAL
        while (adPosition >= firstVisibleItemPosition) {
            if (adPosition <= lastVisibleItemPosition) {
                return adPosition
            }
            adPosition -= POSITION_INTERVAL
        }

        return -1
    }

    /**
     * When the adapter has no ad yet, the slot is LIMIT_COUNT_AD. Otherwise it steps from the
     * first ad position into the visible range, and can return -1 when no step lands there. A
     * missing layout manager or visible range also falls back to LIMIT_COUNT_AD.
     */
    private fun findAdViewPosition(): Int {
        //第一次，判断adapter中是否有广告位即可
        if (templateAdapter.adPositions.size == 0) {
            return LIMIT_COUNT_AD
        }
        return mDatabind.rvTemplateList.layoutManager?.let {
            val firstLastArray = it.getVisibleItemRange() ?: return@let LIMIT_COUNT_AD
            val adPos =
                doFindNextAdsPosition(
                    firstLastArray.last,
                    firstLastArray.first,
                    templateAdapter.adPositions[0]
                )
            return adPos
        } ?: LIMIT_COUNT_AD
    }

    /**
     * Schedules a 4-second fallback that clears this group's cached data and refreshes if nothing
     * has loaded yet. When the network is up, it shows the animated loading drawable through Glide
     * meanwhile.
     */
    override fun afterInject() {
        mHandler.postDelayed({
            if (!loadedData) {
                currentTemplateGroupCode?.let {
                    TemplateListViewModel.clearGroup(it)
                }
                onRefresh()
            }
        }, 4000)
        if (NetworkStateUtils.isNetworkAvailable(context, null)) {
            val progressView: ImageView = mDatabind.statusBinding.loadingImage
            mDatabind.statusBinding.loadingImage.visibility = View.VISIBLE
            Glide.with(progressView)
                .load(R.drawable.mast_loading_home_list)
                .into(progressView)

        }
    }

    /**
     * True only when the model is initialized and the adapter holds at least one item of any type.
     */
    fun isModelInit(): Boolean {
        return this::model.isInitialized && templateAdapter.items.size > 0
    }

    private fun initView() {
        // Two vertical spans, matching the two-element position arrays. The item animator is
        // removed so that inserted ads and banners do not animate.
        mDatabind.rvTemplateList.layoutManager = SafeStaggeredGridLayoutManager(
            2,
            StaggeredGridLayoutManager.VERTICAL,
            0
        )
        mDatabind.rvTemplateList.itemAnimator = null
        // Image loading pauses only while a fling is settling and resumes on drag or idle. Any
        // scroll movement hides the first-use guide.
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val isSettling = newState == RecyclerView.SCROLL_STATE_SETTLING
                ImageLoader2.setPauseOnScroll(activity, isSettling)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                hideGuide()
            }
        }
        mDatabind.rvTemplateList.addOnScrollListener(scrollListener)
        mDatabind.rvTemplateList.adapter = templateAdapter
        // When scrolling stops, visible items are reported and the native-ad slot logic runs.
        mDatabind.rvTemplateList.setOnScrollStateListener { newState ->
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                recordTemplateExposure()
                pageScroller()
            }
        }

        val tabId = model.tabData.value?.ttId
        // The liked list (-99) gets no load-more listener, since it is loaded all at once from the
        // database. Other tabs post onLoadMoreData to the refresh layout's queue rather than
        // running it inside the scroll callback.
        val loadMoreListener = if (tabId == -99L) {
            null
        } else {
            object : LoadMoreListener {
                override fun onLoadMore() {
                    mDatabind.swipeRefreshLayout.post { onLoadMoreData() }
                }
            }
        }
        mDatabind.rvTemplateList.onLoadMoreListener = loadMoreListener
        // A selected position of 0 shows the favorites-empty view, and any other value hides it.
        templateAdapter.selectedPositionLiveData.observe(viewLifecycleOwner, Observer {
            it?.let { selectPosition ->
                if (selectPosition == 0) {
                    mDatabind.clFavoritesEmpty.visibility = View.VISIBLE
                } else {
                    mDatabind.clFavoritesEmpty.visibility = View.GONE
                }
            }
        })
        templateAdapter.listener = object :
            TemplateAdapter.OnTemplateActionListener {
            // Templates bound from fresh network data go into TemplateCategoryCache under the
            // adapter's category. Cached copies are skipped.
            override fun onTemplateBound(index: Int, template: VidTemplate) {
                if (!template.isCurrentCacheData) {
                    addToCategoryCache(template, templateAdapter.categoryId)
                }
            }

            override fun onItemClick(index: Int) {
                hideGuide()
                val item = templateAdapter.items.getOrNull(index) ?: return
                val type = templateAdapter.items.getOrNull(index)?.viewType
                // Items of view types 6 and 1 skip the placement ids and click analytics, but
                // still go through the entry-ad check and open the wheel below.
                if (type != 6 && type != 1) {
                    val template = templateAdapter.items.getOrNull(index)?.template
                    // These shared placement fields carry the template id, category, trace id and
                    // source into whatever ad is shown next.
                    AdPlacementIds.appOpenAdId = template?.ttid
                    AdPlacementIds.bannerAdId = templateAdapter.categoryId
                    AdPlacementIds.interstitialAdId = template?.traceId ?: ""
                    AdPlacementIds.rewardAdId = "home"
                    val hashMap = HashMap<String, String?>().apply {
                        put("template_type", template?.typeName)
                        put("template_subtype", template?.subtype)
                        put("traceId", template?.traceId ?: "")
                        put("ttid", template?.ttid)
                    }

                    UserBehaviorServiceHolder.getUserBehaviorService()
                        .onKVEvent(context, "TEMPLATE_CLICK_V262", hashMap)

                    TemplateReporter.reportAction(
                        "TEMPLATE_CLICK_V262",
                        template?.ttid,
                        templateAdapter.categoryId,
                        template?.traceId,
                    )
                }
                // If an entry ad is ready, a loading dialog is shown and the ad callbacks receive
                // this fragment and the index. Otherwise the loading dialog is dismissed and the
                // wheel opens directly.
                if (enterTemplateAdHelper.isAdAvailable()) {
                    LoadingManager.showLoading(context, "", false)
                    AdSceneTracker.reportEnterAdScene("enter_preview")
                    enterTemplateAdHelper.showAdWithListener(
                        requireActivity(),
                        TemplateAdCallback(this@FragmentTemplateList, index),
                        TemplateAdClickCallback(this@FragmentTemplateList, index)
                    )
                } else {
                    LoadingManager.dismissLoading()
                    this@FragmentTemplateList.onItemClick(index)
                }

            }

            override fun onTopicClick(
                itemIdx: Int,
                subIndex: Int,
                itemData: AppModelConfig,
                config: ModelConfig
            ) {
                super.onTopicClick(itemIdx, subIndex, itemData, config)
                TodoCodeHandler.handleTodoCode(
                    this@FragmentTemplateList.activity,
                    config.eventType,
                    config.eventContent,
                    null,
                    "feedTopic"
                )
                val size = itemData.toolsConfig?.size?.toString() ?: ""
                val categoryId = model.tabData.value?.ttId?.toString() ?: ""
                val hashMap = HashMap<String, String?>().apply {
                    put("banner_id", config.getId().toString())
                    put("pos", itemIdx.toString())
                    put("bannerPos", subIndex.toString())
                    put("bannerNum", size)
                    put("category_id", categoryId)
                }

                UserBehaviorServiceHolder.getUserBehaviorService()
                    .onKVEvent(context, "Topic_Card_Click_V1_3_3", hashMap)
            }

            override fun onItemSelected(customPos: Int) {

            }
        }

        // A manual pull sets skipCache on the view model and drops this group's cached data before
        // refreshing. It also logs a "user" refresh and may request a banner refresh.
        mDatabind.swipeRefreshLayout.setOnRefreshListener {
            model.skipCache = true
            currentTemplateGroupCode?.let { TemplateListViewModel.clearGroup(it) }
            this.onRefresh()
            // Turns the spinner off after 3 seconds even if no data has arrived, so it never stays
            // on indefinitely.
            mDatabind.swipeRefreshLayout.postDelayed({
                if (mDatabind.swipeRefreshLayout.isRefreshing) {
                    mDatabind.swipeRefreshLayout.isRefreshing = false
                }
            }, 3000)
            model.tabData.value?.let {
                this.recordListRefreshEvent("user", it.ttId, it.title)
            }
            postRefreshBannerEvent()
        }

        // Re-inserts the banner whenever the shared banner data changes, but only once page 1 of
        // this tab is cached in the view model.
        HomeBannerModel.bannerLiveData.observe(viewLifecycleOwner) { bannerData ->
            if (bannerData == null) {
                return@observe
            }
            val templates = model.tabData.value?.ttId?.let { model.getCachedTemplates(it, 1) }
                ?: return@observe
            // When the cached first page starts with cache data, no ad positions are passed, so
            // stale cached lists get no ad slots.
            val realAdPositions = if (templates.isNotEmpty() && templates[0].isCurrentCacheData) {
                emptyList<Int>()
            } else {
                adPositionList
            }
            // Only the For You tab, matched both by position and by the view model's check, gets
            // the real banner config. Other tabs pass an empty AppModelConfig.
            if (this.groupPosition == HomeFragment.ForYouTagIndex && model.isCurrentTabForYou()) {
                currentBanner = HomeBannerModel.getBannerConfig()
                templateAdapter.insertBanner(
                    currentBanner ?: AppModelConfig(),
                    realAdPositions,
                    adChannel,
                    adConfig,
                    listNativeAdHelper.getUserRequestMode()
                )
            } else {
                templateAdapter.insertBanner(
                    AppModelConfig(),
                    realAdPositions,
                    adChannel,
                    adConfig,
                    listNativeAdHelper.getUserRequestMode()
                )
            }
        }
        mDatabind.btnGoToTemplates.setOnClickListener {
            // Posts IntHolder(1) on the global bus when the empty-favorites button is tapped.
            EventBusModules.getGlobalBus().post(IntHolder(1))
        }
        // When offline at setup, the network-error panel and its retry handler are shown straight
        // away.
        if (!NetworkStateUtils.isNetworkAvailable(context, null)) {
            showLoadStatus(LoadStatusNetworkError)
        }
    }

    /**
     * Posts a banner refresh only when the last banner request is older than the configured
     * interval (default 20 × 60 × 1000 = 1,200,000 ms). With no recorded request, the difference
     * is 0 and nothing is posted.
     */
    private fun postRefreshBannerEvent() {
        if (System.currentTimeMillis() - (HomeBannerModel.lastRequestTime ?: System.currentTimeMillis()) > DevConfig.getRefreshTimeOrDefault(20 * 60 * 1000)) {
            EventBusModules.getGlobalBus().post(RefreshBannerEvent())
        }
    }

    private fun initViewModel() {
        // Scoped to this fragment, so every tab has its own TemplateListViewModel. skipCache
        // starts false and is set true only by a manual pull.
        model = ViewModelProvider(this).get(TemplateListViewModel::class.java)
        model.skipCache = false
        model.tabData.observe(this) { tabData ->
            val tabId = tabData?.ttId
            // A null or -1 tab id means no usable tab yet, and -99 loads the liked list from the
            // database. Any other id uses the cached page 1 if present, or otherwise requests it.
            if (tabId == null || tabId == -1L) {
                // doNothing;
            } else if (tabId == -99L) {
                refreshLikeTemplate()
            } else {
                val templates = model.getCachedTemplates(tabId, 1)
                model.forYouTab
                if (templates == null) {
                    val exposeCache = TemplateListViewModel.exposeCache
                    // The exposure-cache key joins the tab id and tag id with no separator: tab 12
                    // with tag "abc" gives "12abc", and tab 12 without a tag gives "12". If the
                    // key is absent, RecommendConfig decides whether exposure should be cleared.
                    val cacheKey = "$tabId${model.currentTab?.event?.parameterBean?.tagID ?: ""}"
                    val needExposeCache =
                        exposeCache[cacheKey] ?: RecommendConfig.needClearExpose()
                    model.requestTemplateGroupDetail(
                        tabId,
                        pageIndex,
                        pageSize,
                        needUseCache = false,
                        tabData?.updateTime ?: "0",
                        templateAdapter.getRealItemCount(),
                        needExposeCache
                    )
                    // An "init" refresh event is logged only when the request asked for exposure
                    // clearing.
                    if (needExposeCache) {
                        recordListRefreshEvent("init", tabId, tabData?.title ?: "")
                    }
                } else {
                    updateTemplateList(templates, tabId)
                }
            }
        }

        // observeForever is not bound to any lifecycle, so it can fire while no view exists. The
        // null-view check keeps it from touching the binding in that state.
        model.cacheData.observeForever { data ->
            if (view == null || data == null) {
                return@observeForever
            }
            val tabId = model.tabData.value?.ttId
            if (tabId == null || tabId == -1L) {
                return@observeForever
            }
            val tagId = model.currentTab?.event?.parameterBean?.tagID
            val name = model.currentTab?.name
            // Page key priority is tag id, then tab name, then nothing. For example, tab 12, tag
            // "abc" and page 2 give "12_abc_2", and tab 12 with neither gives "12_2".
            val key = when {
                !tagId.isNullOrEmpty() -> "" + tabId + "_" + tagId + "_" + pageIndex
                !name.isNullOrEmpty() -> "" + tabId + "_" + name + "_" + pageIndex
                else -> "" + tabId + "_" + pageIndex
            }
            val targetTemplates = data.templateMap[key]
            // When the current page is missing from the cache map, that page is requested with
            // cache disabled, an offset of 0 and no exposure clearing. When it is present, the
            // guide may show and the page is applied.
            if (targetTemplates == null) {
                model.requestTemplateGroupDetail(
                    tabId,
                    pageIndex,
                    pageSize,
                    false,
                    model.tabData.value?.updateTime ?: "0",
                    0,
                    false
                )
            } else {
                showGuide()
                updateTemplateList(
                    targetTemplates,
                    tabId,
                    data.keepDeepLinkTemplate
                )
            }
        }

        // Every finished load stops the spinner and removes the load-more footer. A false value
        // counts as failure and undoes the page increment: for example, pageIndex 3 drops to 2, so
        // the next load-more asks for page 3 again. Page 1 never drops below 1.
        model.loadingState.observe(
            this,
            Observer {
                mDatabind.rvTemplateList.setLoading(false)
                templateAdapter.removeLoadMore()
                if (!it) {
                    if (pageIndex > 1) {
                        pageIndex--
                    }
                }
            },
        )
        // The error panel is shown only when the list is empty. Any failure also flushes deferred
        // cached-exposure reports.
        model.failState.observe(this) {
            if (it == true && templateAdapter.items.isEmpty()) {
                showLoadStatus(LoadStatusNetworkError)
            }
            if (it == true) {
                processCacheExposure(true)
            }
        }
        model.netErrorState.observe(this) {
            refreshNetBeforeCacheFailedFlag = it == true
        }
    }

    internal fun onItemClick(index: Int) {
        onGetTemplate(index)
    }

    /**
     * Saves the page counter for onResume, then opens the template wheel with only the real
     * templates. Analytics for the liked list are logged first.
     */
    private fun onGetTemplate(index: Int) {
        lastPageIndex = pageIndex
        hadGotoWheel = true
        val ttId = model.tabData.value?.ttId.toString()
        val categoryName = model.tabData.value?.title
        val srcList = templateAdapter.items.filter {
            !TemplateAdapter.isExtraItemType(it.viewType)
        }.map {
            it.template
        }.toList()
        var adsCount = 0
        // Converts the adapter index into an index among real templates by subtracting extra items
        // placed before it. For example, index 7 with extra items at 0 and 4 gives 5.
        // coerceAtLeast keeps the result at 0 or above.
        for (pos in 0 until index) {
            templateAdapter.items.getOrNull(pos)?.viewType?.let { type ->
                if (TemplateAdapter.isExtraItemType(type)) {
                    adsCount++
                }
            }
        }
        val selectPosition = (index - adsCount).coerceAtLeast(0)
        if (ttId == "-99") {
            recordHomeLikeClick()
        }
        // The source label is "like" for the -99 tab and "template_list" for every other tab. The
        // current sub-tab's tag id and name go along with it.
        ModuleServiceMgr.getService(IEditorService::class.java).startTemplateWheel(
            activity,
            srcList,
            selectPosition,
            ttId,
            categoryName,
            if (model.tabData.value?.ttId == -99L) "like" else "template_list",
            false,
            model.currentTab?.event?.parameterBean?.tagID,
            model.currentTab?.name
        )
    }

    /**
     * Bails out when the view is gone or the tab is the liked list. Otherwise it shows the footer,
     * advances the page (or resets it to 1 when enabled) and requests that page.
     */
    private fun onLoadMoreData(label: String = "", enabled: Boolean = false) {
        if (view == null) {
            return
        }
        val categoryId = model.tabData.value?.ttId
        if (categoryId == -99L) {
            return
        }
        mDatabind.rvTemplateList.setLoading(true)
        templateAdapter.addLoadMore()
        if (enabled) {
            pageIndex = 1
        } else {
            pageIndex++
        }
        // Data is kept as deep-link data only when the label is "deeplink" or "notification" and
        // enabled is true. Enabled also switches off the cache for this request.
        val isDeeplink = label == "deeplink" || label == "notification"
        model.tabData.value?.ttId?.let {
            model.requestTemplateGroupDetail(
                it,
                pageIndex,
                pageSize,
                needUseCache = !enabled,
                model.tabData.value?.updateTime ?: "0",
                templateAdapter.getRealItemCount(),
                needClearExpose = false,
                isFromDeeplinkKeepData = isDeeplink && enabled,
                from = label
            )
        }
    }

    /**
     * Resets to page 1 and forgets what was already reported, so items report again after the
     * reload. The liked list instead reloads from the database.
     */
    private fun onRefresh() {
        if (!this::model.isInitialized) {
            return
        }
        pageIndex = 1
        exposureTagCache.clear()
        topicsViewCache.clear()
        val categoryId = model.tabData.value?.ttId
        if (categoryId == null) {
            return
        }
        if (categoryId == -99L) {
            refreshLikeTemplate()
            return
        }

        // The request sends an empty update time, a starting offset of 0 and no exposure clearing.
        // The tab's ids are then cleared from the category cache.
        model.requestTemplateGroupDetail(
            categoryId,
            pageIndex,
            pageSize,
            needUseCache = false,
            lastPackageUpdateTime = "",
            0,
            needClearExpose = false,
        )
        TemplateCategoryCache.clearCategoryIds(categoryId.toString())
    }

    /**
     * Each state sets the status overlay's child groups, so exactly one of loading, empty or
     * failed is visible, or the whole overlay is hidden.
     */
    internal fun showLoadStatus(status: ModelBase) {
        when (status) {
            LoadStatusLoading -> {
                mDatabind.statusBinding.rootLayout.visibility = View.VISIBLE
                mDatabind.statusBinding.loadEmptyGroup.visibility = View.GONE
                mDatabind.statusBinding.loadFailedGroup.visibility = View.GONE
                mDatabind.statusBinding.loadingImage.visibility = View.VISIBLE
            }

            LoadStatusHidden -> {
                mDatabind.clFavoritesEmpty.visibility = View.GONE
                mDatabind.statusBinding.rootLayout.visibility = View.GONE
                mDatabind.statusBinding.loadingImage.visibility = View.GONE
                // Hidden also removes the loading image from the status layout, not just its
                // visibility.
                mDatabind.statusBinding.rootLayout.removeView(mDatabind.statusBinding.loadingImage)
            }

            LoadStatusEmpty -> {
                mDatabind.statusBinding.rootLayout.visibility = View.VISIBLE
                mDatabind.statusBinding.loadEmptyGroup.visibility = View.VISIBLE
                mDatabind.statusBinding.loadFailedGroup.visibility = View.GONE
                mDatabind.statusBinding.loadingImage.visibility = View.GONE
            }

            LoadStatusNetworkError -> {
                mDatabind.statusBinding.rootLayout.visibility = View.VISIBLE
                mDatabind.statusBinding.loadEmptyGroup.visibility = View.GONE
                mDatabind.statusBinding.loadFailedGroup.visibility = View.VISIBLE
                mDatabind.statusBinding.loadingImage.visibility = View.GONE
                // Retry when offline shows a toast and logs a failure. When online, a 1000 ms
                // fast-click guard is applied before showing loading, refreshing and logging a
                // success.
                mDatabind.statusBinding.loadFailedRetry.setOnClickListener {
                    if (!NetworkStateUtils.isNetworkAvailable(context, null)) {
                        ToastUtils.showResToastDuration(context, R.string.str_no_network_tips2, Toast.LENGTH_SHORT)
                        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                            AppContextHolder.getAppContext(), "App_No_Network_refresh", hashMapOf(
                                "result" to "fail"
                            )
                        )
                        return@setOnClickListener
                    }
                    if (!ClickUtils.isFastClick(1000)) {
                        showLoadStatus(LoadStatusLoading)
                        onRefresh()
                        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                            AppContextHolder.getAppContext(), "App_No_Network_refresh", hashMapOf(
                                "result" to "success"
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Applies a page of templates. On page 1, without kept deep-link data, it replaces the list.
     * On later pages, an empty list only marks the grid as loading, and a non-empty list appends
     * the templates the adapter does not already hold.
     */
    private fun updateTemplateList(
        list: List<VidTemplate>,
        tabId: Long,
        keepDeepLinkData: Boolean? = false
    ) {
        if (view == null) {
            return
        }
        if (list.isNotEmpty()) {
            loadedData = true
        }
        // The empty panel appears only when both the new page and the adapter are empty. Deferred
        // cached exposures are sent when an empty page arrives over existing items, and dropped
        // otherwise.
        if (pageIndex <= 1) {
            val status =
                if (list.isEmpty() && templateAdapter.items.isEmpty()) LoadStatusEmpty else LoadStatusHidden
            showLoadStatus(status)
            processCacheExposure(list.isEmpty() && templateAdapter.items.isNotEmpty())
        }
        if (pageIndex <= 1) {
            homeViewModel.groupList.value?.get(
                HomeFragment.ForYouTagIndex
            )?.let { parent ->
                if (tabId == parent.groupcode?.toLongOrNull() && model.isCurrentTabForYou() && keepDeepLinkData == false) {
                    val wheelData = mutableListOf<VidTemplate>().apply {
                        list.forEach {
                            val exist = templateAdapter.containsTemplate(it).also { check ->
                                if (check) {
                                    val ttid = it.ttid
                                }
                            }
                            if (!exist) {
                                add(it)
                            }
                        }
                    }
                    ModuleServiceMgr.getService(IEditorService::class.java)
                        .setTemplateWheelLoadData(wheelData)
                    mDatabind.rvTemplateList.postDelayed(
                        {
                            EventBusModules.getGlobalBus().post(EmptyBusEvent(0))
                        },
                        10
                    )
                }
            }
        }

        // Category id and name are set on the adapter before its items, so that the binding
        // callbacks and exposure reports see the new category.
        if (pageIndex <= 1 && keepDeepLinkData != true) {
            templateAdapter.categoryId = model.tabData.value?.ttId.toString()
            templateAdapter.categoryName = model.tabData.value?.title

            mDatabind.swipeRefreshLayout.isRefreshing = false
            templateAdapter.setTemplates(list)
            // The ad config is refreshed after setTemplates and before insertBanner, so the banner
            // insertion receives this page's ad positions, channel and config.
            handleTemplateAdConfig()

            val realAdPositions = if (list.isNotEmpty()) {
                if (list[0].isCurrentCacheData) {
                    emptyList<Int>()
                } else {
                    adPositionList
                }
            } else {
                adPositionList
            }
            if (this.groupPosition == HomeFragment.ForYouTagIndex && model.isCurrentTabForYou()) {
                currentBanner = HomeBannerModel.getBannerConfig()
                templateAdapter.insertBanner(
                    currentBanner ?: AppModelConfig(),
                    realAdPositions,
                    adChannel,
                    adConfig,
                    listNativeAdHelper.getUserRequestMode()
                )
            } else {
                templateAdapter.insertBanner(
                    AppModelConfig(),
                    realAdPositions,
                    adChannel,
                    adConfig,
                    listNativeAdHelper.getUserRequestMode()
                )
            }

            // Jumps to the top, reports exposure 100 ms later once items are laid out, and forces
            // a layout 50 ms later if the grid still has no children.
            mDatabind.rvTemplateList.scrollToPosition(0)

            mDatabind.rvTemplateList.postDelayed({ this.recordTemplateExposure() }, 100)

            mDatabind.rvTemplateList.postDelayed({
                if (mDatabind.rvTemplateList.childCount == 0) {
                    mDatabind.rvTemplateList.requestLayout()
                }
            }, 50)
        } else if (list.isEmpty()) {
            mDatabind.rvTemplateList.setLoading(true)
        } else {
            val wheelData = mutableListOf<VidTemplate>().apply {
                list.forEach {
                    val exist = templateAdapter.containsTemplate(it).also { check ->
                        if (check) {
                            val ttid = it.ttid
                        }
                    }
                    if (!exist) {
                        add(it)
                    }
                }
            }
            // Only a load made for the wheel forwards the new templates to the editor service. The
            // flag is consumed here so that later pages are not forwarded.
            if (templateWheelLoad) {
                templateWheelLoad = false
                ModuleServiceMgr.getService(IEditorService::class.java)
                    .setTemplateWheelLoadData(wheelData)
                mDatabind.rvTemplateList.postDelayed(
                    {
                        EventBusModules.getGlobalBus().post(EmptyBusEvent(0))
                    },
                    10,
                )
            }
            mDatabind.rvTemplateList.setLoading(false)
            templateAdapter.appendTemplates(wheelData)
        }
    }

    /**
     * Runs on every first-page load. The ad position list is always emptied, and the other ad
     * fields are updated only when the helper allows ads, so they otherwise keep their previous
     * values.
     */
    private fun handleTemplateAdConfig() {
        adPositionList.clear()
        if (listNativeAdHelper.shouldShowAd()) {
            listNativeAdHelper.getAdPositionList()?.let {
                adPositionList.addAll(it)
            }
            adChannel = listNativeAdHelper.getAdType().let {
                if (it == 5) 5 else -1
            }
            adConfig = listNativeAdHelper.getTemplateListConfig()
            requestType = listNativeAdHelper.getUserRequestMode()
            requestType = listNativeAdHelper.getUserRequestMode()
            POSITION_INTERVAL = listNativeAdHelper.adTypeOrDefault()
            LIMIT_COUNT_AD = listNativeAdHelper.getAdStartPos()
        }
    }

    /**
     * Built from the tab id at first use (-1 if none is set yet), so later tab changes do not
     * rebuild it.
     */
    private val listNativeAdHelper by lazy {
        TemplateListAdHelper(model.tabData.value?.ttId ?: -1)
    }

    /**
     * After the first setup, each call only checks whether the list is stale. Before that, the
     * full setup needs the view and waits for it.
     */
    private fun onceInit(index: Int = 0) {
        if (hasInit) {
            if (!isSelectTab) {
                val template_refresh = PreferenceHelper.getLong(
                    "sp_key_refresh_template_time_from_leave_app",
                    -1
                )
                // The stored leave time triggers a refresh when it is more than the configured
                // interval old (default 1,200,000 ms, which is 20 minutes). The time is then reset
                // to -1 so the refresh happens once per absence.
                if (template_refresh != -1L
                    && (System.currentTimeMillis() - template_refresh > DevConfig.getRefreshTimeOrDefault(
                        20 * 60 * 1000
                    ))
                ) {
                    onRefresh()
                    PreferenceHelper.putLong(
                        "sp_key_refresh_template_time_from_leave_app",
                        -1
                    )
                    postRefreshBannerEvent()
                }
                // A banner refresh is posted on the home bus on every non-tab-select call,
                // separately from the global-bus post above.
                EventBusModules.getHomeBus().post(RefreshBannerEvent())
            }
            return
        }
        if (view != null) {
            hasInit = true
            initViewModel()
            initView()
            model.onTabDataLoaded(tagData, secondTabPosition)
        } else {
            // Without a view, setup is retried every 500 ms. Calls with index 0 to 4 each schedule
            // one more try, and the call with index 5 gives up, so at most five retries happen,
            // about 2.5 s in total.
            if (index >= 5) {
                // 放弃
            } else {
                mHandler.postDelayed({ onceInit(index + 1) }, 500)
            }
        }
    }

    /**
     * After 500 ms, the first-use guide is shown once per fragment, and only if GuideManager still
     * allows it. It is then marked as shown and its exposure is logged.
     */
    private fun showGuide() {
        if (view == null)
            return
        mDatabind.rvTemplateList.postDelayed(object : Runnable {
            override fun run() {
                if (!isShownListGuide && GuideManager.getInstance()
                        .shouldShowTemplateFirstGuide(context)
                ) {
                    templateAdapter.updateFirstGuide(true)
                    GuideManager.getInstance().markTemplateFirstGuideShown(context)
                    isShownListGuide = true
                    UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                        context,
                        "Template_List_Guide_Exposure_V_1_0_0",
                        HashMap()
                    )
                }
            }
        }, 500)
    }

    private fun hideGuide() {
        templateAdapter.updateFirstGuide(false)
    }

    /**
     * Resumes the ads in banner-ad holders between the first span's first visible item and the
     * last span's last visible item. The lookup casts to StaggeredGridLayoutManager, which
     * initView installs.
     */
    private fun resumeAdViewHolder() {
        if (view == null) {
            return
        }
        if (mDatabind.rvTemplateList.layoutManager == null) {
            return
        }
        val positionStart =
            (mDatabind.rvTemplateList.layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(
                positionsFirstVisibleItem
            ).firstOrNull()
                ?: RecyclerView.NO_POSITION
        val positionEnd =
            (mDatabind.rvTemplateList.layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(
                positionsLastVisibleItem
            ).lastOrNull()
                ?: RecyclerView.NO_POSITION

        // NO_POSITION (-1) means nothing is laid out yet, so there is no range to walk.
        if (positionStart < 0 || positionEnd < 0) {
            return
        }
        for (i in positionStart..positionEnd) {
            val holder = mDatabind.rvTemplateList.findViewHolderForAdapterPosition(i)
            if (holder is TemplateAdapter.TemplateBannerAdViewHolder) {
                holder.adProxy?.resumeAd()
            }
        }
    }

    /**
     * Counterpart of resumeAdViewHolder, pausing the ad in each visible banner-ad holder.
     */
    private fun pauseAdViewHolder() {
        if (view == null) {
            return
        }
        if (mDatabind.rvTemplateList.layoutManager == null) {
            return
        }
        val positionStart =
            (mDatabind.rvTemplateList.layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(
                positionsFirstVisibleItem
            ).firstOrNull()
                ?: RecyclerView.NO_POSITION
        val positionEnd =
            (mDatabind.rvTemplateList.layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(
                positionsLastVisibleItem
            ).lastOrNull()
                ?: RecyclerView.NO_POSITION

        if (positionStart < 0 || positionEnd < 0) {
            return
        }
        for (i in positionStart..positionEnd) {
            val holder = mDatabind.rvTemplateList.findViewHolderForAdapterPosition(i)
            if (holder is TemplateAdapter.TemplateBannerAdViewHolder) {
                holder.adProxy?.pauseAd()
            }
        }
    }

    /**
     * When a queued native ad and a valid slot exist, one ad is inserted. Otherwise, if any item
     * is visible, the next ad is preloaded.
     */
    private fun pageScroller() {
        if (shouldLoadAdvert() && waitToAddNatives.isNotEmpty()) {
            waitToAddNatives.poll()?.let {
                val adPosPosition = findAdViewPosition()
                Logger.info("list_native", "add pos:$adPosPosition")
                templateAdapter.insertItemAt(adPosPosition, it)
            }
        } else {
            //预加载下一个广告资源
            val scrollerRange =
                mDatabind.rvTemplateList.layoutManager?.let {
                    it.getVisibleItemRange()
                } ?: return
            if (scrollerRange.first >= 0 && scrollerRange.last >= 0) {
                preloadFeedAdvert()
            }
        }

    }

    /**
     * Requests one native ad for the slot computed now. On success, the ad is wrapped as a
     * view-type-3 TemplateModel2 and queued, and is inserted at once if a slot still qualifies,
     * since the slot is computed again at that point.
     */
    private fun preloadFeedAdvert() {
        if (!shouldLoadAdvert()) {
            return
        }
        val adPosPosition = findAdViewPosition()
        Logger.info("list_native", "preload pos:$adPosPosition")
        client.loadNativeAd(adPosPosition, object : NativeAdLoader.NativeAdCallback {
            override fun onLoadSuccess(
                ad: NativeAd?,
                f: NativeAdHolder?,
                a: ATNative?,
            ) {
                val model = TemplateModel2(
                    3,
                    null,
                    null,
                    NativeModel(ad, f, a),
                )
                waitToAddNatives.add(model)
                if (shouldLoadAdvert() && waitToAddNatives.isNotEmpty()) {
                    waitToAddNatives.poll()?.let {
                        val adPosPosition = findAdViewPosition()
                        Logger.info("list_native", "add pos:$adPosPosition")
                        templateAdapter.insertItemAt(adPosPosition, it)
                    }
                }
            }

            override fun onLoadFailed() {

            }
        })
    }

    /**
     * Ads load only for non-pro users, ad type 1, and at least LIMIT_COUNT_AD real items. The
     * first ad is always allowed. A later ad needs the next visible slot to be at least
     * LIMIT_COUNT_AD and not already an ad; a -1 result fails this check.
     */
    private fun shouldLoadAdvert(): Boolean {
        val isPro = ModuleServiceMgr.getService(IModulePayService::class.java)?.isPro ?: false
        if (isPro == true) {
            return false
        }
        val adType = listNativeAdHelper.getAdType()
        if (adType != 1) {
            return false
        }
        val realCount = templateAdapter.getRealItemCount()
        if (realCount < LIMIT_COUNT_AD) {
            return false
        }
        if (templateAdapter.adPositions.size == 0) {
            return true
        }
        return mDatabind.rvTemplateList.layoutManager?.let {
            val firstLastArray = it.getVisibleItemRange() ?: return false
            val adPos =
                doFindNextAdsPosition(
                    firstLastArray.last,
                    firstLastArray.first,
                    templateAdapter.adPositions[0]
                )
            if (adPos >= LIMIT_COUNT_AD && !templateAdapter.adPositions.contains(adPos)) {
                true
            } else {
                false
            }
        } ?: false
    }

    override fun onDestroyView() {
        // The load-more listener is detached while the binding is still reachable, before the base
        // class tears the view down.
        if (view != null) {
            mDatabind.rvTemplateList.onLoadMoreListener = null
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        if (this::model.isInitialized) {
            model.cacheData.removeObservers(this)
        }
        // Clears the shared category cache and every pending handler callback, unregisters from
        // the bus and detaches the adapter listener before the fragment is destroyed.
        TemplateCategoryCache.clearAll()
        mHandler.removeCallbacks(cacheExposureTimeoutRunnable)
        mHandler.removeCallbacksAndMessages(null)
        EventBusModules.getGlobalBus().unregister(this)
        templateAdapter.listener = null
        templateAdapter.clear()
        "onFragmentDestroy".logInfo("onViewRecycled")
        super.onDestroy()
    }

    /**
     * Scrolls to the first view-type-0 item whose ttid matches. Later matches are ignored, and a
     * blank ttid does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNeedScrollToTemplateEvent(event: NeedScrollToTemplateEvent) {
        if (TextUtils.isEmpty(event.ttid)) {
            return
        }
        Logger.debug("ReportHelper", "======= 将自动滑动到 ${event.ttid}")
        var found = false
        templateAdapter.items.forEachIndexed { index, homeModel ->
            if (!found && homeModel.viewType == 0) {
                if (homeModel.template?.ttid == event.ttid) {
                    found = true
                    Logger.debug(
                        "ReportHelper",
                        "======= 找到了 ${event.ttid}， 位置在 $index"
                    )
                    mDatabind.rvTemplateList.scrollToPosition(index)
                }
            }
        }
        if (!found) {
            Logger.debug("ReportHelper", "======= 没找到  ${event.ttid} =====")
        }
    }

    /**
     * For example, with pageIndex 3, position 2 hands the editor the cached map entry
     * "groupCode_2", while position 4 triggers a new page load. Either way the next appended page
     * is marked as a wheel load.
     */
    fun loadMoreData(position: Int) {
        if (!this::model.isInitialized) {
            return
        }
        templateWheelLoad = true
        if (position <= pageIndex) {
            ModuleServiceMgr.getService(IEditorService::class.java).setTemplateWheelLoadData(
                model.cacheData.value?.templateMap?.get("${currentTemplateGroupCode}_$position")
            )
        } else {
            onLoadMoreData()
        }
    }

    private fun recordHomeLikeClick() {
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            context,
            "Home_Like_Click_V1_4_2",
            HashMap()
        )
    }

    /**
     * tabId is converted with toString, so a null id is logged as "null", while a null title
     * becomes an empty string.
     */
    private fun recordListRefreshEvent(type: String, tabId: Long?, tabTitle: String?) {
        val hashMap = HashMap<String, String?>().apply {
            put("category_id", tabId.toString())
            put("category_name", tabTitle ?: "")
            put("type", type)
        }
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(context, "Template_Handle_Refresh", hashMap)
    }

    /**
     * 定时刷新cache中单个模板曝光数据
     */
    private inner class CacheExposureRunnable : Runnable {
        /**
         * Fires CACHE_EXPOSURE_TIME_OUT after the last batch of deferred cached items, reporting
         * them even if no network data has arrived.
         */
        override fun run() {
            processCacheExposure(true)
        }
    }

    /**
     * Each entry holds the exposure tag, the template and its adapter position. Entries wait here
     * while network data is pending.
     */
    private val cacheExposureList: MutableList<Triple<String, VidTemplate, Int>> by lazy {
        mutableListOf()
    }

    private val cacheExposureTimeoutRunnable: Runnable by lazy { CacheExposureRunnable() }

    /**
     * With true, every deferred entry is marked as seen, reported and stops the pending timeout.
     * With false, the deferred entries are discarded without being reported.
     */
    internal fun processCacheExposure(isExposure: Boolean) {
        if (isExposure) {
            var hasNewData = false
            if (cacheExposureList.isNotEmpty()) {
                cacheExposureList.forEach {
                    exposureTagCache.add(it.first)
                    hasNewData = true
                    reportTemplateExposure(it.second, it.third)
                }
            }
            if (hasNewData) {
                mHandler.removeCallbacks(cacheExposureTimeoutRunnable)
            }
        } else {
            cacheExposureList.clear()
        }
    }

    /**
     * Walks the visible range twice: first for topic cards, then for templates. Each item is
     * reported at most once until the caches are cleared.
     */
    private fun recordTemplateExposure() {
        if (!isAdded || view == null) {
            return
        }
        if (templateAdapter.itemCount <= 0) {
            return
        }
        val positionStart =
            (mDatabind.rvTemplateList.layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(
                positionsFirstVisibleItem
            ).firstOrNull() ?: RecyclerView.NO_POSITION
        val positionEnd =
            (mDatabind.rvTemplateList.layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(
                positionsLastVisibleItem
            ).lastOrNull() ?: RecyclerView.NO_POSITION
        if (positionStart < 0 || positionEnd < 0) {
            return
        }
        lastRecordTime = System.currentTimeMillis()
        var needCacheTimeout = false
        if (positionStart <= positionEnd) {
            for (i in positionStart..positionEnd) {
                if (i < templateAdapter.items.size) {
                    if (templateAdapter.items[i].viewType == 7 || templateAdapter.items[i].viewType == 8) {
                        // Topic cards (view types 7 and 8) are keyed by position and the first
                        // card's id. Once reported, every card in the row is recorded, so the
                        // first card's key stops repeat reports.
                        if (!topicsViewCache.contains("${i}_${templateAdapter.items[i].bannerData?.toolsConfig?.firstOrNull()?.getId()}")) {
                            templateAdapter.items[i].bannerData?.let { item ->
                                val size = item.toolsConfig?.size?.toString() ?: ""
                                val categoryId = model.tabData.value?.ttId?.toString() ?: ""

                                item.toolsConfig?.forEachIndexed { index, it ->
                                    val hashMap = HashMap<String, String?>().apply {
                                        put("banner_id", it?.getId()?.toString() ?: "")
                                        put("pos", i.toString())
                                        put("bannerPos", index.toString())
                                        put("bannerNum", size)
                                        put("category_id", categoryId)
                                    }
                                    UserBehaviorServiceHolder.getUserBehaviorService()
                                        .onKVEvent(
                                            context,
                                            "Topic_Card_Exposure_V1_3_3",
                                            hashMap
                                        )
                                    topicsViewCache.add("${i}_${it?.getId() ?: -1L}")
                                }
                            }
                        }
                    }
                }
            }
        }
        if (positionStart <= positionEnd) {
            for (i in positionStart..positionEnd) {
                if (i < templateAdapter.items.size) {
                    // Extra items and native ads never produce template exposure.
                    if (TemplateAdapter.isExtraItemType(templateAdapter.items[i].viewType)) {
                        //discard;
                    } else if (templateAdapter.getTemplate(i)?.isNativeAd() == true) {
                        // discard data
                    } else {
                        val template = templateAdapter.getTemplate(i) ?: return
                        // The tag separates cached and network copies of the same template: ttid
                        // "42" gives "42_1" when cached and "42_0" from the network, so a fresh
                        // copy still reports after its cached one.
                        val uniqueTag = "${template.ttid}_${if (template.isCurrentCacheData) 1 else 0}"
                        if (!exposureTagCache.contains(uniqueTag)) {
                            // Cached copies are deferred unless the network has already failed.
                            // Network copies are reported at once and also recorded with
                            // TemplateExposeManager.
                            if (template.isCurrentCacheData && !refreshNetBeforeCacheFailedFlag) {
                                cacheExposureList.add(Triple(uniqueTag, template, i))
                                needCacheTimeout = true
                            } else {
                                exposureTagCache.add(uniqueTag)
                                reportTemplateExposure(template, i)
                                recordExposedTemplate(template, templateAdapter.categoryId, i)
                            }
                        }
                    }
                }
            }
        }
        // Each pass with deferred items restarts the 5000 ms timeout rather than adding another
        // one.
        if (needCacheTimeout) {
            mHandler.removeCallbacks(cacheExposureTimeoutRunnable)
            mHandler.postDelayed(cacheExposureTimeoutRunnable, CACHE_EXPOSURE_TIME_OUT)
        }
    }

    private fun reportTemplateExposure(template: VidTemplate, position: Int) {
        // pos is the adapter position, which counts extra items such as banners and ads. Sub-tab
        // fields are added only when a current sub-tab exists.
        val map = HashMap<String, String?>().apply {
            put("template_name", template.title)
            put("template_id", template.ttid)
            put("template_type", template.typeName)
            put("template_subtype", template.subtype)
            put("category_id", templateAdapter.categoryId)
            put("category_name", templateAdapter.categoryName)
            put("from", "template_list")
            put("pos", position.toString())
            put("cache", template.isCurrentCacheData.toString())
            put("traceId", template.traceId ?: "")
            put("pushId", BaseApp.globalString)
            model.currentTab?.let {
                put("subTab_tagid", it.event?.parameterBean?.tagID ?: "")
                put("subTab_name", it.name ?: "")
            }
        }

        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(context, "Template_Exposure_V1_0_0", map)
    }

    private fun addToCategoryCache(template: VidTemplate?, categoryId: String?) {
        TemplateCategoryCache.addTemplate(template, categoryId)
    }

    private fun recordExposedTemplate(template: VidTemplate?, categoryId: String?, position: Int) {
        TemplateExposeManager.recordExposure(template, categoryId, position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadMoreDataEvent(event: ShareMessage) {
        if (!this::model.isInitialized) {
            return
        }
        if (!event.label.equals("deeplink") && !event.label.equals("notification")) {
            if (event.text.equals(model.tabData.value?.ttId.toString())) {
                templateWheelLoad = true
                onLoadMoreData()
            }
        } else {
            if (groupPosition == HomeFragment.ForYouTagIndex) {
                templateWheelLoad = true
                onLoadMoreData(event.label, event.enabled)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loadDeeplinkTemplateData(event: PlaceholderEvent) {
        if (!this::model.isInitialized) {
            return
        }
        // An empty wheel list becomes null, so nothing is updated; nor is a tab without an id.
        TemplateWheelPresenterImpl.getWheelTemplates()?.toMutableList()?.ifEmpty {
            null
        }?.apply {
            // The wheel's templates go through updateTemplateList with the current pageIndex, so
            // they replace the list on page 1 and are appended on later pages.
            model.tabData.value?.ttId?.let { updateTemplateList(this, it) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyLikeTemplates(event: NotifyLikeTemplates) {
        if (!this::model.isInitialized) {
            return
        }
        val categoryId = model.tabData.value?.ttId
        if (categoryId == null || categoryId != -99L) {
            return
        }
        when (event.type) {
            0 -> {
                templateAdapter.prependTemplate(event.vidTemplate)
                mDatabind.clFavoritesEmpty.visibility = View.GONE
            }

            1 -> {
                templateAdapter.removeTemplate(event.vidTemplate)
                if (templateAdapter.items.size == 0) {
                    mDatabind.clFavoritesEmpty.visibility = View.VISIBLE
                }
            }

            2 -> {
                templateAdapter.updateTemplate(event.vidTemplate)
                mDatabind.clFavoritesEmpty.visibility = View.GONE
            }
        }
    }

    /**
     * Reads every stored row on the IO dispatcher, then hands the templates to
     * refreshLikeTemplateResult on the main thread. lifecycleScope cancels the work if the
     * fragment is destroyed.
     */
    private fun refreshLikeTemplate() {
        pageIndex = 1
        lifecycleScope.launch(Dispatchers.IO) {
            val list = TemplateDatabase.getInstance().templateDao.findAll().map {
                it.template
            }
            withContext(Dispatchers.Main) {
                refreshLikeTemplateResult(this@FragmentTemplateList, list)
            }
        }
    }

    /**
     * Builds sub-tab analytics parameters. The type is "tag" only when the event code equals the
     * fixed value compared against, and "topic" otherwise.
     */
    fun SecondTab.params(): HashMap<String, String?> {
        val params = HashMap<String, String?>()
        params["subTab_type"] = if (this.event?.code == "630010") "tag" else "topic"
        params["subTab_tagid"] = this.event?.parameterBean?.tagID
        params["subTab_name"] = this.name
        params["subTab_pos"] = this.order.toString()
        return params
    }
}
