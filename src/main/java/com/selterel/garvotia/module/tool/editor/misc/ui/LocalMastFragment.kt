/*
 * Runs an editor screen for one template project. It loads the project from its path, builds a
 * slideshow player fragment and an engine object, and waits for the view model to publish that
 * engine; then it sizes the preview, loads the engine APIs and attaches the player.
 * NormalViewHolder owns the inflated views, the tab panels and the export controls, and sends
 * gallery, music, export and back actions to the view model. Export state and progress come back
 * as view model live data and switch the holder between its editing and exporting layouts. Reward
 * and interstitial ad helpers gate watermark removal, higher export resolutions and the start of
 * an export, and flags such as isResumePlaying and isEnterRewardAd carry across pause and resume
 * to restart playback.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.config3.AppConfig
import app.config3.ClickUtils
import app.media3.HwCodecUtils
import app.config3.DimenUtils
import app.config3.ViewUtils
import appcontext.AppContextHolder
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.privatra.jallarix.common.MSize
import com.pririvex.engine.PerfBenchmark
import com.dordeno.mobile.engine.composite.api.ICompositeProject
import com.dordeno.vivashow.ad.AdSceneTracker
import com.dordeno.vivashow.ad.AppOpenAdManager
import com.dordeno.vivashow.ad.ExportHdAdHelper
import com.dordeno.vivashow.ad.InterstitialAdController
import com.dordeno.vivashow.ad.LocalTemplateAdManager
import com.dordeno.vivashow.ad.WatermarkAdPresenterHelperImpl
import com.dordeno.vivashow.config.CopyHashtagConfig
import com.dordeno.vivashow.config.ExportErrorConfig
import com.dordeno.vivashow.config.RemoteConfigAccessor
import com.dordeno.vivashow.dialog.BaseRewardDialogFragment
import com.dordeno.vivashow.dialog.RewardDialogFragment
import callback.StateListener
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.eventbus.PlainEvent
import com.dordeno.vivashow.eventbus_editor.CloseGalleryMainEvent
import com.dordeno.vivashow.kotlinext.StringCallback
import com.dordeno.vivashow.kotlinext.saveMediaToGallery
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.tools.service.editor.ExportResultBean
import com.lorlavia.mobile.tools.service.engine.EditPlayerService
import com.lorlavia.mobile.tools.service.engine.ExportType
import com.lorlavia.mobile.tools.service.gallery.IGalleryService
import com.lorlavia.mobile.tools.service.music.IMusicSelectService2
import com.lorlavia.mobile.tools.service.tool.editor.hdexport.OnExpItemClickCB
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams
import com.selterel.library.widget.component.dialog.CloudExportStateDialogFragment
import com.selterel.mobile.engineapi.api.IEnginePro
import com.selterel.mobile.engineapi.api.project.ProjectOperator
import com.selterel.mobile.engineapi.player.EditPlayerFragment
import com.selterel.garvotia.module.service.pay.IModulePayService
import com.selterel.garvotia.module.tool.editor.R
import com.selterel.garvotia.module.tool.editor.misc.dialog.ExportDialogUtils
import com.selterel.garvotia.module.tool.editor.misc.manager.PhotoPanelManager
import com.selterel.garvotia.module.tool.editor.misc.manager.ExportingBannerAdHelper
import com.selterel.garvotia.module.tool.editor.misc.manager.HighResolutionHelper
import com.selterel.garvotia.module.tool.editor.misc.manager.ResolutionCallback
import com.selterel.garvotia.module.tool.editor.misc.panel.GalleryPanel
import com.selterel.garvotia.module.tool.editor.misc.panel.EditorPanel as IPanel
import com.selterel.garvotia.module.tool.editor.misc.panel.MusicPanel
import com.selterel.garvotia.module.tool.editor.misc.panel.TextPanel
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ExportState
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ExportStateBean
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ViewModelMastEditor
import app.editor.ProjectHolder
import app.media3.MediaEnv
import org.greenrobot.eventbus.Subscribe
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.common3.LoadingManager
import app.log.Logger
import org.json.JSONObject
import app.bgm.LogHelper
import app.bgm.ProjectManager
import jallarix.engine.clip.QEffect
import jallarix.engine.slideshowsession.QSlideShowSession
import jallarix.utils.QComUtils
import android.widget.Toast
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.lorlavia.mobile.tools.service.engine.EditPlayerViewSizeListener

/**
 * Lifecycle order matters. onCreate reads the shared project and the arguments, onCreateView
 * builds NormalViewHolder, and onViewCreated wires the views and starts the asynchronous project
 * load. onDestroy releases the player, the bus registration and, when it still owns it, the shared
 * project holder.
 */
class LocalMastFragment : Fragment() {
    private var copyHashtagConfig: CopyHashtagConfig? = null
    /**
     * Starts as an empty string and is replaced in onCreate by the shared project's prjPath, which
     * is null when there is no project. initProject loads from this path, and onDestroy compares
     * it with the holder's current path to decide ownership.
     */
    private var projectPath: String? = ""
    private var iCompositeProject: ICompositeProject? = null
    /**
     * Created in onCreateView and dereferenced with !! in most methods, so those methods must not
     * run before onCreateView.
     */
    var normalViewHolder: NormalViewHolder? = null
    val watermarkHelper by lazy {
        WatermarkAdPresenterHelperImpl.requireInstance()
    }
    /**
     * Resolution code: 1 shows the 720p label, 2 shows the 1080p label, and 0 or any other value
     * shows the 480p label. It is the value passed to export, to preview and to result reports.
     */
    private var exportResolution = 0
    /**
     * Fetched once per fragment instance, and onDestroy calls its onDestroy.
     */
    val hdExportHelper: ExportHdAdHelper = ExportHdAdHelper.getOrCreate()

    val mViewModelMast by viewModels<ViewModelMastEditor>()
    /**
     * Built together with the fragment and reused for every export failure. Its cloud operator
     * listener is attached in initProject.
     */
    private val exportStateDialogFragment = CloudExportStateDialogFragment()
    var playerFragment: EditPlayerFragment? = null
    /**
     * Bound to the looper of the thread that constructs the fragment; the !! throws if that thread
     * has no looper. All delayed posts in this class go through it.
     */
    private val mHandler: Handler? = Handler(Looper.myLooper()!!)
    /**
     * Names of user operations. Because it is a set, a repeated name such as "export" is kept
     * once. HashSet iteration order is not insertion order, so the comma-joined report strings
     * built from it have no fixed order.
     */
    var operation: HashSet<String>? = HashSet()
    /**
     * Stays empty until the back button sets it. recordOperationResult reports "back" whenever it
     * is still empty.
     */
    private var operaResult = ""
    private var needCheckAd = false
    /**
     * Cleared the first time openGallery gets past its guards; closePage reads it.
     */
    private var isFirstOpen = true
    var isAddPhotoTab = true
    /**
     * Set on pause and before leaving for another screen, ad or export. onResume restarts playback
     * once through startPlay and then clears it.
     */
    private var isResumePlaying = false
    /**
     * Makes reportEditPageEnter fire on the first resume only.
     */
    private var isNeedEnterPage = true

    @JvmField
    var isEnterRewardAd = false
    /**
     * Set by the reward callback of showHdExportAd. The ad-close listener applies the chosen
     * resolution only while this is true, then resets it, so closing an ad without a reward
     * changes nothing.
     */
    private var hadHdReward = false
    /**
     * Set once the reward button in the watermark dialog is tapped. The dismiss listener then
     * skips its own startPlay, because the ad flow resumes playback itself.
     */
    private var isWatchAd = false
    private var needGotoSharePage = false
    val payService: IModulePayService? = ModuleServiceMgr.getService(IModulePayService::class.java)
    var isClearMusic = false

    // onResume 时若已开通会员，再按此值设置导出分辨率
    var needCheckSubResultOnResume = false
    /**
     * The default 1 maps to the 720p label in setExportResolution.
     */
    var beforeGetProResolutionType = 1

    /**
     * Resolution code mapped to true once that resolution is unlocked. setExportResolution marks
     * every code it is given, and resolutionWatchAdRecordByPro marks 0, 1 and 2 for pro users.
     * onExportClick treats a missing entry as locked.
     */
    private var resolutionWatchAdMap = mutableMapOf<Int, Boolean>()
    /**
     * True from the Start export state until Complete or Fail. While it is set, the gallery, music
     * selection and watermark removal are blocked, and back opens the export quit dialog.
     */
    var isExportingVideo = false
    /**
     * The resolution the high-quality selector shows. setExportResolution updates it only while
     * that remote UI flag is on.
     */
    private var curResolutionShowType = 1

    private val interstitialAdHelper: InterstitialAdController by lazy {
        LocalTemplateAdManager.instance
    }

    /**
     * Registers on the global bus; the matching unregister is in onDestroy. finish() only
     * schedules the activity to close, so the rest of onCreate still runs when the project is
     * missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusModules.getGlobalBus().register(this)
        PerfBenchmark.startBenchmark("ve_enter")
        val project = ProjectHolder.getInstance().getCompositeProject()
        iCompositeProject = project
        if (project == null || TextUtils.isEmpty(project.prjPath)) {
            ToastUtils.showToastDuration(activity, "projectPath is empty!", Toast.LENGTH_SHORT)
            requireActivity().finish()
        }
        projectPath = iCompositeProject?.prjPath
        mViewModelMast.restoreArguments(arguments)
        // requireArguments throws when the fragment has no arguments. A missing "edit_opration"
        // entry gives null, which the next lines replace with an empty set.
        operation = requireArguments().getSerializable("edit_opration") as HashSet<String>?
        if (operation == null) {
            operation = HashSet()
        }
        copyHashtagConfig = CopyHashtagConfig.getRemoteValue()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val holder = NormalViewHolder(inflater, container)
        normalViewHolder = holder
        return holder.rootView
    }

    /**
     * Releases the player first, then the bus, then the views. It releases the shared
     * ProjectHolder only while that holder still carries this fragment's path. The operation
     * result is reported after the project teardown.
     */
    override fun onDestroy() {
        playerFragment?.releasePlayer()
        EventBusModules.getGlobalBus().unregister(this)
        normalViewHolder?.release()
        val holder = ProjectHolder.getInstance()
        // Kotlin's nullable String equals counts two nulls as equal, so the holder is also
        // released when neither side has a path. The comparison is case-sensitive.
        if (holder.getCompositeProject()?.prjPath.equals(projectPath, ignoreCase = false)) {
            iCompositeProject?.onDestroy()
            iCompositeProject = null
            holder.release()
        }
        recordOperationResult()
        QComUtils.resetInstanceMembers(this)
        watermarkHelper.destroyAdClient()
        hdExportHelper.onDestroy()
        // Starts an interstitial load on the way out, as NormalViewHolder.release also does.
        interstitialAdHelper.loadAd()
        // The dialog is dismissed only while it is attached.
        if (exportStateDialogFragment != null && exportStateDialogFragment.isAdded) {
            exportStateDialogFragment.dismiss()
        }
        super.onDestroy()
    }

    /**
     * Marks that playback must be restarted on the next onResume.
     */
    override fun onPause() {
        super.onPause()
        isResumePlaying = true
    }

    /**
     * The share-page branch returns early and skips everything after it. A forced surface change
     * happens only when the user comes back from a reward ad or a pending app-open ad while
     * playback needs resuming. Example: after a reward ad, isEnterRewardAd and isResumePlaying are
     * both true, so the surface is rebuilt, the reward flag clears, startPlay runs and
     * isResumePlaying clears.
     */
    override fun onResume() {
        super.onResume()
        if (needGotoSharePage) {
            needGotoSharePage = false
            gotoNextSharePage()
            return
        }
        var needSurfaceChange = isEnterRewardAd
        if (!needSurfaceChange) {
            // 读取并重置开屏广告的展示标记
            val appOpenAdManager = AppOpenAdManager.getInstance()
            val isAdShown = appOpenAdManager.consumePendingBackAd()
            needSurfaceChange = isAdShown
        }
        if (needSurfaceChange && isResumePlaying) {
            playerFragment?.forceSurfaceChange()
            isEnterRewardAd = false
        }
        if (isResumePlaying) {
            startPlay()
            isResumePlaying = false
        }
        if (isNeedEnterPage) {
            mViewModelMast.reportEditPageEnter()
            isNeedEnterPage = false
        }
        // Set before leaving for a purchase flow. If the user is now pro, the remembered
        // resolution is applied and every resolution is marked unlocked. The flag clears either
        // way, so the check runs once.
        if (needCheckSubResultOnResume) {
            if (isPro()) {
                setExportResolution(beforeGetProResolutionType)
                resolutionWatchAdRecordByPro()
            }
            needCheckSubResultOnResume = false
        }
    }

    /**
     * Posts CloseGalleryMainEvent on every start, including returns from other screens.
     */
    override fun onStart() {
        super.onStart()
        EventBusModules.getGlobalBus().post(CloseGalleryMainEvent.newInstance())
    }

    /**
     * initViews must run first, because everything after it reads the views it looks up. The
     * loading overlay stays visible until the engine observer hides it, and initProject only
     * starts the asynchronous load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        normalViewHolder!!.initViews()
        normalViewHolder!!.updateGalleryPanel()
        normalViewHolder!!.setLoadingVisibility(View.VISIBLE)
        normalViewHolder!!.initTabs()
        initProject()
        // Fires when initProject posts the engine. It hides the loading overlay, rebinds the
        // player, turns on looping, loads the engine APIs and sizes the preview, then attaches the
        // player after the 200 ms delay in delayedPlayerInit.
        mViewModelMast.getEngineProLiveData().observe(viewLifecycleOwner) {
            normalViewHolder!!.setLoadingVisibility(View.GONE)
            normalViewHolder!!.bindPlayerApi()
            enableLoopingPlay()
            loadEngine()
            reCalculatePreviewRegion()
            lifecycleScope.launch(Dispatchers.Main) {
                delayedPlayerInit()
            }
        }
        mViewModelMast.getExportStateLiveData().observe(viewLifecycleOwner) { info: ExportStateBean ->
            when (info.state) {
                // Pauses the preview and flags the player as exporting before the holder swaps in
                // the exporting layout.
                ExportState.Start -> {
                    if (playerFragment != null) {
                        playerFragment!!.onPause()
                        playerFragment!!.setExporting(true)
                    }
                    isExportingVideo = true
                    normalViewHolder!!.onExportStart()
                }
                // isResumePlaying makes the next onResume restart playback after the user returns
                // from the preview page that gotoNextSharePage opens. The export button is enabled
                // again here, after exportVideo disabled it.
                ExportState.Complete -> {
                    isResumePlaying = true
                    isExportingVideo = false
                    if (playerFragment != null) {
                        playerFragment!!.setExporting(false)
                    }
                    gotoNextSharePage()
                    normalViewHolder!!.exportButton!!.isEnabled = true
                    normalViewHolder!!.onExportEnd()
                }
                // Restores the editing layout and the button, then shows the failure dialog for
                // the reported error code.
                ExportState.Fail -> {
                    isExportingVideo = false
                    normalViewHolder!!.exportButton!!.isEnabled = true
                    normalViewHolder!!.onExportEnd()
                    if (playerFragment != null) {
                        playerFragment!!.setExporting(false)
                    }
                    showExpFailTip(info.getErrorCode().toLong())
                }
                else -> {}
            }
        }
        mViewModelMast.getProgressLiveData().observe(viewLifecycleOwner) { progress: Int ->
            normalViewHolder!!.updateExportProgress(progress)
        }
        // The watermark views are looked up here, after initViews and before initWatermarkAd,
        // which dereferences all three with !!.
        normalViewHolder!!.watermarkView = normalViewHolder!!.rootView.findViewById(R.id.viewWatermark)
        normalViewHolder!!.closeWatermarkIcon = normalViewHolder!!.rootView.findViewById(R.id.iconCloseWatermark)
        normalViewHolder!!.closeWatermarkTopIcon = normalViewHolder!!.rootView.findViewById(R.id.iconCloseWatermarkTop)
        initWatermarkAd()
        initExportHdAd()
        requestEnterAd()
    }

    /**
     * A child screen that returns with RESULT_CODE_BACK_TO_EDIT triggers another interstitial
     * request; other result codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == AppConfig.RESULT_CODE_BACK_TO_EDIT) {
            requestEnterAd()
        }
    }

    /**
     * Performs the watermark removal action; type is logged as "from" and is "logo" or "icon" at
     * the call sites here. During an export it only shows a toast. Otherwise it opens the reward
     * dialog and logs the popup. The close-click event is logged in both cases with the same map.
     */
    @JvmName("getOnWatermarkClickListener1")
    fun getOnWatermarkClickListener(type: String) {
        val valueMap = HashMap<String, String>()
        valueMap.put("ttid", mViewModelMast.getTemplate().ttid)
        valueMap.put("source", "ads")
        valueMap.put("from", type)
        if (isExportingVideo) {
            ToastUtils.showToastDuration(
                AppContextHolder.getContext(),
                "Loading now, cannot remove Watermark",
                Toast.LENGTH_SHORT
            )
        } else {
            showAdDialog()
            UserBehaviorServiceHolder.getUserBehaviorService()
                .onKVEvent(
                    AppContextHolder.getContext(),
                    "Remove_Logo_Popup_Show_V1_1_4",
                    valueMap
                )
        }
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(AppContextHolder.getContext(), "Remove_Logo_Close_Click_V1_1_4", valueMap)
    }

    /**
     * The reward button pauses the player 10 ms later and sets the flags that make onResume force
     * a surface change and resume playback. It then shows a cancelable loading dialog and starts
     * the watermark ad with a timeout; the reward lambda hides all three watermark views and logs
     * success.
     */
    private fun showAdDialog() {
        val rewardDialogFragment: BaseRewardDialogFragment = RewardDialogFragment.newInstanceByNewAd("logo")
        rewardDialogFragment.setRewardClickListener {
            isWatchAd = true
            mHandler!!.postDelayed({
                if (playerFragment != null) {
                    playerFragment!!.playerControl.pause()
                }
            }, 10)
            isResumePlaying = true
            needCheckAd = true
            isEnterRewardAd = true
            val fragmentActivity = activity
            if (fragmentActivity != null) {
                // Cancelling this loading dialog destroys the watermark ad client, reports the
                // cancel and shows the load-cancelled toast.
                LoadingManager.showSourceDialog(context, false, "watermark", "remove_logo", null) {
                    watermarkHelper.destroyAdClient()
                    watermarkHelper.reportRewardCancel()
                    ToastUtils.showToastOnThread(
                        activity,
                        AppContextHolder.appContext.getString(com.dordeno.vivashow.base.R.string.str_ad_load_cancel),
                        Toast.LENGTH_LONG,
                        ToastUtils.ToastType.FAILED
                    )
                }
                watermarkHelper.showWithTimeout(
                    fragmentActivity,
                    WatermarkAdListener(),
                    WatermarkAdAdapter()
                ) {
                    LoadingManager.dismiss()
                    normalViewHolder!!.watermarkView!!.visibility = View.GONE
                    normalViewHolder!!.closeWatermarkIcon!!.visibility = View.GONE
                    normalViewHolder!!.closeWatermarkTopIcon!!.visibility = View.GONE
                    val valueMap = HashMap<String, String>()
                    valueMap["ttid"] = mViewModelMast.getTemplate().ttid
                    valueMap["result"] = "success"
                    UserBehaviorServiceHolder.getUserBehaviorService()
                        .onKVEvent(AppContextHolder.getContext(), "Remove_Logo_Popup_Result_V1_1_4", valueMap)
                }
            }
        }
        rewardDialogFragment.setRewardDismissListener {
            // Dismissing without watching resumes playback at once; after a watch, the ad flow
            // resumes it instead.
            if (!isWatchAd) {
                startPlay()
            }
            val valueMap = HashMap<String, String>()
            valueMap["ttid"] = mViewModelMast.getTemplate().ttid
            valueMap["source"] = "ads"
            // The dismiss code 1 is logged as "watch"; any other code is logged as "close".
            valueMap["button"] = if (it == 1) "watch" else "close"
            UserBehaviorServiceHolder.getUserBehaviorService()
                .onKVEvent(AppContextHolder.getContext(), "Remove_Logo_Popup_Click_V1_1_4", valueMap)
        }
        rewardDialogFragment.show(parentFragmentManager, "rewardWatermark")
    }

    /**
     * Unlocks resolution exportModel through a rewarded ad. The loading dialog closes when the ad
     * loads, the reward callback sets hadHdReward, and closing the ad applies the resolution only
     * if the reward was earned. isReSelect picks the source-style loading dialog, reports the
     * load, shows the result dialog, and falls back to code 0 when loading fails.
     */
    fun showHdExportAd(exportModel: Int, isReSelect: Boolean = false) {
        // Passes the target resolution code to the helper's setExportProgress before any dialog or
        // ad appears.
        hdExportHelper.setExportProgress(exportModel)
        // Shared cancel action for both loading dialogs: it tears down the helper and its dialog
        // and shows the load-cancelled toast.
        val onCancel: () -> Unit = {
            hdExportHelper.onDestroy()
            hdExportHelper.dismiss()
            ToastUtils.showToastOnThread(
                activity,
                AppContextHolder.getContext().getString(com.dordeno.vivashow.base.R.string.str_ad_load_cancel),
                Toast.LENGTH_LONG,
                ToastUtils.ToastType.FAILED
            )
        }
        if (!isReSelect) {
            LoadingManager.showCancelableDialog(
                activity,
                false,
                from = hdExportHelper.getAdTag(),
                firstOpenMusicCategory = null,
                cancel = onCancel
            )
        } else {
            LoadingManager.showSourceDialog(activity, false, "resolution", hdExportHelper.getAdTag(), null, onCancel)
        }
        hdExportHelper.showWithTimeout(requireActivity(), object : AdListener3 {
            override fun onAdStart() {}

            override fun onAdLoadStart(adLoadInfo: AdLoadInfo?) {}

            override fun onAdClicked(item: AdItem?) {}

            override fun onAdImpression(item: AdItem?) {}

            override fun onAdLoadEnd(adLoadInfo: AdLoadInfo?) {}

            override fun onAdFailedToLoad(code: String, errorMsg: String, item: AdItem?, index: Int) {
                // UI work runs only while the fragment is attached to an activity that is not
                // finishing.
                if (!isDetached && activity != null && !activity!!.isFinishing) {
                    LoadingManager.dismiss()
                    ToastUtils.showToastDuration(
                        context,
                        AppContextHolder.getContext().getString(R.string.str_watermark_remove_failed),
                        Toast.LENGTH_SHORT
                    )
                    if (isReSelect) {
                        setExportResolution(0)
                    }
                }
            }

            override fun onAdClosed(placeId: String?) {}

            override fun onSAASEachRequestResult(isSuccess: Boolean, adItem: AdItem?, entryId: String?, errorMessage: String?) {}

            // isEnterRewardAd makes onResume rebuild the player surface after the ad.
            override fun onAdLoaded(item: AdItem?, index: Int) {
                isEnterRewardAd = true
                LoadingManager.dismiss()
                if (isReSelect) {
                    HighResolutionHelper.reportRewardLoadSuccess(this@LocalMastFragment, exportModel)
                }
            }
        }, object : AdListener2() {
            override fun onAdClosed(item: AdItem?) {
                LoadingManager.dismiss()
                // The normalViewHolder check keeps the close action from touching views after they
                // are gone.
                if (normalViewHolder != null && hadHdReward) {
                    hadHdReward = false
                    setExportResolution(exportModel)
                    if (isReSelect) {
                        HighResolutionHelper.showResolutionResultDlg(
                            this@LocalMastFragment,
                            mViewModelMast.getCoverUrl(),
                            exportModel,
                            normalViewHolder!!.resolutionCallback
                        )
                    }
                }
            }
        }) {
            // Reward callback: it only records that the reward was earned. Switching the
            // resolution waits for onAdClosed above.
            hadHdReward = true
        }
    }

    /**
     * Skipped for pro users and when the HD export ad is switched off. A preLoadOpen of null
     * counts as off, so the ad is preloaded only when the config says true.
     */
    private fun initExportHdAd() {
        if (isPro() || !hdExportHelper.isOpen()) {
            return
        }
        hdExportHelper.setScene(mViewModelMast.getTemplate().ttidLong.toString() + "")
        if (hdExportHelper.getHdExportAdConfig().preLoadOpen == true) {
            hdExportHelper.showAd(requireActivity(), null)
        }
    }

    /**
     * Back handling goes through the holder, so an export in progress opens the quit dialog
     * instead of the exit dialog.
     */
    fun onBackClick() {
        normalViewHolder?.handleBack()
    }

    /**
     * Cancelling the exit dialog restarts playback, which handleBack paused.
     */
    fun onBackCancel() {
        startPlay()
    }

    /**
     * Releases every project, cancels a running export after reporting it as "cancel" at the
     * current resolution, and adds "back". Example: operations {"more"} report as "more,back," or
     * "back,more,", since set order is not fixed; the trailing comma is always there.
     */
    fun onBackConfirm() {
        ProjectManager.getInstance().releaseAllProjects()
        if (isExportingVideo) {
            mViewModelMast.reportExportResult("cancel", exportResolution)
            mViewModelMast.cancelExport()
        }
        operation!!.add("back")
        val builder = StringBuilder()
        for (o in operation!!) {
            builder.append(o)
            builder.append(",")
        }
        mViewModelMast.reportEditOperation(builder.toString())
    }

    /**
     * Any PlainEvent posted on the global bus closes this editor, because the subscription is by
     * event type only.
     */
    @Subscribe
    fun onCloseEditorPage(e: PlainEvent?) {
        closePage()
    }

    /**
     * Finishes the host activity, with a second finish call once the gallery has been opened, and
     * then releases all projects.
     */
    private fun closePage() {
        requireActivity().finish()
        if (!isFirstOpen) {
            requireActivity().finish()
        }
        ProjectManager.getInstance().releaseAllProjects()
    }

    /**
     * Returns false when no pay service is registered.
     */
    fun isPro(): Boolean {
        val payService = payService
        return payService != null && payService.isPro()
    }

    /**
     * Fits the preview into the screen width by the screen height minus 291 dp. For example, on a
     * 1080x2340 screen at density 3, 291 dp is 873 px, leaving 1080x1467. The template size is
     * used unless its width or height is 0, in which case 9x16 is used.
     */
    private fun reCalculatePreviewRegion() {
        val screenSize = MSize(
            ViewUtils.getScreenWidth(
                context
            ), ViewUtils.getScreenHeight(context) - DimenUtils.dpToPx(
                context,
                291f
            )
        )
        val rawSize = MSize(9, 16)
        val previewSize = HwCodecUtils.fitSize(
            if (mViewModelMast.getTemplate()
                    .width == 0 || mViewModelMast.getTemplate().height == 0
            ) rawSize else MSize(
                mViewModelMast.getTemplate().width,
                mViewModelMast.getTemplate().height
            ),
            screenSize
        )
        // The cast assumes rl_engine_content's parent is a RelativeLayout; any other parent throws
        // ClassCastException. Only the params object changes and no requestLayout is called, so
        // the new size applies on the next layout pass.
        val mLayoutParams =
            normalViewHolder!!.engineContent!!.layoutParams as RelativeLayout.LayoutParams
        mLayoutParams.width = previewSize.width
        mLayoutParams.height = previewSize.height
    }

    /**
     * Only a loader message whose what equals this value starts setup; all other messages are
     * ignored. After 10 ms, and only while the activity is alive, it builds the slideshow project
     * from msg.obj, creates the player fragment with ProjectInitListener and an engine bound to
     * that player, and posts the engine. Posting it fires the observer in onViewCreated.
     */
    private fun initProject() {
        ProjectManager.getInstance().loadProjectAsync(projectPath, MediaEnv.getInstance().getConfig(), { msg ->
            if (msg.what == 268443649) {
                mHandler!!.postDelayed({
                    if (activity != null && !requireActivity().isFinishing) {
                        ProjectManager.getInstance().init(AppContextHolder.getContext())
                        ProjectManager.getInstance().createSlideShowProject(msg.obj as QSlideShowSession, projectPath)
                        val fragment = ModuleServiceMgr.getService(EditPlayerService::class.java)
                            .createSlidePlayerFragment(ProjectInitListener()) as EditPlayerFragment
                        playerFragment = fragment
                        playerFragment!!.setStoryBoardReady(true)
                        exportStateDialogFragment.setCloudOperatorListener(CloudExportListener(this))
                        val pro = ModuleServiceMgr.getService(IEnginePro::class.java).newInstance()
                        pro.setPlayerApi(playerFragment)
                        pro.initStoryBoard()
                        mViewModelMast.setEnginePro(pro)
                        mViewModelMast.postEnginePro(pro)
                    }
                }, 10)
            }
        }, true)
    }

    /**
     * Has three outcomes. Pro users get every watermark view hidden and the logo marked removed.
     * When the helper is off, the watermark shows with no close icons. Otherwise the close icons
     * show at once, and a preload, when configured, swaps them back on failure or makes the
     * watermark tappable on success. The earlier dismiss clears any ad left from before.
     */
    private fun initWatermarkAd() {
        if (normalViewHolder == null) {
            return
        }
        watermarkHelper.setPlace(mViewModelMast.getTemplate().ttid)
        watermarkHelper.dismiss()
        if (isPro()) {
            watermarkHelper.markLogoRemoved()
            normalViewHolder!!.watermarkView!!.visibility = View.GONE
            normalViewHolder!!.closeWatermarkIcon!!.visibility = View.GONE
            normalViewHolder!!.closeWatermarkTopIcon!!.visibility = View.GONE
            return
        }
        if (!watermarkHelper.isOpen()) {
            normalViewHolder!!.watermarkView!!.visibility = View.VISIBLE
            normalViewHolder!!.closeWatermarkIcon!!.visibility = View.GONE
            normalViewHolder!!.closeWatermarkTopIcon!!.visibility = View.GONE
            return
        }
        //预加载
        if (watermarkHelper.config.preLoadOpen == true) {
            watermarkHelper.showAd(requireActivity(), object : AdListener3 {
                override fun onAdStart() {}

                override fun onAdLoadStart(adLoadInfo: AdLoadInfo?) {}

                override fun onAdClicked(item: AdItem?) {}

                override fun onAdImpression(item: AdItem?) {}

                override fun onAdLoadEnd(adLoadInfo: AdLoadInfo?) {}

                // A failed preload reverts to the plain watermark with no way to remove it.
                override fun onAdFailedToLoad(code: String, errorMsg: String, item: AdItem?, index: Int) {
                    if (!isDetached && activity != null && !activity!!.isFinishing) {
                        normalViewHolder!!.closeWatermarkIcon!!.visibility = View.GONE
                        normalViewHolder!!.closeWatermarkTopIcon!!.visibility = View.GONE
                        normalViewHolder!!.watermarkView!!.visibility = View.VISIBLE
                    }
                }

                override fun onAdClosed(placeId: String?) {}

                override fun onSAASEachRequestResult(isSuccess: Boolean, adItem: AdItem?, entryId: String?, errorMessage: String?) {}

                override fun onAdLoaded(item: AdItem?, index: Int) {
                    if (!isDetached && activity != null && !activity!!.isFinishing) {
                        normalViewHolder!!.closeWatermarkIcon!!.visibility = View.VISIBLE
                        normalViewHolder!!.closeWatermarkTopIcon!!.visibility = View.VISIBLE
                        normalViewHolder!!.watermarkView!!.visibility = View.GONE
                        normalViewHolder!!.watermarkView!!.setOnClickListener {
                            getOnWatermarkClickListener("logo")
                        }
                    }
                }
            })
        }
        // With preloading, these lines run right after showAd starts, so the close icons show
        // before the preload result arrives.
        normalViewHolder!!.watermarkView!!.visibility = View.GONE
        normalViewHolder!!.closeWatermarkIcon!!.visibility = View.VISIBLE
        normalViewHolder!!.closeWatermarkTopIcon!!.visibility = View.VISIBLE
        normalViewHolder!!.closeWatermarkIcon!!.setOnClickListener {
            getOnWatermarkClickListener(
                "logo"
            )
        }
        normalViewHolder!!.closeWatermarkTopIcon!!.setOnClickListener {
            getOnWatermarkClickListener(
                "icon"
            )
        }
    }

    fun onBackPressed() {}

    /**
     * Marks the resolution unlocked before anything else, even when it is unchanged. With the
     * high-quality UI off, an unchanged value returns early. Example: 2 marks map[2], sets the
     * 1080p label, and turns the text gold because it is not "480P".
     */
    fun setExportResolution(resolution: Int) {
        resolutionWatchAdMap[resolution] = true
        if (exportResolution == resolution && !RemoteConfigAccessor.isHighQualityExportUiOpen()) {
            return
        }
        exportResolution = resolution
        // resolutionText is assigned only when the HD export helper is open; otherwise the label
        // update is skipped while exportResolution still changes.
        normalViewHolder?.resolutionText?.apply {
            text = when (resolution) {
                1 -> {
                    getString(R.string.edit_video_resolution_720p)
                }
                2 -> {
                    getString(R.string.edit_video_resolution_1080p)
                }
                else -> {
                    getString(R.string.edit_video_resolution_480p)
                }
            }
        }
        normalViewHolder?.updateResolutionTextColor()
        if (RemoteConfigAccessor.isHighQualityExportUiOpen()) {
            curResolutionShowType = resolution
        }
    }

    /**
     * Fits the stream into the frame minus bottomMargin, keeping its aspect ratio. Example: frame
     * 1080x1920, margin 0, stream 1080x1080. The stream ratio of 1.0 is above 0.5625, so it uses
     * full width with render height 1080, top (1920-1080)/2=420 and bottom 1500, giving
     * Rect(0,420,1080,1500). The result is stored as the window rect.
     */
    fun setPlayerBottomMargin(bottomMargin: Int, isPlaying: Boolean) {
        val frameWidth: Int = mViewModelMast.getEnginePro().getDataApi().getSizeInfo().getFrameWidth()
        val frameHeight: Int = mViewModelMast.getEnginePro().getDataApi().getSizeInfo().getFrameHeight()
        LogHelper.logValues("[setPlayerBottomMargin] frameWidth: ", frameWidth, " frameHeight: ", frameHeight, TAG)
        val limitWidth: Int = mViewModelMast.getEnginePro().getDataApi().getSizeInfo().getFrameWidth()
        val limitHeight: Int = mViewModelMast.getEnginePro().getDataApi().getSizeInfo().getFrameHeight() - bottomMargin
        LogHelper.logValues("[setPlayerBottomMargin] limitWidth: ", limitWidth, " limitHeight: ", limitHeight, TAG)
        val streamWidth: Int = mViewModelMast.getEnginePro().getDataApi().getSizeInfo().getStreamWidth()
        val streamHeight: Int = mViewModelMast.getEnginePro().getDataApi().getSizeInfo().getStreamHeight()
        Logger.info(
            TAG,
            "[setPlayerBottomMargin] streamWidth: $streamWidth streamHeight: $streamHeight"
        )
        val result = Rect()
        // A wider stream than the limit area fills the width and is centered vertically; otherwise
        // it fills the height and is centered horizontally.
        if (streamWidth * 1.0f / streamHeight > limitWidth * 1.0f / limitHeight) {
            // to use full width
            result.left = 0
            result.right = limitWidth
            val realRenderHeight = (limitWidth * 1.0f * streamHeight / streamWidth).toInt()
            result.top = (limitHeight - realRenderHeight) / 2
            result.bottom = (limitHeight + realRenderHeight) / 2
        } else {
            // to use full height
            result.top = 0
            result.bottom = limitHeight
            val realRenderWidth = (streamWidth * 1.0f * limitHeight / streamHeight).toInt()
            result.left = (limitWidth - realRenderWidth) / 2
            result.right = (limitWidth + realRenderWidth) / 2
        }
        mViewModelMast.getEnginePro().getDataApi().getSizeInfo()
            .setWindowRect(result)
        Logger.info(TAG, "[setPlayerBottomMargin] result: $result")

        // Mirrors the rect vertically within the frame height: top becomes frameHeight-bottom and
        // bottom becomes frameHeight-top. Example: with frame height 1920 and margin 200, the
        // limit height is 1720 and a square stream gives top 320 and bottom 1400, so the engine
        // rect gets top 520 and bottom 1600.
        val resultEngine = Rect()
        resultEngine.top = frameHeight - result.top - result.bottom + result.top
        resultEngine.bottom = frameHeight - result.top - result.bottom + result.bottom
        resultEngine.left = result.left
        resultEngine.right = result.right
        Logger.info(TAG, "[setPlayerBottomMargin] resultEngine: $resultEngine")
        if (playerFragment != null) {
            // Passes the absolute left and right x positions of the fitted rect as the player's
            // margins.
            playerFragment!!.setMargin(Math.abs(result.left).toFloat(), Math.abs(result.right).toFloat())
        }
        // The display rect is set in both branches; only a playing player is refreshed at once.
        if (isPlaying) {
            mViewModelMast.getEnginePro().getPlayerApi().getDisplayControl()
                .setDisplayRect(resultEngine)
            mViewModelMast.getEnginePro().getPlayerApi().getDisplayControl().refresh()
        } else {
            mViewModelMast.getEnginePro().getPlayerApi().getDisplayControl()
                .setDisplayRect(resultEngine)
        }
    }

    private fun enableLoopingPlay() {
        playerFragment?.setLooping(true)
    }

    /**
     * Runs 500 ms later through mHandler and returns at once when the handler is null. Picture and
     * gif templates stay muted and seek to "keyFrame" from templateExtend, which defaults to 0,
     * with -1 meaning 30000. Example: {"keyFrame":-1} seeks to 30000. Other templates unmute and
     * play.
     */
    fun startPlay() {
        val mHandler = mHandler ?: return
        mHandler.postDelayed({
            val template = mViewModelMast.getTemplate()
            if (template != null && template.isCloudPictureOrGif) {
                playerFragment?.mute(true)
                var keyFrame = JSONObject(mViewModelMast.getTemplate()?.templateExtend).optInt("keyFrame", 0)
                if (keyFrame == -1) {
                    keyFrame = 30000
                }
                playerFragment?.seek(keyFrame)
            } else {
                playerFragment?.mute(false)
                playerFragment?.playerControl?.play()
            }
        }, 500)
    }

    /**
     * The predicate is isCloudPicture alone, so gif templates play here, while startPlay seeks
     * them. A null template takes the keyframe branch, which reads the same "keyFrame" value,
     * turns off auto play on resume and seeks there.
     */
    fun play() {
        val template = mViewModelMast.getTemplate()
        if (template != null && !template.isCloudPicture) {
            mViewModelMast.getEnginePro()?.playerApi?.playerControl?.play()
        } else {
            val project = JSONObject(mViewModelMast.getTemplate()?.templateExtend)
            var keyFrame = project.optInt("keyFrame", 0)
            if (keyFrame == -1) {
                keyFrame = 30000
            }
            playerFragment?.setResumeAutoPlay(false, keyFrame)
            playerFragment?.seek(keyFrame)
        }
    }

    /**
     * Needs both the engine and the player. Saves the current project thumbnail as
     * Img_<millis>.jpg. On success it reports an export success at the current resolution, wraps
     * the saved path in an ExportResultBean, and hands it to copyCoverOnSaveSuccess on the IO
     * dispatcher.
     */
    fun copyCover() {
        if (mViewModelMast.getEnginePro() == null || playerFragment == null) {
            return
        }
        val fileNameSuffix = "Img_" + System.currentTimeMillis() + ".jpg"
        val context = context ?: return
        val thumbnail = ProjectManager.getInstance().getCurrentProjectInfo().thumbPath
        context.saveMediaToGallery(
            thumbnail,
            fileNameSuffix,
            object : StringCallback {
                override fun onValue(path: String) {
                    mViewModelMast.reportExportResult("success", exportResolution)
                    val valueMap = HashMap<String, String>()
                    valueMap["from"] = mViewModelMast.getTemplate()?.typeName.orEmpty()
                    valueMap["ttid"] = mViewModelMast.getTemplate()?.ttid.orEmpty()
                    mViewModelMast.reportExportSuccess(valueMap, exportResolution)
                    val eb = ExportResultBean(path, "", path, "", "", "", 0L, 0, 0, 0, 0, 0.0f)
                    lifecycleScope.launch(Dispatchers.IO) {
                        copyCoverOnSaveSuccess(this@LocalMastFragment, eb)
                    }
                }
            })
    }

    /**
     * Applies the cover effect at the cover frame, or at the key frame when the cover frame is
     * below -1; -1 itself is kept. On success the player shows the project thumbnail as its cover.
     */
    fun initCover() {
        if (mViewModelMast.getEnginePro() == null) {
            return
        }
        mViewModelMast.getEnginePro().projectApi.applyEffect(
            object : ProjectOperator.EffectCallback {
                override fun onFinish() {}

                override fun onSuccess(qEffect: QEffect) {
                    if (playerFragment != null) {
                        playerFragment!!.setCoverUrl(ProjectManager.getInstance().getCurrentProjectInfo().thumbPath)
                    }
                }

                override fun onFailed(msg: String) {}
            },
            if (mViewModelMast.getCoverFrame() < -1) mViewModelMast.getKeyFrame() else mViewModelMast.getCoverFrame()
        )
    }

    /**
     * Loads the engine's data, filter, music, bubble and cover subtitle APIs in that order. It is
     * called only from the engine observer, once the engine exists.
     */
    private fun loadEngine() {
        mViewModelMast.getEnginePro().getDataApi().load()
        mViewModelMast.getEnginePro().getFilterApi().load()
        mViewModelMast.getEnginePro().getMusicApi().load()
        mViewModelMast.getEnginePro().getBubbleApi().load()
        mViewModelMast.getEnginePro().getCoverSubtitleAPI().load()
    }

    /**
     * Adds the player into R.id.previewview with its class name as the tag.
     * commitAllowingStateLoss lets the commit go through even after state was saved, and the
     * addition is then not restored with that state. Playback starts 500 ms later through
     * startPlay.
     */
    fun addPlayer() {
        if (playerFragment == null) {
            return
        }
        requireFragmentManager().beginTransaction().add(
            R.id.previewview,
            playerFragment!!,
            EditPlayerFragment::class.java.name
        ).commitAllowingStateLoss()
        startPlay()
    }

    /**
     * Outside debug and test builds, or when no positive mock code is set, this opens the preview
     * at the current resolution.
     */
    private fun gotoNextSharePage() {
        // 模拟现网的错误码用
        if (AppConfig.isDebug || AppConfig.isTestEnvironment) {
            val errCode = ExportErrorConfig.mockErrCode
            if (errCode > 0L) {
                showExpFailTip(errCode.toLong())
                return
            }
        }
        mViewModelMast.openPreview(requireActivity(), exportResolution)
    }

    /**
     * Looks up a remote error config by the decimal text of the code. When none matches, the
     * dialog falls back to a fixed message code with empty text. The same dialog instance is
     * reused, so each call rewrites its content before showing it.
     */
    private fun showExpFailTip(errCode: Long) {
        val errCodeBean = ExportErrorConfig.getRemoteValue()
            .handleErrorConfig("" + errCode)
        if (errCodeBean != null) {
            exportStateDialogFragment.setDialogWithConfig(errCodeBean)
        } else {
            exportStateDialogFragment.setDialogMessage(
                1114112,
                ""
            )
        }
        exportStateDialogFragment.show(
            parentFragmentManager,
            "localExportFailTip"
        )
    }

    /**
     * Example: operations {"export"} with an empty operaResult log operation "export," and result
     * "back".
     */
    private fun recordOperationResult() {
        val valueMap = HashMap<String, String>()
        val builder = StringBuilder()
        for (o in operation!!) {
            builder.append(o)
            builder.append(",")
        }
        valueMap["operation"] = builder.toString()
        if (TextUtils.isEmpty(operaResult)) {
            operaResult = "back"
        }
        valueMap["result"] = operaResult
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(AppContextHolder.getContext(), "Edit_Release_Page_Operate_Result_V1_0_0", valueMap)
    }

    /**
     * For pro users, marks all three codes, 0, 1 and 2, unlocked, so onExportClick never opens the
     * selector for them.
     */
    private fun resolutionWatchAdRecordByPro() {
        if (isPro()) {
            resolutionWatchAdMap[0] = true
            resolutionWatchAdMap[1] = true
            resolutionWatchAdMap[2] = true
        }
    }

    /**
     * Runs only when an ad is available, and loads it after 500 ms on lifecycleScope, which
     * cancels the wait if the fragment is destroyed.
     */
    fun requestEnterAd() {
        if (interstitialAdHelper.isAdAvailable()) {
            lifecycleScope.launch {
                delay(500)
                interstitialAdHelper.loadAdWithListener(requireActivity(), null)
            }
        }
    }

    /**
     * An inner class, so it reads and writes fragment state such as isExportingVideo and operation
     * directly. The layout is inflated at construction without attaching, and onCreateView returns
     * it. View fields stay null until initViews or onViewCreated assigns them.
     */
    inner class NormalViewHolder(inflater: LayoutInflater, container: ViewGroup?) : EditorViewCallback {

        var backView: ImageView? = null
        var resolutionLayout: LinearLayout? = null
        var resolutionText: TextView? = null
        var engineContent: RelativeLayout? = null
        var backContainer: ConstraintLayout? = null
        var panelContainer: FrameLayout? = null
        var menuTabLayout: TabLayout? = null
        var tabBackView: View? = null
        var exportButton: Button? = null
        var watermarkView: View? = null
        var closeWatermarkIcon: View? = null
        var closeWatermarkTopIcon: View? = null
        var loadingContainer: FrameLayout? = null
        var loadingAnimView: LottieAnimationView? = null
        var exportLoadingView: ConstraintLayout? = null
        var exportAnimView: LottieAnimationView? = null
        var exportProgressText: TextView? = null
        var exportHintText: TextView? = null
        var copyText: TextView? = null
        var loadingViewContainer: FrameLayout? = null
        var loadingView: LottieAnimationView? = null
        var rootView: View = inflater.inflate(R.layout.module_tool_editor_local_mast_fragment, container, false)
        /**
         * Maps tab position to panel and is filled lazily by getPanel. Position 0 holds the
         * GalleryPanel when the template has images, otherwise the MusicPanel.
         */
        var panelMap = HashMap<Int, IPanel>()
        /**
         * Created together with the holder but attached to the tabs only at the end of initPanels.
         */
        var tabSelectedListener: TabLayout.OnTabSelectedListener =
            TabSelectionListener(this@LocalMastFragment, this)
        val resolutionCallback: ResolutionCallback by lazy {
            ResolutionListener(this, this@LocalMastFragment)
        }
        var exportResolutionCallback: OnExpItemClickCB? =
            NormalViewHolderExportResolutionCallback(this@LocalMastFragment, this)
        val exportingBannerAdHelper: ExportingBannerAdHelper by lazy {
            ExportingBannerAdHelper()
        }
        /**
         * Disposed and nulled once in release.
         */
        var compositeDisposable: CompositeDisposable? = CompositeDisposable()

        fun showMusicPanel(position: Int) {
            val panel = getPanel(position, MusicPanel::class.java)
            if (panel != null) {
                showPanel(panel)
            }
        }

        /**
         * Does nothing during an export or within 1000 ms of the previous tap. Records "more" and
         * sets isResumePlaying even when no music service is registered, in which case nothing
         * opens. SelectMoreMusicCallback receives the result for this panel.
         */
        fun selectMoreMusic(panel: MusicPanel) {
            if (isExportingVideo) {
                return
            }
            if (ClickUtils.isFastClick(1000)) {
                return
            }
            operation!!.add("more")
            isResumePlaying = true
            val musicSelectService = ModuleServiceMgr.getService(
                IMusicSelectService2::class.java
            )
            musicSelectService?.startTopMusicSelectActivity(
                activity,
                true,
                mViewModelMast.getEditorType(),
                mViewModelMast.getMusicPath(),
                10000,
                30 * 1000,
                SelectMoreMusicCallback(this@LocalMastFragment, this, panel)
            )
        }

        /**
         * The first time a given panel is shown, it also loads the gallery previews, and
         * hasInitData keeps that from repeating.
         */
        fun showGalleryPanel(position: Int) {
            val panel = getPanel(position, GalleryPanel::class.java)
            if (panel != null) {
                showPanel(panel)
                // force update images
                if (!panel.hasInitData) {
                    updateGalleryPanel()
                    panel.hasInitData = true
                }
            }
        }

        fun showTextPanel(position: Int) {
            val panel = getPanel(position, TextPanel::class.java)
            if (panel != null) {
                showPanel(panel)
            }
        }

        /**
         * The stream is deactivated around the music change: pause, deactivate, apply to the
         * engine, record in the view model, reactivate. The view model stores the source path and
         * name as the music id and title, and the current path separately. Playback then restarts
         * from 0 after 300 ms.
         */
        fun replaceMusic(
            audioPath: String,
            operationName: String,
            originAudioPath: String,
            originAudioName: String,
            trimStart: Int,
            trimEnd: Int
        ) {
            pausePlayer()
            if (playerFragment != null) {
                playerFragment!!.onPlayerDeactiveStream()
            }
            mViewModelMast.applyMusic(audioPath, trimStart, trimEnd, -1L)
            mViewModelMast.setMusic(audioPath, trimStart, trimEnd)
            // 记录原音乐信息
            mViewModelMast.setMusicId(originAudioPath)
            mViewModelMast.setMusicTitle(originAudioName)
            // 记录当前音乐信息
            mViewModelMast.setMusicPath(audioPath)
            operation!!.add(operationName)
            if (playerFragment != null) {
                playerFragment!!.onPlayerActiveStream()
            }
            // 重选音乐总是重置为从头开始播放
            seekToStartDelayed()
            isClearMusic = false
            mViewModelMast.reportMusicLibraryResult()
        }

        fun pausePlayer() {
            if (playerFragment != null && playerFragment!!.playerControl != null) {
                playerFragment!!.playerControl.pause()
            }
        }

        /**
         * Sets the player volume to 0 without pausing it.
         */
        fun mutePlayer() {
            if (playerFragment != null && playerFragment!!.playerControl != null) {
                playerFragment!!.playerControl.setVolume(0)
            }
        }

        /**
         * playerFragment is checked again when the post runs, since it may be gone 300 ms later.
         */
        fun seekToStartDelayed() {
            if (playerFragment != null) {
                mHandler!!.postDelayed(
                    {
                        if (playerFragment != null) {
                            playerFragment!!.playerControl.seek(0, true)
                        }
                    },
                    300
                )
            }
        }

        /**
         * isResumePlaying is set before the fast-click check, so a tap filtered by that check
         * still marks it. Non-empty preview paths go to the gallery as needDeleteParam. The target
         * count is templateImgLength, or the number of images from getOriginalImageList when it is
         * below 1; example: 0 with 4 images gives 4.
         */
        fun openGallery(galleryPanel: GalleryPanel) {
            if (isExportingVideo) {
                return
            }
            isResumePlaying = true
            if (ClickUtils.isFastClick(1000)) {
                return
            }
            isFirstOpen = false
            val needDeleteParam = ArrayList<String>()
            for (path in galleryPanel.previewUrlList) {
                if (!TextUtils.isEmpty(path)) {
                    needDeleteParam.add(path)
                }
            }
            val gs = ModuleServiceMgr.getService(IGalleryService::class.java)
            val targetCount =
                if (mViewModelMast.getTemplate().templateImgLength < 1) {
                    mViewModelMast.getOriginalImageList().size
                } else {
                    mViewModelMast.getTemplate().templateImgLength
                }
            gs.openGalleryForTemplate(
                activity,
                mViewModelMast.getMusicOutParams(),
                GalleryOutParams(needDeleteParam, true, false),
                mViewModelMast.getOriginalImageList(),
                targetCount,
                IGalleryService.TemplateType.Cloud,
                mViewModelMast.getTemplate(),
                1,
                mViewModelMast.getCategoryId(),
                mViewModelMast.getCategoryName(),
                "edit_page",
                mViewModelMast.getFromPos(),
                operation,
                mViewModelMast.getFrom(),
                false,
                mViewModelMast.getSecondTabRecordBean()
            )
        }

        /**
         * The animation starts whatever the visibility value, including GONE.
         */
        fun setLoadingVisibility(process: Int) {
            loadingContainer!!.visibility = process
            loadingAnimView!!.playAnimation()
        }

        /**
         * Rebinds the player to the engine. initProject already bound it, and this call runs again
         * when the engine arrives.
         */
        fun bindPlayerApi() {
            if (mViewModelMast.getEnginePro() == null) {
                return
            }
            mViewModelMast.getEnginePro().setPlayerApi(playerFragment)
        }

        /**
         * The tabs come back only for templates that are not picture or gif, matching initViews,
         * which hides them for those. The exporting banner is released.
         */
        fun onExportEnd() {
            exportLoadingView!!.visibility = View.GONE
            panelContainer!!.visibility = View.VISIBLE
            if (!mViewModelMast.getTemplate().isCloudPictureOrGif) {
                menuTabLayout!!.visibility = View.VISIBLE
            }
            exportingBannerAdHelper.release()
        }

        /**
         * Loads the banner into ll_exporting_banner_ad, with iv_ad_default as the default image,
         * tied to the fragment's lifecycle.
         */
        fun onExportStart() {
            exportLoadingView!!.visibility = View.VISIBLE
            panelContainer!!.visibility = View.GONE
            // exporting 时，不显示 image edit panel
            menuTabLayout!!.visibility = View.INVISIBLE
            exportAnimView!!.playAnimation()
            // 加载 banner 广告
            exportingBannerAdHelper.loadBanner(
                activity,
                rootView.findViewById<ViewGroup>(R.id.ll_exporting_banner_ad),
                rootView.findViewById<ImageView>(R.id.iv_ad_default),
                lifecycle
            )
        }

        /**
         * "clipboard" is the value of Context.CLIPBOARD_SERVICE. activity!! throws if the fragment
         * is detached.
         */
        fun copyHashtag(link: String) {
            val clipboard =
                activity!!.getSystemService("clipboard") as ClipboardManager
            val clip = ClipData.newPlainText("#mAstapp", link)
            clipboard.setPrimaryClip(clip)
            ToastUtils.showToastOnThread(
                activity,
                "mAst: hashtag copied to clipboard.",
                Toast.LENGTH_SHORT,
                ToastUtils.ToastType.SUCCESS
            )
        }

        /**
         * Above 20 the hint is built once, while the copy button is still hidden. At 20 or below
         * it shows the resolution text and hides the copy button. The default hint "Paste #mAst to
         * get more likes" has "#mAst" at index 6, so [0,6) and [11,29) are light and [6,11) is
         * gold. A hint without "#mAst" gets no colour spans.
         */
        @SuppressLint("SetTextI18n")
        fun updateExportProgress(progress: Int) {
            exportProgressText!!.text = "$progress%"
            if (progress > 20) {
                if (copyText!!.visibility != View.VISIBLE) {
                    // An empty exportCopyValue from the remote config falls back to the built-in
                    // hint text.
                    val copyBtnTxt = if (copyHashtagConfig!!.exportCopyValue.length > 0) {
                        copyHashtagConfig!!.exportCopyValue
                    } else {
                        "Paste #mAst to get more likes"
                    }
                    val colorStart = copyBtnTxt.indexOf("#mAst")
                    val ssbResultV2 = SpannableStringBuilder(copyBtnTxt)
                    if (colorStart >= 0) {
                        val yesStyleSpan = ForegroundColorSpan(resources.getColor(R.color.color_EEEEEE))
                        val summerStyleSpan = ForegroundColorSpan(resources.getColor(R.color.color_FEC426))
                        val noStyleSpan = ForegroundColorSpan(resources.getColor(R.color.color_EEEEEE))
                        ssbResultV2.setSpan(yesStyleSpan, 0, colorStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        ssbResultV2.setSpan(
                            summerStyleSpan,
                            colorStart,
                            colorStart + "#mAst".length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        ssbResultV2.setSpan(
                            noStyleSpan,
                            colorStart + "#mAst".length,
                            copyBtnTxt.length,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }
                    exportHintText!!.text = ssbResultV2
                    copyText!!.visibility = View.VISIBLE
                }
            } else {
                exportHintText!!.setTextColor(resources.getColor(R.color.color_EEEEEE))
                exportHintText!!.text = when (exportResolution) {
                    1 -> "Video exporting in 720P HD"
                    2 -> "Video exporting in 1080P Full HD"
                    else -> "Your video is being exported"
                }
                copyText!!.visibility = View.GONE
            }
        }

        /**
         * Grey when the label reads "480P", gold for any other label, and unchanged when the label
         * is empty or missing. The local val shadows the property, hence this.resolutionText
         * below.
         */
        fun updateResolutionTextColor() {
            val textView = resolutionText ?: return
            val resolutionText = textView.text?.toString()
                ?.ifEmpty { null }
                ?: return
            this.resolutionText?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if ("480P" == resolutionText) {
                        R.color.color_9497A1
                    } else {
                        R.color.color_FEC426
                    }
                )
            )
        }

        /**
         * Keeps at most one panel visible: a panel already showing is left alone, and every other
         * panel is dismissed before this one is shown.
         */
        fun showPanel(panel: IPanel) {
            if (panel.isShowing()) {
                return
            }
            dismissAllPanels()
            panel.show(panelContainer!!)
        }

        fun dismissAllPanels() {
            for (panel in panelMap.values) {
                if (panel.isShowing()) {
                    panel.dismiss()
                }
            }
        }

        /**
         * The panel at position 0 depends on whether templateImgLength is above 0. The tab
         * listener is attached after the first panel is shown.
         */
        private fun initPanels() {
            isAddPhotoTab = mViewModelMast.getTemplate().templateImgLength > 0
            if (isAddPhotoTab) {
                val galleryPanel = getPanel(0, GalleryPanel::class.java)
                if (galleryPanel != null) {
                    showPanel(galleryPanel)
                }
                updateGalleryPanel()
            } else {
                val musicPanel = getPanel(0, MusicPanel::class.java)
                if (musicPanel != null) {
                    showPanel(musicPanel)
                }
            }
            menuTabLayout!!.addOnTabSelectedListener(tabSelectedListener)
        }

        /**
         * The photo tab goes in at index 0 and is selected before initPanels attaches the tab
         * listener, so this selection never reaches TabSelectionListener.
         */
        fun initTabs() {
            isAddPhotoTab = mViewModelMast.getTemplate().templateImgLength > 0
            if (isAddPhotoTab) {
                val tab = menuTabLayout!!.newTab()
                tab.setIcon(R.drawable.module_tool_editor_tab_photo_item)
                tab.text = ""
                menuTabLayout!!.addTab(tab, 0)
                tab.select()
            }
            initPanels()
        }

        /**
         * Prefers the non-empty list from getOriginalImageList and otherwise uses the gallery
         * output files. The maximum selection is templateImgLength, or the size of that list when
         * it is below 1. It acts only when position 0 already holds a panel and casts that panel
         * to GalleryPanel.
         */
        fun updateGalleryPanel() {
            // update template preview
            val params = mViewModelMast.getGalleryOutParams()
            val lastFiles =
                if (mViewModelMast.getOriginalImageList() != null && mViewModelMast.getOriginalImageList().size > 0) {
                    mViewModelMast.getOriginalImageList()
                } else {
                    params.files
                }
            var imageCount = mViewModelMast.getTemplate().templateImgLength
            if (imageCount < 1) {
                imageCount = mViewModelMast.getOriginalImageList().size
            }
            val panel = panelMap[0] as GalleryPanel?
            if (panel != null) {
                panel.setMaxSelectNum(imageCount)
                panel.setClickListener(
                    TemplatePreviewListener(
                        this@LocalMastFragment,
                        this,
                        panel
                    )
                )
                panel.updatePreviewUrls(lastFiles)
            }
        }

        /**
         * A tap on the preview plays only when the player is paused. The export and loading
         * animations repeat forever through repeatCount -1. The resolution row exists only while
         * the HD export helper is open. Picture and gif templates hide the tabs and the resolution
         * row.
         */
        fun initViews() {
            val engineLayout = rootView.findViewById<RelativeLayout>(R.id.rl_engine_content)
            engineContent = engineLayout
            engineLayout?.setOnClickListener {
                val fragment = playerFragment
                if (fragment != null) {
                    val playerControl = fragment.playerControl
                    if (playerControl != null && !playerControl.isPlaying) {
                        play()
                    }
                }
            }
            backContainer = rootView.findViewById(R.id.fl_back_container)
            val back = rootView.findViewById<ImageView>(R.id.iv_back)
            backView = back
            back?.setOnClickListener {
                // The back button reports the operation, runs handleBack, and then records "back"
                // as the result.
                mViewModelMast.reportEditorOperation("back")
                handleBack()
                operaResult = "back"
            }
            panelContainer = rootView.findViewById(R.id.fl_panel_container)
            menuTabLayout = rootView.findViewById(R.id.ll_menu_container)
            tabBackView = rootView.findViewById(R.id.view_tab_back)
            val button = rootView.findViewById<Button>(R.id.btn_export)
            exportButton = button
            button?.setOnClickListener {
                onExportClick()
            }
            loadingContainer = rootView.findViewById(R.id.fl_loading_container)
            loadingAnimView = rootView.findViewById(R.id.lav_loading_view)
            exportLoadingView = rootView.findViewById(R.id.cl_export_loading_view)
            val exportAnim = rootView.findViewById<LottieAnimationView>(R.id.lav_export_view)
            exportAnimView = exportAnim
            exportAnim?.repeatCount = -1
            exportProgressText = rootView.findViewById(R.id.tv_export_progress)
            exportHintText = rootView.findViewById(R.id.tv_export_hint)
            val copy = rootView.findViewById<TextView>(R.id.tv_copy)
            copyText = copy
            copy?.setOnClickListener {
                copyHashtag(copyHashtagConfig!!.copyValue)
            }
            rootView.findViewById<ImageView>(R.id.iv_exporting_close)?.setOnClickListener {
                handleBack()
            }
            loadingViewContainer = rootView.findViewById(R.id.fl_loading_view_container)
            val loading = rootView.findViewById<LottieAnimationView>(R.id.loading_view)
            loadingView = loading
            loading?.repeatCount = -1
            // resolutionText is still null at this point, so this call only sets exportResolution
            // and the unlock map; the next lines set the label themselves.
            setExportResolution(if (isPro()) 1 else 0)
            resolutionWatchAdRecordByPro()
            if (hdExportHelper.isOpen()) {
                resolutionLayout = rootView.findViewById(R.id.ll_resolution)
                val resolution = rootView.findViewById<TextView>(R.id.tv_resolution)
                resolutionText = resolution
                resolution?.text = getString(
                    if (isPro()) R.string.edit_video_resolution_720p else R.string.edit_video_resolution_480p
                )
                updateResolutionTextColor()
                resolutionLayout?.let { layout ->
                    layout.visibility = View.VISIBLE
                    // With the high-quality UI on, a tap opens the new selector and returns.
                    // Otherwise it opens the export chooser with the configured HD type and
                    // reports exposure.
                    layout.setOnClickListener {
                        if (RemoteConfigAccessor.isHighQualityExportUiOpen()) {
                            HighResolutionHelper.reportQualityClick(this@LocalMastFragment)
                            HighResolutionHelper.showResolutionSelector(
                                this@LocalMastFragment,
                                mViewModelMast.getCoverUrl(),
                                "resolution",
                                resolutionWatchAdMap,
                                resolutionCallback
                            )
                            return@setOnClickListener
                        }
                        ExportDialogUtils.showExportChooser(
                            requireActivity(),
                            hdExportHelper.getHdExportAdConfig().exportHdType,
                            exportResolutionCallback,
                            resolutionWatchAdMap
                        )
                        mViewModelMast.reportResolutionExposure(true)
                    }
                }
                // Restores the last saved resolution into the label. Only pro users also get it
                // applied as exportResolution.
                if (RemoteConfigAccessor.isHighQualityExportUiOpen()) {
                    curResolutionShowType = HighResolutionHelper.bindLastResolution(requireContext(), resolutionText)
                    if (isPro()) {
                        setExportResolution(curResolutionShowType)
                    }
                }
            }
            if (mViewModelMast.getTemplate().isCloudPictureOrGif) {
                menuTabLayout?.visibility = View.INVISIBLE
                tabBackView?.visibility = View.VISIBLE
                resolutionLayout?.visibility = View.GONE
            }
        }

        /**
         * While exporting, back is delegated to showExportQuitDialog. The host activity must
         * implement StateListener or the cast throws.
         */
        fun handleBack() {
            if (isExportingVideo) {
                (requireActivity() as StateListener).showExportQuitDialog()
                return
            }
            if (mViewModelMast.getEnginePro() != null && mViewModelMast.getEnginePro().getPlayerApi() != null) {
                mViewModelMast.getEnginePro().getPlayerApi().getPlayerControl().pause()
            }
            (requireActivity() as StateListener).showExitDialog()
        }

        /**
         * Drops the resolution callback, disposes the subscriptions once, and starts an
         * interstitial load.
         */
        fun release() {
            exportResolutionCallback = null
            val disposable = compositeDisposable
            if (disposable != null) {
                disposable.dispose()
                compositeDisposable = null
            }
            interstitialAdHelper.loadAd()
        }

        /**
         * Ignores taps within 1000 ms. Pro users export at once, with no ads. Non-pro users with
         * the high-quality UI on, whose shown resolution is not unlocked, get the selector;
         * example: curResolutionShowType 2 with no entry for 2. All other users go through the
         * interstitial.
         */
        fun onExportClick() {
            if (ClickUtils.isFastClick(1000)) {
                return
            }
            mViewModelMast.reportVideoExportClick()
            if (isPro()) {
                exportVideo(exportResolution)
                return
            }
            if (RemoteConfigAccessor.isHighQualityExportUiOpen() && resolutionWatchAdMap[curResolutionShowType] != true) {
                HighResolutionHelper.showResolutionSelector(
                    this@LocalMastFragment,
                    mViewModelMast.getCoverUrl(),
                    "export",
                    resolutionWatchAdMap,
                    resolutionCallback
                )
                return
            }
            showInterstitialAdThenExport()
        }

        /**
         * startExport runs when the ad closes or errors, at once when showAd returns false, and at
         * once when no ad can show at index 0.
         */
        fun showInterstitialAdThenExport() {
            if (interstitialAdHelper.canShowAdAt(0)) {
                AdSceneTracker.reportEnterAdScene("video_make")
                // 有全屏广告
                val showInterstitialAd = interstitialAdHelper.showAd(
                    requireActivity(),
                    object : AdListener2() {
                        override fun onAdClosed(item: AdItem?) {
                            startExport()
                        }

                        override fun onAdError(code: Int) {
                            startExport()
                        }
                    }
                )
                if (!showInterstitialAd) {
                    startExport()
                }
            } else {
                startExport()
            }
        }

        fun startExport() {
            exportVideo(exportResolution)
        }

        /**
         * A picture template gets a watermark chosen by the watermark helper: one asset for a
         * video ad, another when no ad is ready, and none when a non-video ad is ready. It then
         * applies the cover effect and posts Start itself. Gif and all other templates go through
         * the view model's export. The button stays disabled until Complete or Fail re-enables it.
         */
        fun exportVideo(exportModel: Int) {
            mViewModelMast.clearWatermark()
            val exportType = ExportType.normal
            if (mViewModelMast.getTemplate().isCloudPicture) {
                if (watermarkHelper.isVideoAd()) {
                    mViewModelMast.applyWatermark("assets_android://jallarix/watermark/0x4C80000000080B08.xyt")
                } else if (!watermarkHelper.isAdReady()) {
                    mViewModelMast.applyWatermark("assets_android://jallarix/watermark/0x4C80000000080960.xyt")
                }
                mViewModelMast.getEnginePro()?.projectApi?.applyEffect(
                    CloudPictureCoverCallback(this@LocalMastFragment),
                    if (mViewModelMast.getCoverFrame() < -1) mViewModelMast.getKeyFrame() else mViewModelMast.getCoverFrame()
                )
                mViewModelMast.getExportStateLiveData().postValue(ExportStateBean(ExportState.Start, 0))
            } else if (mViewModelMast.getTemplate().isCloudPictureGif) {
                mViewModelMast.export(exportModel, ExportType.gif)
            } else {
                mViewModelMast.export(exportModel, exportType)
            }
            // The resolution is saved only with the high-quality UI on; initViews reads it back
            // through bindLastResolution.
            if (RemoteConfigAccessor.isHighQualityExportUiOpen()) {
                HighResolutionHelper.saveLastResolution(exportResolution)
            }
            operation!!.add("export")
            isResumePlaying = true
            exportButton!!.isEnabled = false
            val builder = StringBuilder()
            for (o in operation!!) {
                builder.append(o)
                builder.append(",")
            }
            mViewModelMast.reportEditOperation(builder.toString())
            val valueMap = HashMap<String, String>()
            valueMap["ad_format"] = "Interstitial"
            valueMap["from"] = "video_make"
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Ad_Trigger_V122", valueMap)
        }

        /**
         * Logs the template edit, then shows the photo popup anchored to imgView within the
         * fragment's root view. GalleryDialogListener handles the choices for this image position
         * and orientation.
         */
        fun showPhotoEditDialog(
            panel: GalleryPanel,
            position: Int,
            imgView: View,
            orientation: String
        ) {
            PhotoPanelManager.trackTemplateEdit(
                requireContext(),
                mViewModelMast.getTemplate(),
                mViewModelMast.getCategoryId(),
                mViewModelMast.getCategoryName()
            )
            PhotoPanelManager.showPopupAt(
                requireContext(),
                panel,
                position,
                imgView,
                requireView(),
                GalleryDialogListener(
                    this@LocalMastFragment,
                    this,
                    panel,
                    orientation,
                    position
                ),
                mViewModelMast.getTemplate().isMultiFaceEffect
            )
        }

        /**
         * Returns the cached panel at this position. Otherwise it creates one through the class's
         * no-arg constructor, stores it before initPanel runs, and returns it. Instantiation and
         * access errors are logged and give null; any other exception from the constructor
         * propagates.
         */
        fun <T> getPanel(position: Int, panelClass: Class<T>): T? {
            if (panelMap.containsKey(position)) {
                return panelMap[position] as T?
            }
            try {
                val rst = panelClass.newInstance()
                val panel = rst as IPanel
                panelMap[position] = panel
                initPanel(panel)
                return rst
            } catch (e1: InstantiationException) {
                Logger.error(TAG, "[getPanel] unable to init panel", e1)
            } catch (e1: IllegalAccessException) {
                Logger.error(TAG, "[getPanel] class is inaccessible", e1)
            }
            return null
        }

        /**
         * Only a MusicPanel is configured here: clearable mode and an action listener tied to that
         * panel.
         */
        fun initPanel(panel: IPanel) {
            if (panel is MusicPanel) {
                panel.mode = MusicPanel.MODE_CLEARABLE
                panel.listener = NormalViewHolderPanelActionListener(this@LocalMastFragment, this, panel)
            }
        }

        /**
         * Most EditorViewCallback methods do nothing here, and the height getters return 0.
         */
        override fun setPlayerState(state: Int) {}

        override fun getToolBarHeight(): Int {
            return 0
        }

        override fun setSeekPosition(position: Int) {}

        override fun setToolBarTranslation(translation: Int) {
            Logger.debug(TAG, "setToolBarTranslation: $translation")
        }

        override fun setDuration(duration: Int) {}

        override fun getPlayerHeight(): Int {
            return 0
        }

        override fun onPanelHeightChanged(height: Int) {}

        override fun setPlaying(playing: Boolean) {}

        override fun setEditMode(editMode: Boolean) {}

        override fun onProgressChanged(progress: Int) {}

        override fun onViewClick(view: View) {}

        override fun onPlayerReady() {}

        override fun onPlayerRelease() {}

        override fun dismissYesNo() {}

        override fun setProgress(progress: Int) {}

        override fun setTotalProgress(progress: Int) {}
    }

    companion object {
        private const val TAG = "LocalMastFragment"
    }


    /**
     * Waits 200 ms on the main dispatcher, then attaches the player and applies the cover only if
     * initProject created a player.
     */
    private suspend fun delayedPlayerInit() {
        delay(200)
        if (playerFragment != null) {
            addPlayer()
            initCover()
        }
    }

    /**
     * setPlayerBottomMargin reads the frame size from the engine's size info, so the display rect
     * it computes depends on onFrameSizeGet having stored that size first.
     */
    private inner class ProjectInitListener : EditPlayerViewSizeListener {
        override fun onStreamSizeInit(width: Int, height: Int) {
            LogHelper.logValues("[onStreamSizeInit] width: ", width, " height: ", height, "LocalMastFragment")
            mViewModelMast.getEnginePro().dataApi.getSizeInfo().setStreamSize(width, height)
            // A zero margin with isPlaying true makes the display refresh at once.
            setPlayerBottomMargin(0, true)
        }

        override fun onFrameSizeGet(width: Int, height: Int) {
            LogHelper.logValues("[onFrameSizeGet] width: ", width, " height: ", height, "LocalMastFragment")
            mViewModelMast.getEnginePro().dataApi.getSizeInfo().setFrameSize(width, height)
        }

        /**
         * The view model is told the session loaded before playback starts through play.
         */
        override fun onFirstInitSuccess() {
            Logger.d("LocalMastFragment", "[onFirstInitSuccess]")
            mViewModelMast.onSlideShowSessionLoad()
            play()
        }
    }

    /**
     * An ad click dismisses every loading dialog.
     */
    private class WatermarkAdAdapter : AdListener2() {
        override fun onAdClicked(item: AdItem?) {
            LoadingManager.dismissAll()
        }
    }

    /**
     * Used for the rewarded watermark ad started in showAdDialog; the reward itself arrives in the
     * lambda passed there.
     */
    private inner class WatermarkAdListener : AdListener3 {

        override fun onAdLoadStart(adLoadInfo: AdLoadInfo?) {}

        override fun onAdLoadEnd(adLoadInfo: AdLoadInfo?) {}

        override fun onAdShown(item: AdItem?) {}

        override fun onAdClicked(item: AdItem?) {}

        override fun onAdFailedToLoad(code: String, errorMsg: String, item: AdItem?, adId: Int) {}

        /**
         * Every close dismisses all loading dialogs. While attached, it also shows the
         * remove-failed toast and restarts playback through startPlay.
         */
        override fun onAdClosed(source: String?) {
            LoadingManager.dismissAll()

            if (!isDetached && activity !== null && !activity!!.isFinishing) {
                // When preLoadOpen is not true (false or null), the close icons are hidden
                // and the watermark is shown again, which undoes what onAdLoaded set.
                if (watermarkHelper.config.preLoadOpen != true) {
                    normalViewHolder!!.closeWatermarkIcon!!.visibility = View.GONE
                    normalViewHolder!!.closeWatermarkTopIcon!!.visibility = View.GONE
                    normalViewHolder!!.watermarkView!!.visibility = View.VISIBLE
                }

                ToastUtils.showToastDuration(
                    context,
                    AppContextHolder.getContext().getString(R.string.str_watermark_remove_failed),
                    Toast.LENGTH_SHORT
                )
                startPlay()
            }
        }

        override fun onAdStart() {}

        override fun onSAASEachRequestResult(isSuccess: Boolean, adItem: AdItem?, entryId: String?, errorMessage: String?) {}


        override fun onAdLoaded(item: AdItem?, index: Int) {
            LoadingManager.dismissAll()

            // When preLoadOpen is not true, the close icons replace the watermark, and a tap on the
            // watermark reaches the click handler with "logo".
            if (watermarkHelper.config.preLoadOpen != true) {
                normalViewHolder!!.closeWatermarkIcon!!.visibility = View.VISIBLE
                normalViewHolder!!.closeWatermarkTopIcon!!.visibility = View.VISIBLE
                normalViewHolder!!.watermarkView!!.visibility = View.GONE
                normalViewHolder!!.watermarkView!!.setOnClickListener {
                    getOnWatermarkClickListener("logo")
                }
            }
        }
    }
}
