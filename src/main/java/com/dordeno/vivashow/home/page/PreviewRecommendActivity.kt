/*
 * Shows a two-column staggered list of templates related to the template passed in the intent,
 * with an optional banner ad under it. initView sets up the list and the lifecycle observer, then
 * observeViewModel starts the first load. Results arrive as (isReplace, list) pairs in
 * onTemplatesChanged, which replaces or appends the adapter items. More pages come from the list's
 * load-more callback or from an EmptyStateEvent posted by the template wheel. Exposure events are
 * deduplicated through exposedTtids, which is cleared on every resume, and loadSimilarConfig must
 * run before setupBannerAd because the banner reads the config it fills.
 */
package com.dordeno.vivashow.home.page

import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.collection.ArraySet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.activity.viewModels
import com.anythink.banner.api.ATBannerView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.dordeno.vivashow.ad.AdAnalytics
import com.dordeno.vivashow.ad.AdConfigManager
import com.dordeno.vivashow.ad.BannerAdListener
import com.dordeno.vivashow.ad.BaseAdListener
import com.dordeno.vivashow.base.BaseActivity
import com.dordeno.vivashow.base.BaseApp
import com.dordeno.vivashow.config.ImageProcessConfig
import com.dordeno.vivashow.config.SimilarBannerAdConfig
import com.dordeno.vivashow.eventbus.EmptyBusEvent
import com.dordeno.vivashow.eventbus.EmptyStateEvent
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.eventbus.NeedScrollToTemplateEvent
import com.dordeno.vivashow.eventbus_editor.CloseSimilarEvent
import com.dordeno.vivashow.home.R
import com.dordeno.vivashow.home.adapter.TemplateAdapter
import com.dordeno.vivashow.home.databinding.ActivityPreviewRecommendBinding
import com.dordeno.vivashow.home.viewmodel.PreviewRecommendViewModel
import com.dordeno.vivashow.kotlinext.setOnScrollStateListener
import com.dordeno.vivashow.lib.ad.AdPlacementIds
import com.dordeno.vivashow.lib.ad.admob.AdBannerViewProxy
import com.dordeno.vivashow.lib.ad.utils.AdSizeUtils
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.dordeno.vivashow.wiget.SafeStaggeredGridLayoutManager
import com.lorlavia.lib.annotation.LeafType
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService
import com.selterel.garvotia.module.service.pay.IModulePayService
import com.selterel.garvotia.module.tool.editor.misc.manager.TemplateExposeManager
import com.vungle.ads.BannerView
import app.config3.AppConfig
import app.config3.DimenUtils
import app.config3.ViewUtils
import kotlin.Pair
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.image.ImageLoader2
import app.image.ImageLoadOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import loadmore.LoadMoreListener
import org.greenrobot.eventbus.ThreadMode
import tree.Branch
import tree.Leaf
import org.greenrobot.eventbus.Subscribe
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Page listing templates similar to the one passed in the intent.
 */
@Leaf(
    branch = Branch(
        name = "com.dordeno.vivashow.home.RouterMapHome"
    ),
    scheme = "home/PreviewRecommendActivity",
    leafType = LeafType.ACTIVITY
)
/**
 * The router opens this activity through the scheme in the Leaf annotation. All page state lives
 * in the fields below, and the companion object holds the callback bodies as static helpers that
 * take the activity as an argument.
 */
class PreviewRecommendActivity :
    BaseActivity<ActivityPreviewRecommendBinding>(ActivityPreviewRecommendBinding::inflate) {

    private val viewModel by viewModels<PreviewRecommendViewModel>()
    /**
     * Read once from the "extra_template" parcelable extra. It is null when the extra is missing
     * or holds some other Parcelable type.
     */
    private val template: VidTemplate? by lazy { getTemplateFromIntent(this) }
    /**
     * Empty when template is null. Every loadTemplates call passes this value, so all pages are
     * requested for the same code.
     */
    private val templateCode: String by lazy { templateCodeOf(this) }
    /**
     * Holds the ttids already reported since the last resume, so an item that stays on screen
     * through several scroll-idle checks is reported only once.
     */
    private val exposedTtids = ArraySet<String>()
    /**
     * Set only by onWheelPageLoadMoreEvent. It tells onTemplatesChanged to hand the next appended
     * page to the editor service and then post EmptyBusEvent.
     */
    private var waitingForLoad = false
    /**
     * Clicks go to onTemplateClickAt. Each bind stores the ttid and traceId pair in the view
     * model's shared trace cache, with an empty string when traceId is null.
     */
    private val adapterListener = object : TemplateAdapter.OnTemplateActionListener {
        override fun onItemClick(position: Int) {
            onTemplateClickAt(this@PreviewRecommendActivity, position)
        }

        override fun onItemSelected(position: Int) {}

        override fun onTemplateBound(position: Int, template: VidTemplate) {
            super.onTemplateBound(position, template)
            PreviewRecommendViewModel.TemplateTraceCache.instance.recordTtid(
                template.ttid,
                template.traceId ?: ""
            )
        }
    }
    /**
     * The listener is attached when the adapter is created, but the adapter is set on the
     * RecyclerView only when the first replace result arrives in onTemplatesChanged.
     */
    private val adapter by lazy { TemplateAdapter(this).also { it.listener = adapterListener } }
    /**
     * Sized 2 to match the span count of the layout manager. findFirstVisibleItemPositions and
     * findLastVisibleItemPositions write one entry per span into these arrays.
     */
    private val lastPositions = IntArray(2)
    private val firstPositions = IntArray(2)
    /**
     * Stays null for pro users, because loadSimilarConfig returns before assigning it. In that
     * case setupBannerAd reads the switch as off.
     */
    private var similarBannerConfig: SimilarBannerAdConfig? = null
    /**
     * Non-null only while a banner is set up. The lifecycle callbacks use safe calls, so pause,
     * resume and destroy do nothing when no banner exists.
     */
    private var bannerProxy: AdBannerViewProxy? = null

    override fun initView() {
        // Without a template from the intent the page closes.
        if (template == null) {
            finish()
        }
        // Pads the root by the system bar and cutout insets, so the content is drawn inside them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { view, insets ->
            applyInsets(view, insets)
        }
        setupRecyclerView()
        // Ties global EventBus registration and the banner's pause, resume and destroy to the
        // activity lifecycle.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                EventBusModules.getGlobalBus().register(this@PreviewRecommendActivity)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                EventBusModules.getGlobalBus().unregister(this@PreviewRecommendActivity)
                // The ad view is taken out of its container before the proxy is destroyed. The
                // field is then set to null so later pause and resume calls skip it.
                binding.adBannerParent.removeView(bannerProxy?.adView)
                bannerProxy?.onDestroy()
                bannerProxy?.destroyAd()
                bannerProxy = null
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                // Sends the exposures queued by TemplateExposeManager.recordExposure before the
                // page leaves the foreground.
                TemplateExposeManager.flushExposures()
                bannerProxy?.pauseAd()
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                // Clearing the set first means items still on screen after returning count as new
                // exposures.
                exposedTtids.clear()
                reportVisibleExposure()
                bannerProxy?.resumeAd()
            }
        })
        observeViewModel()
        setupContent()
        trackEvent("Similar_Page_Enter_V1_5_2")
    }

    /**
     * The loading observer follows this activity's lifecycle. The templates observer is registered
     * forever, so onDestroy must remove it; the first loadTemplates call then starts the initial
     * page.
     */
    private fun observeViewModel() {
        viewModel.loading.observe(this) { loading ->
            onLoadingDone(this, loading)
        }
        viewModel.templates.observeForever(pairObserver)
        viewModel.loadTemplates(templateCode, "")
    }

    private fun setupContent() {
        // Order matters: setupBannerAd reads similarBannerConfig, which loadSimilarConfig fills.
        loadSimilarConfig()
        setupBannerAd()
    }

    private fun setupRecyclerView() {
        binding.backIcon.setOnClickListener { onBackPressClick(this, it) }
        binding.emptyExploreText.setOnClickListener { onCloseClick(this, it) }
        with(binding.recyclerList) {
            // With no item animator, replaced or appended items appear without change animations.
            itemAnimator = null
            // Two vertical spans; firstPositions and lastPositions are sized to match.
            layoutManager = SafeStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL, 0)
            onLoadMoreListener = object : LoadMoreListener {
                override fun onLoadMore() {
                    // Asks again for the same templateCode; which page comes next is decided
                    // inside the view model.
                    viewModel.loadTemplates(templateCode, "")
                }
            }
            // Image requests pause only while a fling is settling, and resume once the list is
            // being dragged or is idle.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val isSettling = newState == RecyclerView.SCROLL_STATE_SETTLING
                    ImageLoader2.setPauseOnScroll(this@PreviewRecommendActivity, isSettling)
                }
            })
            setOnScrollStateListener { state -> onRecyclerIdle(this@PreviewRecommendActivity, state) }
        }
        // Uses getTitleFromTemplate when it is non-empty, otherwise getTitle, otherwise an empty
        // string.
        binding.titleText.text = template?.getTitleFromTemplate().let {
            if (it.isNullOrEmpty()) template?.getTitle() ?: "" else it
        }
        // Uses the show image when it is not blank, otherwise the icon URL after
        // ImageProcessConfig processing, drawn with 4dp rounding. Errors show the same drawable as
        // the placeholder.
        ImageLoader2.loadImage(
            binding.coverImage,
            if (!template?.getShowImg().isNullOrBlank()) {
                template?.getShowImg()
            } else {
                ImageProcessConfig.processImageUrl(template?.getIcon())
            },
            DimenUtils.dpToPx(4F),
            ImageLoadOptions().apply {
                placeholderRes = R.drawable.mast_topic_banner_default_logo
                errorRes = placeholderRes
            }
        )
        // The header background takes only the show image, or an empty string when there is none,
        // center-cropped.
        ImageLoader2.loadImage(
            binding.headerBgImage,
            template?.getShowImg() ?: "",
            ImageLoadOptions().apply {
                placeholderRes = R.drawable.mast_topic_banner_default
                errorRes = placeholderRes
                transformation = CenterCrop()
            }
        )
    }

    private fun loadSimilarConfig() {
        val payService = ModuleServiceMgr.getService(IModulePayService::class.java)
        // Pro users get no banner: the container is hidden and the list's bottom margin is zeroed
        // so the list fills the freed space.
        if (payService?.isPro == true) {
            binding.adBannerParent.visibility = View.GONE
            (binding.listContainer.layoutParams as CoordinatorLayout.LayoutParams).bottomMargin = 0
            return
        }

        // component1 takes the first element of the result returned by loadAllConfig.
        val config = AdConfigManager.loadAllConfig().component1()
        val bannerConfig = config?.similarBannerAdConfig
        // A null remote config keeps any value already set. If nothing is set, a default
        // SimilarBannerAdConfig is used, so the field is non-null past this point.
        if (bannerConfig != null) {
            similarBannerConfig = bannerConfig
        }
        if (similarBannerConfig == null) {
            similarBannerConfig = SimilarBannerAdConfig()
        }
    }

    private fun setupBannerAd() {
        val payService = ModuleServiceMgr.getService(IModulePayService::class.java)
        val isPro = payService?.isPro == true
        val isSimilarBannerSwitch = similarBannerConfig?.switchIsOn() == true
        // The banner is skipped when the user is pro or the config switch is off, with the same
        // layout reset as in loadSimilarConfig.
        if (isPro || !isSimilarBannerSwitch) {
            binding.adBannerParent.visibility = View.GONE
            (binding.listContainer.layoutParams as CoordinatorLayout.LayoutParams).bottomMargin = 0
            return
        }

        // Three of the four load callbacks clear the container, show it and insert the new view at
        // index 0, so only one banner is shown at a time. The Vungle callback leaves the container
        // untouched.
        bannerProxy = AdBannerViewProxy(this, object : BaseAdListener("similar_banner") {
            override fun onBannerLoaded(adView: ATBannerView) {
                binding.adBannerParent.removeAllViews()
                binding.adBannerParent.visibility = View.VISIBLE
                binding.adBannerParent.addView(adView, 0)
            }

            override fun onViewReady(adView: View) {
                binding.adBannerParent.removeAllViews()
                binding.adBannerParent.visibility = View.VISIBLE
                binding.adBannerParent.addView(adView, 0)
            }

            override fun onVungleBannerLoaded(vungleAdView: BannerView) {
            }

            override fun onAdManagerLoaded(adView: AdManagerAdView) {
                binding.adBannerParent.removeAllViews()
                binding.adBannerParent.visibility = View.VISIBLE
                binding.adBannerParent.addView(adView, 0)
            }
        })
        // userRequestMode falls back to 1 when the config is null. Which literal unit id goes to
        // getAdmobKeyList depends on AppConfig.fromNotification and AppConfig.debugEnabled.
        bannerProxy?.applyConfig(
            similarBannerConfig,
            similarBannerConfig?.userRequestMode ?: 1,
            "similar_banner",
            similarBannerConfig?.getAdmobKeyList(
                if (AppConfig.fromNotification || AppConfig.debugEnabled) "ca-app-pub-3940256099942544/6300978111" else "YOUR_SIMILAR_BANNER_AD_UNIT_ID"
            )
        )
        // The container height is set from the adaptive size, converted from dp to px, so the list
        // keeps room for the banner before it loads.
        bannerProxy?.adSize = AdSizeUtils.getAdaptiveBannerAdSize(this, null)
        bannerProxy?.adSize?.let {
            binding.adBannerParent.layoutParams?.height = DimenUtils.dpToPx(it.height.toFloat())
        }
        // The callback takes the current time, which marks when this request started.
        bannerProxy?.adCallback = BannerAdListener("similar_banner", System.currentTimeMillis())
        AdAnalytics.trackMiddleAdRequest("similar_banner", "4")
        bannerProxy?.loadAdIfNeeded(this@PreviewRecommendActivity, true)
    }

    /**
     * Kept in a field so that the same instance passed to observeForever can be removed in
     * onDestroy.
     */
    private val pairObserver =
        Observer<Pair<Boolean, List<VidTemplate>>> { onTemplatesChanged(this, it) }

    /**
     * Steps back over trailing positions whose item top lies below the visible part of the list.
     */
    fun adjustForHeader(position: Int): Int {
        // Example: screen 2000px and list top 400px give a limit of 1600. If position 10 has its
        // top at 1700, position 9 is checked next; if 9 has its top at 1650 the result is 8,
        // otherwise 9. The method steps back at most two positions.
        val headerHeight = DimenUtils.dpToPx(56F)
        val headerTop = binding.recyclerList.top
        val screenHeight = ViewUtils.getScreenHeight(this)
        // Nothing changes unless the list's top lies below 56dp.
        if (headerTop > headerHeight) {
            val layoutManager = binding.recyclerList.layoutManager
            var view = layoutManager?.findViewByPosition(position)
            // A position with no laid-out view is returned unchanged.
            if (layoutManager != null && view != null && view.top > screenHeight - headerTop) {
                var target = position - 1
                // For position 0 this returns -1, which makes the caller's range empty.
                if (target < 0 || target >= position) {
                    return target
                }
                view = binding.recyclerList.layoutManager?.findViewByPosition(target)
                if (view != null && view.top > screenHeight - headerTop) {
                    target--
                }
                return target
            }
        }
        return position
    }

    fun reportVisibleExposure() {
        if (adapter.itemCount > 0) {
            // A span that has no visible item reports -1, so those entries are dropped before
            // taking the minimum. For example, [4, -1] gives 4.
            val firstVisible = (binding.recyclerList.layoutManager as? StaggeredGridLayoutManager)
                ?.findFirstVisibleItemPositions(firstPositions)?.filter { it >= 0 }?.minOrNull() ?: -1
            // Takes the largest last-visible position across the spans. For example, [9, 10] gives
            // 10.
            val lastVisible = (binding.recyclerList.layoutManager as? StaggeredGridLayoutManager)
                ?.findLastVisibleItemPositions(lastPositions)?.maxOrNull() ?: -1
            if (firstVisible >= 0 && lastVisible >= 0) {
                val cateName = binding.titleText.text?.toString() ?: ""
                val visibleRange = LinkedHashMap<Int, VidTemplate>()

                // The upper bound is trimmed by adjustForHeader. Positions where getTemplate
                // returns null are skipped.
                for (pos in firstVisible..adjustForHeader(lastVisible)) {
                    adapter.getTemplate(pos)?.let { visibleRange[pos] = it }
                }

                // The LinkedHashMap keeps position order, so reports go out top to bottom.
                val notReportedList = LinkedHashMap<Int, VidTemplate>()
                visibleRange.entries.forEach { (index, template) ->
                    if (!exposedTtids.contains(template.getTtid())) {
                        notReportedList[index] = template
                    }
                }
                notReportedList.entries.forEach { (index, template) ->
                    exposedTtids.add(template.getTtid())
                    reportTemplateExposure(template, cateName, index)
                }
            }
        }
    }

    fun onTemplateClickAt(position: Int) {
        // getOrNull makes a click on a stale position do nothing.
        val item = adapter.items.getOrNull(position) ?: return
        // Stores the clicked ttid, traceId and the FROM_SIMILAR source in AdPlacementIds fields,
        // and clears bannerAdId, before the editor opens.
        AdPlacementIds.appOpenAdId = item.template?.getTtid()
        AdPlacementIds.bannerAdId = ""
        AdPlacementIds.interstitialAdId = item.template?.getTraceId() ?: ""
        AdPlacementIds.rewardAdId = FROM_SIMILAR
        val eventParams = hashMapOf<String, String>().also { map ->
            map["template_name"] = item.template?.getTitle() ?: ""
            map["template_id"] = item.template?.getTtid() ?: ""
        }
        trackEvent("Similar_Template_Click_V1_5_2", eventParams)

        // The wheel gets every loaded template plus the clicked position, so it can page through
        // the whole list from that point.
        val templateList = adapter.items.map { it.template }
        val cateName = binding.titleText.text?.toString() ?: ""
        ModuleServiceMgr.getService(IEditorService::class.java)
            .startTemplateWheel(
                this,
                templateList,
                position,
                "",
                cateName,
                FROM_SIMILAR,
                false,
                null,
                null
            )
    }

    /**
     * extraParams is null by default; both forms go to the same onKVEvent call.
     */
    fun trackEvent(eventName: String, extraParams: HashMap<String, String>? = null) {
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(this, eventName, extraParams)
    }

    /**
     * Each exposure sends a generic Template_Exposure event with full parameters and a
     * page-specific event with only name and id. Only templates not served from cache are passed
     * to TemplateExposeManager, and onPause flushes them.
     */
    fun reportTemplateExposure(it: VidTemplate, categoryName: String, index: Int) {
        val params = hashMapOf<String, String>().also { map ->
            map["template_name"] = it.getTitle()
            map["template_id"] = it.getTtid()
            map["template_type"] = it.getTypeName()
            map["template_subtype"] = it.getSubtype()
            map["category_id"] = ""
            map["category_name"] = categoryName
            map["from"] = FROM_SIMILAR
            map["pos"] = index.toString()
            // The string is "true" for cached data and "false" otherwise.
            map["cache"] = it.isCurrentCacheData.toString()
            map["traceId"] = it.getTraceId() ?: ""
            map["pushId"] = BaseApp.globalString
        }
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(this, "Template_Exposure_V1_0_0", params)
        trackEvent("Similar_Template_Exposure_V1_5_2", hashMapOf<String, String>().also { map ->
            map["template_name"] = it.getTitle()
            map["template_id"] = it.getTtid()
        })
        if (!it.isCurrentCacheData) {
            TemplateExposeManager
                .recordExposure(it, TEMPLATE_SOURCE, index, 5)
        }
    }

    override fun onDestroy() {
        // Removes the observeForever observer; while it is registered, the LiveData keeps a
        // reference to this activity.
        viewModel.templates.removeObserver(pairObserver)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusClose(event: CloseSimilarEvent?) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNeedScrollToTemplateEvent(event: NeedScrollToTemplateEvent) {
        // Scrolls to the first item whose ttid matches the event. An empty ttid or no match leaves
        // the list where it is.
        if (!TextUtils.isEmpty(event.ttid)) {
            val templateList = adapter.items.map { it.template }
            var index = -1
            for (i in templateList.indices) {
                val temp = templateList[i]
                if (event.ttid == temp!!.getTtid()) {
                    index = i
                    break
                }
            }
            if (index < 0) return
            val linearLayoutManager =
                binding.recyclerList.layoutManager as? SafeStaggeredGridLayoutManager
            linearLayoutManager?.scrollToPosition(index)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWheelPageLoadMoreEvent(event: EmptyStateEvent) {
        // Nothing happens while a load is running or after an empty page has flagged the list as
        // loading. Otherwise the load starts and waitingForLoad routes its result back to the
        // wheel.
        if (!binding.recyclerList.isLoading()) {
            waitingForLoad = true
            viewModel.loadTemplates(templateCode, "")
        }
    }

    companion object {
        const val TEMPLATE_SOURCE = "detailSuggest"
        const val FROM_SIMILAR = "Similar"

        private fun getTemplateFromIntent(activity: PreviewRecommendActivity): VidTemplate? =
            activity.intent.getParcelableExtra<Parcelable>("extra_template") as? VidTemplate

        private fun templateCodeOf(activity: PreviewRecommendActivity): String =
            activity.template?.templateCode ?: ""

        @JvmStatic
        fun applyInsets(
            view: View,
            insets: WindowInsetsCompat,
        ): WindowInsetsCompat {
            // Combining the system bar and cutout types gives, on each side, the larger of the two
            // insets.
            val systemBar = insets.getInsets(
                WindowInsetsCompat.Type.systemBars()
                    .or(WindowInsetsCompat.Type.displayCutout())
            )
            view.setPadding(
                systemBar.left,
                systemBar.top,
                systemBar.right,
                systemBar.bottom
            )
            // The insets are returned unconsumed, so child views still receive them.
            return insets
        }

        private fun onCloseClick(activity: PreviewRecommendActivity, view: View) {
            activity.finish()
        }

        private fun onBackPressClick(activity: PreviewRecommendActivity, view: View) {
            activity.finish()
        }

        /**
         * Acts only when loading is true, switching from the loading image to the empty layout.
         * Both false and null leave the views as they are.
         */
        private fun onLoadingDone(activity: PreviewRecommendActivity, loading: Boolean?) {
            if (loading == true) {
                activity.binding.loadingImage.visibility = View.GONE
                activity.binding.emptyLayout.visibility = View.VISIBLE
            }
        }

        private fun onTemplateClickAt(activity: PreviewRecommendActivity, position: Int) {
            activity.onTemplateClickAt(position)
        }

        private fun onTemplatesChanged(activity: PreviewRecommendActivity, pair: Pair<Boolean, List<VidTemplate>>) {
            val (isReplace, templates) = pair
            // A replace result is the first page. The adapter is attached here, and the pre-draw
            // listener runs exposure reporting once, at the first draw after the items are set.
            if (isReplace) {
                activity.binding.loadingImage.visibility = View.GONE
                activity.binding.recyclerList.adapter = activity.adapter
                OneShotPreDrawListener.add(
                    activity.binding.recyclerList,
                    Runnable { onPreInit(activity) }
                )
                activity.adapter.setTemplates(templates)
            } else {
                // A non-empty page is appended. An empty page leaves the list flagged as loading,
                // which stops later EmptyStateEvent requests at the isLoading check.
                if (templates.isNotEmpty()) {
                    activity.adapter.appendTemplates(templates)
                } else {
                    activity.binding.recyclerList.setLoading(true)
                }
                // The flag is cleared by any append result. Only a non-empty page is handed to the
                // editor service, and EmptyBusEvent is posted 10 ms later within lifecycleScope,
                // so it is dropped if the activity is destroyed first.
                if (activity.waitingForLoad) {
                    activity.waitingForLoad = false
                    templates.takeIf { it.isNotEmpty() }?.let { data ->
                        val service = ModuleServiceMgr.getService(IEditorService::class.java)
                        service?.setTemplateWheelLoadData(data)
                        activity.lifecycleScope.launch {
                            delay(10L)
                            EventBusModules
                                .getGlobalBus()
                                .post(EmptyBusEvent())
                        }
                    }
                }
            }
        }

        private fun onRecyclerIdle(activity: PreviewRecommendActivity, state: Int) {
            // Only the idle state triggers a report, which happens after each scroll ends.
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                activity.reportVisibleExposure()
            }
        }

        /**
         * Runs once at the first pre-draw after the initial items are set, so items visible
         * without any scrolling are reported.
         */
        private fun onPreInit(activity: PreviewRecommendActivity) {
            activity.reportVisibleExposure()
        }
    }
}
