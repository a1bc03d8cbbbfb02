package com.dordeno.vivashow.home.page

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.AppConstants
import app.config3.AppConfig
import app.config3.ClickUtils
import app.json.RemoteConfigManager
import app.image.ImageLoader2
import com.dordeno.vivashow.ad.BackHomeProRewardAd
import com.dordeno.vivashow.ad.EnterFloatBannerAdHelper
import com.dordeno.vivashow.ad.FloatBannerAdPresenterHelperImpl
import com.dordeno.vivashow.base.BaseBindingFragment
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.eventbus.IntHolder
import com.dordeno.vivashow.eventbus.ValmeVikResultEvent
import com.dordeno.vivashow.eventbus.ValmeVikShowHomeTipEvent
import com.dordeno.vivashow.home.R
import com.dordeno.vivashow.home.adapter.TemplateTabAdapter
import com.dordeno.vivashow.home.adapter.ViewPagerTemplateAdapter
import com.dordeno.vivashow.home.bean.MastAppDialogResponse
import com.dordeno.vivashow.home.dialog.TemplateTabListener
import com.dordeno.vivashow.home.dialog.TemplateTabPopup
import com.dordeno.vivashow.home.databinding.FragmentHomeTabTemplateBinding
import com.dordeno.vivashow.home.page.dialogjob.RecommendDialogJob
import com.dordeno.vivashow.home.page.dialogjob.UpdateDialogJob
import com.dordeno.vivashow.home.page.home.HomeDialogViewModel
import com.dordeno.vivashow.home.viewmodel.HomeTabTemplateViewModel
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.selterel.garvotia.module.service.IMagicService
import com.selterel.garvotia.module.service.personal.IModulePersonalService
import com.dordeno.vivashow.template.TemplatePackageList
import com.dordeno.vivashow.utils.PageRouter
import com.dordeno.vivashow.utils.TodoCodeHandler
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.tools.service.event.NotifyLikeTemplates
import com.lorlavia.mobile.tools.service.mast.ImAstService
import deeplink.DeepLinkEvent
import com.selterel.garvotia.module.service.model.ModelConfig
import dorrezo.DorrezoIconHelper
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Home tab of MainActivity: the template-group tabs, one FragmentWrapPage per group in the pager,
 * and the floater banner. Groups come from HomeTabTemplateViewModel.
 */
class HomeFragment : BaseBindingFragment<FragmentHomeTabTemplateBinding>() {

    companion object {
        /**
         * Pager index of the "for you" group: 1 while the liked group sits in front of it, else 0.
         */
        @JvmStatic
        var ForYouTagIndex = 0

        @JvmStatic
        fun newInstance(bundle: Bundle): HomeFragment {
            val fragment = HomeFragment()
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun provideMastService(): ImAstService? = ModuleServiceMgr.getService(ImAstService::class.java)

        @JvmStatic
        fun provideHomeDialogViewModel(): HomeDialogViewModel = HomeDialogViewModel()

        @JvmStatic
        fun provideFloatBannerAdHelper(): EnterFloatBannerAdHelper? = EnterFloatBannerAdHelper.current

        @JvmStatic
        fun provideCloseFloatBannerAdHelper(): FloatBannerAdPresenterHelperImpl? =
            FloatBannerAdPresenterHelperImpl.helperInstance

        @JvmStatic
        fun provideBackHomeProRewardAdHelper(): BackHomeProRewardAd? = BackHomeProRewardAd.getInstance()

        @JvmStatic
        fun provideTemplateTabAdapter(): TemplateTabAdapter = TemplateTabAdapter()
    }

    lateinit var viewModel: HomeTabTemplateViewModel

    var viewPagerTemplateAdapter: ViewPagerTemplateAdapter? = null

    private val tabAdapter: TemplateTabAdapter by lazy { provideTemplateTabAdapter() }

    val floatBannerAdHelper: EnterFloatBannerAdHelper? by lazy { provideFloatBannerAdHelper() }

    val closeFloatBannerAdHelper: FloatBannerAdPresenterHelperImpl? by lazy { provideCloseFloatBannerAdHelper() }

    private val backHomeProRewardAdHelper: BackHomeProRewardAd? by lazy { provideBackHomeProRewardAdHelper() }

    /**
     * Set once an enter-page ad load has started, so later calls do not start another.
     */
    var enterPageAdPreloading = false

    /**
     * Set when the back-home pro reward ad closes, so the next return preloads it again.
     */
    var lastBackProAdPreloadFailed = false

    /**
     * The startup dialog chain, shared with the activity's other users (HomePresenter, the jobs).
     */
    private val dialogViewModel: HomeDialogViewModel by lazy {
        ViewModelProvider(requireActivity()).get(HomeDialogViewModel::class.java)
    }

    /**
     * Floater banner currently shown, if any.
     */
    private var floaterConfig: ModelConfig? = null

    override val layoutResId: Int get() = R.layout.fragment_home_tab_template

    override fun returnPageName(): String = "HomeFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusModules.getGlobalBus().register(this)
    }

    override fun onDestroy() {
        EventBusModules.getGlobalBus().unregister(this)
        super.onDestroy()
    }

    /**
     * A deep link waiting at start (HomePresenter.handleSplashAd) runs once the "for you" list is
     * ready (HomeFragmentDeeplinkCollector).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeepLinkEvent(event: DeepLinkEvent) {
        lifecycleScope.launch {
            flow<Boolean> { waitForTemplateListReady(this@HomeFragment) }
                .collect(HomeFragmentDeeplinkCollector(event, this@HomeFragment))
        }
    }

    /**
     * A cloud compose sent to the background ("process later") shows its state tip here
     * (CloudLoadingCompositeMgr.showHomeTip); a tap follows it, or opens the result once made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onValmeVikShowHomeTip(event: ValmeVikShowHomeTipEvent) {
        mDatabind.clValmeVikState.visibility = if (event.showHomeTipStep == 1) View.VISIBLE else View.GONE
        if (event.showHomeTipStep == 1) preloadEnterPageAdOnHomeTip()
    }

    /** The background compose's start (0), success (1) or failure (2); -1 once it is taken up or dropped. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onValmeVikResult(event: ValmeVikResultEvent) {
        if (event.resultState == -1) mDatabind.clValmeVikState.visibility = View.GONE
        event.templateImgUrl?.let { ImageLoader2.loadImage(mDatabind.ivCloudImg, it) }
    }

    /**
     * A like on the wheel (type 0) brings the liked group in front of the others, once; the group
     * shown stays selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotifyLikeTemplates(event: NotifyLikeTemplates) {
        if (event.type != 0) return
        viewModel.selectedGroupCode = viewModel.groupList.value?.getOrNull(mDatabind.viewPagerTemplate.currentItem)?.groupcode
        viewModel.addLikedGroup()
    }

    /**
     * "Go to likes" (0, MainActivity.onNewIntent) selects the liked group, the empty liked list's
     * "Go to templates" (1) the "for you" group.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIntHolder(event: IntHolder) {
        viewModel.selectedGroupCode = if (event.value == 0) "-99" else viewModel.groupList.value?.getOrNull(ForYouTagIndex)?.groupcode
        viewModel.initTagSelect(null)
    }

    override fun afterInject() {
        runAfterInjectTask()
        mDatabind.clValmeVikState.setOnClickListener {
            val mast = provideMastService() ?: return@setOnClickListener
            if (mast.valmeVikStatus == 1) mast.openCloudEditFromHomeCloudTip(requireActivity())
            else mast.openCloudLoadingPageFromHomeTip(requireActivity())
        }
        mDatabind.ivValmeVikStateClose.setOnClickListener { provideMastService()?.updateShowHomeTipStep(-1) }
        viewModel = ViewModelProvider(this).get(HomeTabTemplateViewModel::class.java)

        viewPagerTemplateAdapter = ViewPagerTemplateAdapter(this)
        mDatabind.viewPagerTemplate.adapter = viewPagerTemplateAdapter
        mDatabind.viewPagerTemplate.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tabAdapter.selectItem(position)
                mDatabind.rvTemplateTag.smoothScrollToPosition(position)
            }
        })

        mDatabind.rvTemplateTag.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        mDatabind.rvTemplateTag.adapter = tabAdapter
        tabAdapter.listener = object : TemplateTabAdapter.OnTabClickListener {
            override fun onTabSelected(position: Int, model: TemplateTabAdapter.TemplateTagModel) {
                mDatabind.viewPagerTemplate.setCurrentItem(position, false)
                viewModel.reportCategoryEnter(model.ttId.toString(), model.title ?: "")
            }
        }

        viewModel.groupList.observe(viewLifecycleOwner) { groups -> showGroups(groups) }
        viewModel.selectedTab.observe(viewLifecycleOwner) { tab ->
            viewPagerTemplateAdapter?.tabItem = tab
            if (tab.tagPos < (viewPagerTemplateAdapter?.itemCount ?: 0)) {
                mDatabind.viewPagerTemplate.setCurrentItem(tab.tagPos, false)
                tabAdapter.selectItem(tab.tagPos)
            }
        }
        viewModel.floaterBanner.observe(viewLifecycleOwner) { config ->
            showFloaterBanner(config?.toolsConfig?.firstOrNull())
        }

        mDatabind.tvLoadFailedRetry.setOnClickListener {
            showLoadState(false)
            viewModel.retryLoadPackages()
        }
        mDatabind.ivTabsCollapse.setOnClickListener { showTabPopup() }
        mDatabind.ivHomeFloaterBanner.setOnClickListener { onFloaterBannerClick() }
        mDatabind.ivHomeFloaterBannerClose.setOnClickListener { onFloaterBannerClose() }
        mDatabind.tvSearch.setOnClickListener { PageRouter.openSearch(requireActivity()) }
        // The profile icon opens the personal album of made videos.
        mDatabind.ivProfile.setOnClickListener {
            ModuleServiceMgr.getService(IModulePersonalService::class.java)?.startPersonalActivity(requireActivity())
        }
        // The magic tool icon opens Magic Photo.
        mDatabind.ivMagicTool.setOnClickListener {
            ModuleServiceMgr.getService(IMagicService::class.java)?.openMagicActivity(requireActivity())
        }

        showLoadState(false)
        viewModel.loadTemplatePackages()
        viewModel.requestHomeFloaterBanner()
        startDialogChain()
        // The offerwall's floating icon (okspin_layout), behind its remote switch.
        val okspinSwitch = if (!AppConfig.debugEnabled && !AppConfig.fromNotification) AppConstants.RemoteConfigKeys.homeOkspinFloatSwitch
        else AppConstants.RemoteConfigKeys.homeOkspinFloatSwitchDebug
        if (RemoteConfigManager.getInstance().getBoolean(okspinSwitch)) DorrezoIconHelper.initDorrezo(mDatabind.okspinLayout)
    }

    /**
     * Community and interest are due at once; the update and recommend jobs once the update check
     * and the dialog request answer. The view model runs them in key order, one at a time.
     */
    private fun startDialogChain() {
        val activity = requireActivity()
        dialogViewModel.configureJob(activity, activity, 1, HomeDialogViewModel.STATE_PENDING)
        dialogViewModel.configureJob(activity, activity, 2, HomeDialogViewModel.STATE_PENDING)
        lifecycleScope.launch {
            dialogViewModel.updateFlow.collect { response ->
                val bundle = Bundle()
                bundle.putSerializable(UpdateDialogJob.UPDATE_INFO_KEY, response)
                dialogViewModel.configureJob(activity, activity, 3, HomeDialogViewModel.STATE_PENDING, bundle)
            }
        }
        lifecycleScope.launch {
            dialogViewModel.recommendFlow.collect { response ->
                val bundle = Bundle()
                bundle.putSerializable(RecommendDialogJob.RECOMMEND_INFO_KEY, response?.let { MastAppDialogResponse(it) })
                dialogViewModel.configureJob(activity, activity, 4, HomeDialogViewModel.STATE_PENDING, bundle)
            }
        }
    }

    /**
     * Puts the groups into the tabs and the pager, then selects the group the launch asked for.
     * An empty list after a failed request shows the retry view.
     */
    private fun showGroups(groups: ArrayList<TemplatePackageList.TemplateGroupListBean>) {
        if (groups.isEmpty()) {
            showLoadState(viewModel.netError)
            return
        }
        mDatabind.defaultView.visibility = View.GONE
        mDatabind.viewPagerTemplate.visibility = View.VISIBLE
        viewPagerTemplateAdapter?.setGroups(groups)
        viewPagerTemplateAdapter?.notifyDataSetChanged()
        tabAdapter.setData(ArrayList(groups.mapIndexed { index, item -> toTagModel(item, index) }))
        tabAdapter.selectedIndex = ForYouTagIndex
        initTemplateTag(false)
    }

    private fun toTagModel(
        item: TemplatePackageList.TemplateGroupListBean,
        index: Int
    ): TemplateTabAdapter.TemplateTagModel {
        return TemplateTabAdapter.TemplateTagModel(
            item.title,
            item.icon,
            item.groupcode?.toLongOrNull(),
            index == ForYouTagIndex,
            item.publishtime,
            item.newcount,
            item.publishtime,
            item.extend,
            index,
            null,
            item.sceneCode
        )
    }

    /**
     * Without groups the default view shows either the loading state or, after a failed request,
     * the load-failed tips and the retry button.
     */
    private fun showLoadState(failed: Boolean) {
        mDatabind.defaultView.visibility = View.VISIBLE
        mDatabind.viewPagerTemplate.visibility = View.GONE
        val failedVisibility = if (failed) View.VISIBLE else View.GONE
        mDatabind.ivLoadFailed.visibility = failedVisibility
        mDatabind.tvLoadFailedTips.visibility = failedVisibility
        mDatabind.tvLoadFailedRetry.visibility = failedVisibility
    }

    /**
     * Selects the group named by "mainactivity_tab_data" in the arguments, or the "for you" group.
     * fromMessage is true when MainActivity passes a tab from a message.
     */
    fun initTemplateTag(fromMessage: Boolean) {
        if (!this::viewModel.isInitialized || !viewModel.hasGroupList()) {
            return
        }
        val groupCode = arguments?.getString("mainactivity_tab_data")
        if (!TextUtils.isEmpty(groupCode)) {
            viewModel.selectedGroupCode = groupCode
        }
        viewModel.initTagSelect(groupCode)
        if (fromMessage) {
            arguments?.remove("mainactivity_tab_data")
        }
    }

    /**
     * All groups at once in a popup over the tab row; choosing one moves the pager to it.
     */
    private fun showTabPopup() {
        if (tabAdapter.itemCount == 0) return
        val popup = TemplateTabPopup(requireContext())
        popup.setTags(tabAdapter.getData())
        popup.getAdapter().selectItem(tabAdapter.selectedIndex)
        popup.setTemplateTabListener(object : TemplateTabListener {
            override fun onTemplateSelected(position: Int, data: TemplateTabAdapter.TemplateTagModel) {
                mDatabind.viewPagerTemplate.setCurrentItem(position, false)
                viewModel.reportCategoryEnter(data.ttId.toString(), data.title ?: "")
            }

            override fun onSelectionCleared() {
            }
        })
        popup.showAsDropDown(mDatabind.rvTemplateTag)
    }

    /**
     * Rebuilds the tab badges from the current groups (after the app config is fetched again).
     */
    fun refreshTabNewCount() {
        val groups = viewModel.groupList.value ?: return
        if (groups.isEmpty()) return
        val selected = tabAdapter.selectedIndex
        tabAdapter.setData(ArrayList(groups.mapIndexed { index, item -> toTagModel(item, index) }))
        tabAdapter.selectItem(selected)
    }

    private fun showFloaterBanner(config: ModelConfig?) {
        floaterConfig = config
        if (config == null || TextUtils.isEmpty(config.image)) {
            mDatabind.llHomeFloaterBanner.visibility = View.GONE
            return
        }
        mDatabind.llHomeFloaterBanner.visibility = View.VISIBLE
        ImageLoader2.loadImage(mDatabind.ivHomeFloaterBanner, config.image)
        // The banner's tap ad and close ad are preloaded a little after it shows.
        lifecycleScope.launch { scheduleFloatBannerPreload() }
        lifecycleScope.launch { preloadCloseFloatBannerAdDelayed() }
    }

    /**
     * A tap first offers the float banner ad; the banner's own action follows once it is shown or
     * fails, or at once when no ad can be shown.
     */
    private fun onFloaterBannerClick() {
        if (ClickUtils.isFastClick(3000)) return
        val shown = floatBannerAdHelper?.takeIf { it.isSwitchOn() && it.isAdReady() }
            ?.showAdInternal(requireActivity(), HomeFragmentFloatBannerAdListener(this)) ?: false
        if (!shown) {
            afterShowAdEnterPage()
        }
    }

    private fun onFloaterBannerClose() {
        val shown = closeFloatBannerAdHelper?.takeIf { it.isSwitchOn() && it.isAdLoaded() }
            ?.showAd(requireActivity(), HomeFragmentCloseFloatBannerAdListener(this)) ?: false
        if (!shown) {
            afterShowAdEnterPageAlt()
        }
    }

    /**
     * Runs the floater banner's todo event after its ad.
     */
    fun afterShowAdEnterPage() {
        val config = floaterConfig ?: return
        val activity = activity ?: return
        TodoCodeHandler.handleTodoCode(activity, config.eventType, config.eventContent, null, "home_floater")
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            activity, "Homepage_floater_click", hashMapOf(
                "from" to "home",
                "operation" to "done",
                "banner_id" to config.id.toString()
            )
        )
    }

    /**
     * Hides the floater banner after the close ad.
     */
    fun afterShowAdEnterPageAlt() {
        mDatabind.llHomeFloaterBanner.visibility = View.GONE
        val activity = activity ?: return
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            activity, "Homepage_floater_click", hashMapOf(
                "from" to "home",
                "operation" to "cancel",
                "banner_id" to (floaterConfig?.id?.toString() ?: "")
            )
        )
    }

    /**
     * Ends the pager's guide drag, when one is running, and returns to the "for you" group.
     */
    fun finishTabGuide() {
        val pager = mDatabind.viewPagerTemplate
        if (pager.isFakeDragging) {
            pager.endFakeDrag()
        }
        if (ForYouTagIndex < (viewPagerTemplateAdapter?.itemCount ?: 0)) {
            pager.setCurrentItem(ForYouTagIndex, true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (lastBackProAdPreloadFailed) {
            lifecycleScope.launch { rePreloadBackHomeProRewardAdDelayed() }
        }
    }

    /**
     * Preloads the back-home pro reward ad again; its close marks lastBackProAdPreloadFailed.
     */
    fun rePreloadBackHomeProRewardAd() {
        val activity = activity ?: return
        lastBackProAdPreloadFailed = false
        backHomeProRewardAdHelper?.preloadAd(activity, BackProAdListener(this))
    }
}
