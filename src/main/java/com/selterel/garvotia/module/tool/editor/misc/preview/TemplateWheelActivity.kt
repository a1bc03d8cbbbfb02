/*
 * Hosts a ViewPager2 over the presenter's static template list, inserts native-ad placeholders
 * into that list before the adapter is built, and keeps playingPosition and currentTemplate in
 * step with the selected page. The adapter reports taps through TemplateActionListener; the
 * presenter takes position, lifecycle and make requests and calls back through
 * TemplatePreviewView. Making a template runs onPreviewStart, then checkEngine's engine wait, then
 * the presenter's startPlayerWithOptions. Three DownloadViewModel flows are collected only while
 * the activity is started.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import app.config3.AppConfig
import app.log.Logger
import com.dordeno.vivashow.ad.DownloadTemplateAdPresenter
import com.dordeno.vivashow.ad.EnterTemplateAdManager
import com.dordeno.vivashow.ad.TemplateListAdHelper
import com.dordeno.vivashow.ad.TemplateNextAdManager
import com.dordeno.vivashow.ad.TemplatePreviewBackAd
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.base.BaseActivity
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.PageRouter
import com.google.android.exoplayer2.SimpleExoPlayer
import com.lorlavia.mobile.tools.service.event.NotifyLikeTemplates
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.service.pay.IModulePayService
import com.selterel.garvotia.module.tool.editor.databinding.ModuleToolEditorTemplateWheelActivityBinding
import com.selterel.garvotia.module.tool.editor.misc.dialog.WallpaperDownloadingDialog
import com.selterel.garvotia.module.tool.editor.misc.manager.TemplatePreviewLauncher
import com.selterel.garvotia.module.tool.editor.misc.preview.share.SharePopupWindow
import com.selterel.garvotia.module.tool.editor.misc.preview.share.TemplateShareHelper
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.DownloadViewModel
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch

/**
 * The template wheel: a vertical pager over the templates the caller set on
 * TemplateWheelPresenterImpl, playing the selected one's preview video. From a page the user makes
 * the template, downloads it (daily quota, reward ad), likes, shares or goes Pro.
 */
class TemplateWheelActivity :
    BaseActivity<ModuleToolEditorTemplateWheelActivityBinding>(TemplateWheelActivityInflater),
    TemplatePreviewView, TemplateWheelAdapter.TemplateActionListener {

    /**
     * Typed as the controller interface, but initView assigns a TemplateWheelPresenterImpl;
     * onPreviewStart casts back to it for the category id and name.
     */
    var presenter: TemplatePlayerController? = null
    var adapter: TemplateWheelAdapter? = null
    /**
     * Read by the guide's delayed runnable, so a swipe still in progress when it fires keeps the
     * guide hidden.
     */
    var pageScrollState = ViewPager2.SCROLL_STATE_IDLE
    /** The selected page; the presenter plays the template at this position. */
    var playingPosition = 0
        set(value) {
            field = value
            // With a null presenter only the field changes, which is why initView assigns
            // presenter before setting this.
            presenter?.setCurrentPosition(value)
        }
    var disposable: Disposable? = null
    var currentTemplate: VidTemplate? = null
    var shareHelper: TemplateShareHelper? = null
    var popupWindow: SharePopupWindow? = null
    val payService: IModulePayService? by lazy { ModuleServiceMgr.getService(IModulePayService::class.java) }
    val adManager = DownloadTemplateAdPresenter()
    val downloadViewModel: DownloadViewModel by viewModels()
    /** Finds or downloads a VVC template's project file before the template is made. */
    val templateViewModel: NewTemplateViewModel by viewModels()

    /**
     * Main-thread handler for the guide and favourite-tip delays; onDestroy removes all its
     * callbacks so neither touches the views afterwards.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var from: String? = null
    /**
     * The engine wait in progress; checkEngine cancels it before starting another and onDestroy
     * cancels it, so at most one wait runs.
     */
    private var launcher: TemplatePreviewLauncher? = null
    /**
     * Created in initView before setData, which reads its ad type and request mode from it.
     */
    private var adHelper: TemplateListAdHelper? = null

    override fun initView() {
        val startIndex = intent.getIntExtra("ARG_POSITION", 0)
        from = intent.getStringExtra("ARG_TAG_FROM")
        val wheelPresenter = TemplateWheelPresenterImpl(this, this, from).apply {
            templateFrom = intent.getStringExtra("ARG_TAG_CATEGORY_ID")
            categoryName = intent.getStringExtra("ARG_TAG_CATEGORY_TITLE")
        }
        presenter = wheelPresenter
        playingPosition = startIndex
        ViewCompat.setOnApplyWindowInsetsListener(binding.clTitle, WindowInsetsApplier())
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.ivMoreOperation.setOnClickListener { showSharePopup() }
        binding.tvGo2Like.setOnClickListener {
            hideFavoriteTip()
            // Home (singleTask) gets it in onNewIntent and opens its liked tab.
            PageRouter.openMainActivityWithIntent(this, Intent().putExtra(AppConfig.INTENT_BUNDLE,
                Bundle().apply { putBoolean(AppConfig.IS_GO_TO_LIKE, true) }))
        }

        // This presenter has no single template, so this is the companion's static list itself,
        // not a copy, and it may be null.
        val templates = wheelPresenter.templateList
        // The wheel-list ad config's slots for this category hold native-ad items in the list; the tapped template moves down past the ones before it.
        val helper = TemplateListAdHelper(wheelPresenter.templateFrom?.toLongOrNull() ?: -1, 1).also { adHelper = it }
        // Ads go in only when the list is an ArrayList and the helper allows them, and they are
        // inserted into that shared list. Positions are sorted and any above the size dropped;
        // inserting in ascending order makes each one an index in the grown list, e.g. 5 templates
        // with positions 2, 4, 9 keep 2 and 4 and end as 7 items with ads at 2 and 4.
        val adPositions = (templates as? ArrayList<VidTemplate>)?.takeIf { helper.shouldShowAd() }?.let { list ->
            ArrayList(helper.getAdPositionList().orEmpty().sorted().filter { it <= list.size }).onEach { list.add(it, VidTemplate().apply { isNativeAd = true }) }
        }
        // Each ad at or before the running index pushes the tapped template down one, e.g. start 3
        // with ads at 2 and 4 becomes 4, then 5.
        val start = adPositions.orEmpty().fold(startIndex) { index, position -> if (position <= index) index + 1 else index }
        playingPosition = start
        setData(templates, null, adPositions, start, adPositions?.let { helper.getTemplateListConfig() }, 0)
        binding.viewPager.registerOnPageChangeCallback(TemplatePageChangeCallback(this))
        // A VVC template is made once its project file is on the device; a failed download posts null.
        templateViewModel.templateLiveData.observe(this) { template -> template?.let { makeTemplate(it) } }
        // Without this guard an empty list would make coerceIn(0, -1) throw, since that range is
        // empty.
        if (!templates.isNullOrEmpty()) {
            binding.viewPager.setCurrentItem(start.coerceIn(0, templates.size - 1), false)
        }

        // repeatOnLifecycle cancels the collectors on stop and relaunches them on each start, so
        // no flow updates the views while stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { downloadViewModel.getAdStatusFlow().collect(AdStatusCollector(this@TemplateWheelActivity)) }
                launch { downloadViewModel.getTodayDownloadCountFlow().collect(AdapterRefreshCollector(this@TemplateWheelActivity)) }
                launch { downloadViewModel.getResetFlow().collect(ProPayCollector(this@TemplateWheelActivity)) }
            }
        }
        // Each entry counts toward the enter ad's daily show list (showTimesNumberList).
        EnterTemplateAdManager.getInstance().recordEnter()
        // The back ad is preloaded on entry; onBackPressed shows it if it loaded.
        TemplatePreviewBackAd.getInstance()?.let { if (it.isAdAvailable()) it.loadAdWithListener(this, null) }
        // The next-step ad is preloaded too; the presenter shows it on the way to the gallery.
        TemplateNextAdManager.instance.let { if (it.isAdAvailable()) it.loadAdWithListener(this, null) }
    }

    /** Every back counts toward the back ad's show list; a loaded back ad shows before the wheel closes. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val backAd = TemplatePreviewBackAd.getInstance()
        // The count rises before the check, so every back press counts even when no ad shows.
        backAd?.incrementBackCount()
        // When showAd returns true the activity finishes from the listener whether the ad shows or
        // errors; when it returns false the normal back runs.
        if (backAd != null && backAd.canShowAd() && backAd.showAd(this, object : AdListener2(0) {
                override fun onAdShown(item: AdItem?) = finish()
                override fun onAdError(errorCode: Int) = finish()
            })) {
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onDestroy() {
        // Callbacks are removed first so a pending guide or tip runnable can't run after teardown;
        // the presenter then releases its player and drops the activity.
        handler.removeCallbacksAndMessages(null)
        popupWindow?.dismiss()
        disposable?.dispose()
        presenter?.onDestroy()
        launcher?.cancelEngineCheck()
        super.onDestroy()
    }

    /**
     * False with no presenter, or when the item at the position has an empty or missing preview
     * URL.
     */
    fun isPlayableAt(position: Int): Boolean = presenter?.isItemPlayable(position) == true

    /** Gives the page's TextureView the template's aspect ratio at the page's width. */
    fun adjustPlayerLayout(pageView: View) {
        val textureView = pageView.findViewById<View>(com.selterel.garvotia.module.tool.editor.R.id.texture_view) ?: return
        val template = (pageView.tag as? Int)?.let { presenter?.templateList?.getOrNull(it) } ?: return
        val width = template.width
        val height = template.height
        // Skips templates of unknown size and pages not yet laid out, which also keeps the
        // division below from dividing by zero.
        if (width <= 0 || height <= 0 || pageView.width <= 0) return
        val params = textureView.layoutParams ?: return
        params.width = pageView.width
        // Multiplied as Long before dividing so large sizes can't overflow; a 1080-wide page with
        // a 720 by 1280 template gets 1080 * 1280 / 720 = 1920.
        params.height = (pageView.width.toLong() * height / width).toInt()
        textureView.layoutParams = params
    }

    fun onPageSelected(position: Int) {
        // An out-of-range position sets currentTemplate to null, after which share and make do
        // nothing.
        updateCurrentItem(presenter?.templateList?.getOrNull(position))
    }

    /** The swipe guide shows once, a moment after the first scroll starts. */
    fun showGuideDelayed() {
        // guideShown lives in the companion, so the guide shows at most once per process, not once
        // per activity.
        if (guideShown) return
        guideShown = true
        handler.postDelayed({
            if (!isFinishing && pageScrollState == ViewPager2.SCROLL_STATE_IDLE) {
                binding.imageViewSwipeGuide.isVisible = true
            }
        }, GUIDE_DELAY_MS)
    }

    fun hideFavoriteTip() {
        binding.clAddFavoritesView.isVisible = false
    }

    fun pauseBannerAd() {
        binding.llAdBannerParent.isVisible = false
    }

    fun resumeBannerAd() {
        // The banner area comes back only if a view has been added to it.
        binding.llAdBannerParent.isVisible = binding.llAdBannerParent.childCount > 0
    }

    fun onShareOperation(type: String) {
        Logger.log(TAG, "share $type ${currentTemplate?.ttid}")
    }

    private fun showSharePopup() {
        val template = currentTemplate ?: return
        // The share helper is made once and reused; a new popup is made on each call and kept so
        // onDestroy can dismiss it.
        if (shareHelper == null) shareHelper = TemplateShareHelper(this)
        shareHelper!!.setTemplateAndText(template, template.title)
        popupWindow = SharePopupWindow(this).also {
            it.setShareClickListener(ShareMenuListener(this))
            it.showAtLocation(binding.root, android.view.Gravity.BOTTOM, 0, 0)
        }
    }

    override fun showProgressLoading() {
        binding.progressVideoLoading.isVisible = true
    }

    override fun hideProgressLoading() {
        binding.progressVideoLoading.isVisible = false
    }

    override fun updateCurrentItem(template: VidTemplate?) {
        currentTemplate = template
    }

    override fun setData(
        list: List<VidTemplate>?, exoPlayer: SimpleExoPlayer?, positionList: ArrayList<Int>?,
        currentItem: Int, ad: BaseChannelAdConfig?, mPageIndex: Int
    ) {
        presenter?.setPageIndex(mPageIndex)
        // Ad type 5 selects the banner view type, anything else -1.
        adapter = TemplateWheelAdapter(
            this, list, positionList, if (adHelper?.getAdType() == 5) TemplateWheelAdapter.VIEW_TYPE_BANNER_AD else -1, ad,
            adHelper?.getUserRequestMode() ?: 0, downloadViewModel, from, null
        ).also { it.setListener(this) }
        binding.viewPager.adapter = adapter
        updateCurrentItem(list?.getOrNull(currentItem))
    }

    override fun showOfflineDialog() {
        // No dialog is shown here: the current template's id is marked offline in the adapter and
        // the playing page is redrawn.
        adapter?.addOfflineId(currentTemplate?.ttid)
        adapter?.notifyItemChanged(playingPosition)
    }

    /** Templates the feed appended through setTemplateWheelLoadData are shown. */
    override fun loadNextPage() {
        // The presenter's setLoadData appends into the same static list that initView handed to
        // setData when it was non-null, so the adapter is told the whole set changed.
        adapter?.notifyDataSetChanged()
    }

    override fun scrollToPosition(position: Int) {
        binding.viewPager.currentItem = position
    }

    override fun updateItemProStatusByPosition(position: Int) {
        adapter?.notifyItemChanged(position)
    }

    override fun getParentActivity(): AppCompatActivity = this

    override fun showPlayerView(playerReady: Boolean) {
        if (playerReady) hideProgressLoading() else showProgressLoading()
    }

    override fun isViewShowing(): Boolean = !isFinishing && !isDestroyed

    override fun requestTemplateList() {
        loadNextPage()
    }

    override fun doWith2NextPage() {
        val count = adapter?.itemCount ?: 0
        // On the last page nothing happens, e.g. 10 items at position 9 stay put.
        if (playingPosition + 1 < count) scrollToPosition(playingPosition + 1)
    }

    override fun checkEngine(s: Boolean, previewCallback: PreviewCallback?) {
        // s is ignored; with no current template or no callback no engine wait starts.
        val template = currentTemplate ?: return
        previewCallback ?: return
        launcher?.cancelEngineCheck()
        launcher = TemplatePreviewLauncher(this, template).also { it.waitForEngineAndPreview(previewCallback) }
    }

    override fun isNeedShowCampaignAd(templateCode: String): Boolean = adapter?.referTtid == templateCode

    override fun updateItemByPosition(templateCode: String?, position: Int) {
        adapter?.notifyItemChanged(position)
    }

    override fun checkEngine2(previewCallback: PreviewCallback?) {
        checkEngine(false, previewCallback)
    }

    /** Makes the template once the engine is ready. */
    private fun makeTemplate(template: VidTemplate) {
        // checkEngine reads currentTemplate, so it is set first; the presenter still makes the
        // template at its own current position, not the one passed here, and with force false runs
        // its Pro check.
        updateCurrentItem(template)
        checkEngine(false, object : PreviewCallback {
            override fun onComplete() {
                presenter?.startPlayerWithOptions(this@TemplateWheelActivity, true, false)
            }
        })
    }

    /** The page's like was stored: the add-to-favourites tip shows for a while and the liked list adds it. */
    override fun onTemplateItemClick(template: VidTemplate) {
        EventBusModules.getGlobalBus().post(NotifyLikeTemplates(template, 0))
        binding.clAddFavoritesView.isVisible = true
        // The tip hides after 3 s unless the activity is finishing by then.
        handler.postDelayed({ if (!isFinishing) hideFavoriteTip() }, FAVORITE_TIP_MS)
    }

    override fun onShareRequested() {
        showSharePopup()
    }

    override fun onGetProClick(template: VidTemplate) {
        payService?.startPayActivity(this, "template_preview", template.ttid) {
            ProPayCollector.refreshAdapterIfPro(this)
        }
    }

    /** The page's make button: a wallpaper is downloaded and set, any other template is made. */
    override fun onPreviewStart() {
        val template = currentTemplate ?: return
        // The checks run in order, so a wallpaper that is also VVC goes to the download dialog.
        if (template.isWallpaper) {
            val wheelPresenter = presenter as? TemplateWheelPresenterImpl
            WallpaperDownloadingDialog.newInstance(
                template, wheelPresenter?.templateFrom, wheelPresenter?.categoryName, from, playingPosition
            ).show(supportFragmentManager, "WallpaperDownloadingDialog")
            return
        }
        if (template.isVvc) {
            // For VVC templates makeTemplate isn't called here; it runs from the templateLiveData
            // observer set in initView. A false from loadLocalTemplate starts the download.
            if (!templateViewModel.loadLocalTemplate(template)) templateViewModel.startDownload(template)
            return
        }
        makeTemplate(template)
    }

    override fun onDownloadClick(template: VidTemplate) {
        downloadViewModel.downloadTemplate(template, this)
    }

    override fun onSimilarClick(template: VidTemplate) {
        Logger.log(TAG, "similar ${template.ttid}")
        PageRouter.openPreviewRecommend(this, template)
    }

    /** The page's like was removed; the liked list drops it. */
    override fun onLikeClick(template: VidTemplate) {
        EventBusModules.getGlobalBus().post(NotifyLikeTemplates(template, 1))
        hideFavoriteTip()
    }

    override fun onAdUnlockDone(template: VidTemplate) {
        // The page at playingPosition is redrawn, then the make runs; the presenter's Pro check
        // still applies because force is false.
        adapter?.notifyItemChanged(playingPosition)
        makeTemplate(template)
    }

    companion object {
        private const val TAG = "TemplateWheelActivity"
        private const val GUIDE_DELAY_MS = 3000L
        private const val FAVORITE_TIP_MS = 3000L
        private var guideShown = false

        /** The page poll counts its ticks from 1. */
        @JvmStatic
        fun incrementValue(value: Long): Long = value + 1

        /** The title bar keeps clear of the status bar. */
        @JvmStatic
        fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat) {
            // Only the system-bar top inset is applied; a view without margin layout params is
            // left as it is, and reassigning the params requests a new layout.
            val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.topMargin = top
                view.layoutParams = it
            }
        }
    }
}
