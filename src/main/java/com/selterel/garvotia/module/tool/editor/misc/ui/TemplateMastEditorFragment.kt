/*
 * Drives the template editor screen: it waits for a slideshow project, builds an editing engine
 * around a player fragment, and shows photo, text and music panels beside the preview before
 * exporting the video. It is gated by watermark, reward, interstitial and banner ads. Creating the
 * fragment starts a 100 ms poll that calls initProject until ProjectMakingAssistant is
 * initialized. initProject hands the new engine to ViewModelMastEditor, whose engineProLiveData
 * observer loads the engine APIs and then reads the slideshow texts. Export runs through the view
 * model: its state and progress LiveData switch the views and lead to the share page or a failure
 * dialog. The inner NormalViewHolder owns the views and the panel cache, and it shares flags such
 * as isExportingVideo, isResumePlaying and exportResolution with the outer fragment.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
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
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import appcontext.AppContextHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.tabs.TabLayout
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.privatra.jallarix.common.MSize
import com.pririvex.engine.PerfBenchmark
import com.dordeno.vivashow.ad.AdSceneTracker
import com.dordeno.vivashow.ad.AppOpenAdManager
import com.dordeno.vivashow.ad.AdTriggerReporter
import com.dordeno.vivashow.ad.ExportHdAdHelper
import com.dordeno.vivashow.ad.HdExportAdController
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
import com.dordeno.vivashow.lib.ad.AdCallback
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.tools.service.engine.EditPlayerService
import com.lorlavia.mobile.tools.service.engine.EditPlayerViewSizeListener
import com.lorlavia.mobile.tools.service.engine.ExportType
import com.lorlavia.mobile.tools.service.gallery.IGalleryService
import com.lorlavia.mobile.tools.service.music.IMusicSelectService2
import com.lorlavia.mobile.tools.service.tool.editor.hdexport.OnExpItemClickCB
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams
import com.selterel.library.widget.component.dialog.CloudExportStateDialogFragment
import com.selterel.mobile.engineapi.api.IEnginePro
import com.selterel.mobile.engineapi.api.project.ProjectOperator
import com.selterel.mobile.engineapi.impl.EditPlayerServiceImpl
import com.selterel.mobile.engineapi.player.EditPlayerFragment
import com.selterel.garvotia.module.service.pay.IModulePayService
import com.selterel.garvotia.module.tool.editor.R
import com.selterel.garvotia.module.tool.editor.misc.ProjectMakingAssistant
import com.selterel.garvotia.module.tool.editor.misc.dialog.ExportDialogUtils
import com.selterel.garvotia.module.tool.editor.misc.manager.ExportingBannerAdHelper
import com.selterel.garvotia.module.tool.editor.misc.manager.HighResolutionHelper
import com.selterel.garvotia.module.tool.editor.misc.manager.PhotoPanelManager
import com.selterel.garvotia.module.tool.editor.misc.manager.ResolutionCallback
import com.selterel.garvotia.module.tool.editor.misc.panel.GalleryPanel
import com.selterel.garvotia.module.tool.editor.misc.panel.EditorPanel as IPanel
import com.selterel.garvotia.module.tool.editor.misc.panel.MusicPanel
import com.selterel.garvotia.module.tool.editor.misc.panel.TextPanel
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ExportState
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ExportStateBean
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ViewModelMastEditor
import com.dordeno.mobile.cloud.template.page.component.TextInputDialogFragment
import app.config3.AppConfig
import app.config3.ClickUtils
import app.media3.HwCodecUtils
import app.config3.DimenUtils
import app.config3.ViewUtils
import org.greenrobot.eventbus.Subscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common3.LoadingManager
import app.log.Logger
import app.bgm.LogHelper
import app.bgm.ProjectManager
import jallarix.engine.base.QTextAnimationInfo
import jallarix.engine.clip.QEffect
import jallarix.utils.QComUtils

class TemplateMastEditorFragment : Fragment() {
    /**
     * Read once from remote config in onCreate; updateExportProgress and the copy button later
     * dereference it with !!, so they depend on onCreate having run.
     */
    private var copyHashtagConfig : CopyHashtagConfig? = null

    /**
     * Holds one player in onCreate and is then replaced by the slide player that initProject
     * creates, which is the one wired into the engine.
     */
    var playerFragment: EditPlayerFragment? = null

    /**
     * Filled by initTitle from the current slideshow; each entry's text seeds both textArray and
     * textModelList.
     */
    var textAnimationInfoList : Array<QTextAnimationInfo>? = null

    /**
     * Set by other code before a subscription flow; onResume clears it and, if the user is now
     * pro, restores beforeGetProResolutionType and unlocks every resolution.
     */
    var needCheckSubResultOnResume = false
    /**
     * Tab index of the text panel: 1 when a photo tab sits in front of it, otherwise 0, as set by
     * initPanels.
     */
    var textPanelPos = 0


    /**
     * Shared watermark ad helper, used to preload, show and tear down the remove-logo reward ad.
     */
    val watermarkHelper = WatermarkAdPresenterHelperImpl.requireInstance()
    /**
     * Shared HD export ad helper; its isOpen flag decides whether bindViews shows the resolution
     * selector at all.
     */
    val hdExportHelper: HdExportAdController = ExportHdAdHelper.getOrCreate()

    /**
     * Set when a reward or HD ad actually loads; onResume uses it to force a surface change before
     * playback resumes, then clears it.
     */
    var isEnterRewardAd = false

    /**
     * Cleared when music is applied.
     */
    var isClearMusic = false

    /**
     * Activity-independent state for the editor (template, engine, export), scoped to this
     * fragment by viewModels().
     */
    val mViewModelMast: ViewModelMastEditor by viewModels()

    /**
     * One dialog per fragment instance; onCreate attaches its button listener and showExpFailTip
     * fills and shows it.
     */
    private val exportStateDialogFragment: CloudExportStateDialogFragment =
        CloudExportStateDialogFragment()
    /**
     * Bound to the looper of the thread that constructs the fragment; the !! throws if that thread
     * has none. onDestroy removes its pending callbacks.
     */
    private val mHandler = Handler(Looper.myLooper()!!)
    /**
     * True from the export Start state until Complete or Fail; while set, back, gallery, music and
     * watermark actions are diverted or ignored.
     */
    var isExportingVideo = false
    /**
     * Set when the user taps watch in the watermark reward dialog so that the dismiss listener
     * does not restart playback.
     */
    private var isWatchAd = false
    /**
     * Request to restart playback on the next onResume; set by onPause and by actions that leave
     * the screen, cleared once startPlay is called.
     */
    private var isResumePlaying = false
    /**
     * Subscription of the project-ready poll; initProject disposes it once the project exists, and
     * onDestroy disposes it too.
     */
    private var mDisposable: Disposable? = null
    /**
     * When set, the next onResume goes straight to the share page and skips the rest of its work.
     */
    var needGotoSharePage = false

    /**
     * Built in onCreateView only when a container is given; most methods dereference it with !!
     * and therefore need the view to exist.
     */
    var normalViewHolder: NormalViewHolder? = null
    /**
     * Set of operation tags such as "back", "more" and "export", replaced from arguments in
     * onCreate and joined with trailing commas for analytics.
     */
    var operation: HashSet<String>? = HashSet()
    /**
     * Result tag for the release event; recordOperationResult turns an empty value into "back".
     */
    private var operaResult = ""
    /**
     * Original slideshow texts; a text model whose text is still one of these opens the input
     * dialog empty, and its size decides the reported edit status on export.
     */
    private val textArray = ArrayList<String>()
    /**
     * Models shown by the text panel, the first one selected; initTitle appends to it and does not
     * clear it first.
     */
    private val textModelList = mutableListOf<TextPanel.TextModel>()
    val textChanged = HashMap<Int, Boolean>()

    /**
     * Set by the watermark reward click.
     */
    private var needCheckAd = false
    /**
     * Becomes false once the gallery is opened from the editor; onCloseEditorPage then calls
     * finish a second time.
     */
    private var isFirstOpen = true
    /**
     * True when the template has at least one image slot, which puts a photo tab at index 0.
     */
    var isAddPhotoTab = true
    /**
     * Ensures the editor-enter event is reported only on the first onResume.
     */
    private var isNeedEnterPage = true

    /**
     * Resolution level used for export and for the share page: 0 shows 480p, 1 shows 720p and 2
     * shows 1080p in setExportResolution.
     */
    private var exportResolution = 0

    /**
     * Resolution level currently shown by the high-quality UI; tryExport checks whether that level
     * is unlocked in resolutionWatchAdMap.
     */
    private var curResolutionShowType = 1

    val payService = ModuleServiceMgr.getService(IModulePayService::class.java)

    /**
     * Resolution to restore after a subscription flow, applied in onResume when
     * needCheckSubResultOnResume is set.
     */
    var beforeGetProResolutionType = 1
    /**
     * Set by the reward callback of the HD export ad and read, then cleared, when that ad closes.
     */
    private var hadHdReward = false

    /**
     * Resolution level to unlocked flag; setExportResolution marks the level it applies, and pro
     * users get levels 0, 1 and 2.
     */
    private var resolutionWatchAdMap = mutableMapOf<Int, Boolean>()
    /**
     * Disposed and set to null in onDestroy.
     */
    var compositeDisposable: CompositeDisposable? = CompositeDisposable()
    private val updateCropIndex = -1


    /**
     * Adds playerFragment into the preview container through the parent fragment manager,
     * committing even after state save, then schedules playback 500 ms later through startPlay.
     */
    fun addPlayer() {
        parentFragmentManager.beginTransaction().add(
            R.id.previewview,
            playerFragment!!,
            EditPlayerFragment::class.java.name
        ).commitAllowingStateLoss()
        startPlay()
    }

    /**
     * Needs playerFragment, so it is only called from the engine observer, after initProject has
     * installed the slide player.
     */
    private fun enableLoopingPlay() {
        playerFragment!!.setLooping(true)
    }

    private var interstitialAdHelper: InterstitialAdController? = null

    /**
     * Lazily takes the shared LocalTemplateAdManager instance and keeps it in interstitialAdHelper
     * for later calls.
     */
    private fun getInterstitialAdHelper(): InterstitialAdController? {
        if (interstitialAdHelper == null) {
            interstitialAdHelper = LocalTemplateAdManager.instance
        }
        return interstitialAdHelper
    }

    /**
     * Handles a tap on a watermark close icon: while exporting it shows a toast, otherwise it
     * opens the reward dialog and logs the popup. The close-click event is logged in both cases,
     * and "from" is put into the map only after the popup event has been sent.
     */
    fun getOnWatermarkClickListener(from: String) {
        val map = HashMap<String, String>()
        map["ttid"] = mViewModelMast.template.ttid
        map["source"] = "ads"
        if (isExportingVideo) {
            ToastUtils.showToastDuration(
                AppContextHolder.getContext(),
                "Loading now, cannot remove Watermark",
                Toast.LENGTH_SHORT
            )
        } else {
            showAdDialog()
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                AppContextHolder.getContext(),
                "Remove_Logo_Popup_Show_V1_1_4",
                map
            )
        }
        map["from"] = from
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            AppContextHolder.getContext(),
            "Remove_Logo_Close_Click_V1_1_4",
            map
        )
    }


    /**
     * Leaves the editor for the preview/share page with the current exportResolution.
     */
    private fun gotoNextSharePage() {
        // In debug or test builds a positive mock error code from ExportErrorConfig simulates a
        // failed export and shows the failure dialog instead.
        if (AppConfig.isDebug || AppConfig.isTestEnvironment) {
            val errCode = ExportErrorConfig.mockErrCode
            if (errCode > 0) {
                showExpFailTip(errCode.toLong())
                return
            }
        }
        mViewModelMast.openPreview(
            activity,
            exportResolution
        )
    }

    /**
     * Applies the view model's cover frame as an effect; once that succeeds the player shows the
     * current project's thumbnail as its cover. Failure and finish are ignored.
     */
    fun initCover() {
        if (mViewModelMast.enginePro != null) {
            mViewModelMast.enginePro.projectApi.applyEffect(object : ProjectOperator.EffectCallback {
                override fun onFinish() {}

                override fun onSuccess(effect: QEffect) {
                    if (playerFragment != null) {
                        playerFragment!!.setCoverUrl(ProjectManager.getInstance().currentProjectInfo.thumbPath)
                    }
                }

                override fun onFailed(msg: String) {}

            }, mViewModelMast.getCoverFrame())
        }
    }

    /**
     * Sizes the engine container to fit the template's aspect ratio inside the screen, less a
     * fixed 291 dp reserved for the controls below.
     */
    private fun reCalculatePreviewRegion() {
        val screenWidth = ViewUtils.getScreenWidth(context)
        val screenHeight = ViewUtils.getScreenHeight(context) - DimenUtils.dpToPx(context, 291f)
        val containerSize = MSize(screenWidth, screenHeight)
        // Default 9:16 ratio, used when the template reports a zero width or height.
        var streamSize: MSize = MSize(9, 16)
        if (mViewModelMast.template.width != 0 &&
            mViewModelMast.template.height != 0
        ) {
            streamSize = MSize(mViewModelMast.template.width, mViewModelMast.template.height)

        }

        // HwCodecUtils.fitSize returns the size placed into the existing layout params object; the
        // new width and height take effect on the next layout pass.
        val fitSize = HwCodecUtils.fitSize(streamSize, containerSize)

        val layoutParams = normalViewHolder!!.engineContentLayout!!.layoutParams as RelativeLayout.LayoutParams

        layoutParams.width = fitSize.width
        layoutParams.height = fitSize.height
    }


    /**
     * Polled every 100 ms by prjReadyLoop and does nothing until ProjectMakingAssistant is
     * initialized. It then stops the poll, creates the slide player with size callbacks, builds a
     * new engine bound to that player and publishes it to the view model, which sets off the
     * engine observer in onViewCreated.
     */
    private fun initProject() {

        if (ProjectMakingAssistant.getInstance().isInitialized) {
            // Disposed first so that the interval emits no further calls and the engine is built
            // only once.
            mDisposable?.dispose()

            val slidePlayerFragment =
                ModuleServiceMgr.getService(EditPlayerService::class.java)
                    .createSlidePlayerFragment(object : EditPlayerViewSizeListener {
                        // Stores the view's frame size in the engine; setPlayerBottomMargin reads
                        // it later to lay out the picture.
                        override fun onFrameSizeGet(width: Int, height: Int) {
                            LogHelper.logValues("[onFrameSizeGet] width: ", width, " height: ", height, "TemplateMastEditorFragment")
                            mViewModelMast.enginePro.dataApi.getSizeInfo().setFrameSize(width, height)

                        }

                        // Stores the stream size and lays the picture out at once with no bottom
                        // margin; the layout uses the frame size saved by onFrameSizeGet, so it is
                        // only meaningful after that callback.
                        override fun onStreamSizeInit(width: Int, height: Int) {
                            LogHelper.logValues("[onStreamSizeInit] width: ", width, " height: ", height, "TemplateMastEditorFragment")
                            if (mViewModelMast == null) {
                                return
                            }

                            mViewModelMast.enginePro.dataApi.getSizeInfo().setStreamSize(width, height)

                            setPlayerBottomMargin(0, true)
                        }


                        // Tells the view model that the slideshow session is loaded and starts
                        // playback.
                        override fun onFirstInitSuccess() {
                            Logger.i(
                                TAG,
                                "[onFirstInitSuccess]"
                            )
                            mViewModelMast.onSlideShowSessionLoad()
                            if (null != playerFragment) {
                                playerFragment!!.playerControl.play()
                            }

                        }
                    })


            // Replaces the player created in onCreate with the slide player, so later player calls
            // reach this instance.
            playerFragment = slidePlayerFragment as EditPlayerFragment
            playerFragment!!.setStoryBoardReady(true)
            // The engine takes the player as its player API before the storyboard is initialized;
            // the view model gets it both directly and through its LiveData.
            val enginePro = ModuleServiceMgr.getService(IEnginePro::class.java).newInstance()

            enginePro.setPlayerApi(playerFragment)
            enginePro.initStoryBoard()
            mViewModelMast.setEnginePro(enginePro)
            mViewModelMast.postEnginePro(enginePro)
        }
    }

    /**
     * Loads the slideshow's text entries into textArray and textModelList on the Default
     * dispatcher and records whether the template has editable texts. It then builds the panels on
     * the main thread, since initPanels chooses its tabs from textModelList.
     */
    @SuppressLint("CheckResult")
    fun initTitle() {
        // Launched on lifecycleScope, so the coroutine is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch(Dispatchers.Default) {
            if (mViewModelMast.enginePro != null && mViewModelMast.enginePro.themeAPI != null &&
                ProjectManager.getInstance().currentSlideShow != null &&
                ProjectManager.getInstance().currentSlideShow.DuplicateStoryboard() != null
            ) {
                textAnimationInfoList = ProjectManager.getInstance().currentSlideShow.textAnimationInfoArray
                if (textAnimationInfoList != null) {
                    for (i in textAnimationInfoList!!.indices) {
                        textArray.add(textAnimationInfoList!![i].text)
                        val textModel = TextPanel.TextModel()
                        // Only the first text model starts selected; for three texts the flags are
                        // true, false, false.
                        textModel.selected = i == 0
                        textModel.text = textAnimationInfoList!![i].text
                        textModelList.add(textModel)
                    }
                    // An empty array and a null array both report "no"/"none"; only a non-empty
                    // array reports "yes" with status "no".
                    if (textAnimationInfoList!!.isEmpty()) {
                        mViewModelMast.setTextEdited("no")
                        mViewModelMast.setTextEditStatus("none")
                    } else {
                        mViewModelMast.setTextEdited("yes")
                        mViewModelMast.setTextEditStatus("no")
                    }
                } else {
                    mViewModelMast.setTextEdited("no")
                    mViewModelMast.setTextEditStatus("none")
                }
            }
            // initPanels touches views and tabs, so it is switched to the main thread.
            if (normalViewHolder != null) {
                withContext(Dispatchers.Main) {
                    normalViewHolder?.initPanels()
                }
            }
        }
    }


    /**
     * Preloads the interstitial export ad once the fragment is resumed, and only when the helper
     * says an ad can be shown.
     */
    private fun initLocalTemplateOnExportAd() {
        lifecycleScope.launchWhenResumed {
            if (getInterstitialAdHelper()!!.canShowAd()) {
                getInterstitialAdHelper()!!.loadAdWithListener(requireActivity(), null)
            }
        }
    }

    /**
     * For non-pro users with the HD export ad open, tags the helper with the template id and, if
     * its config allows preloading, starts the ad early.
     */
    private fun initExportHdAd() {
        if (!isPro && hdExportHelper.isOpen) {
            hdExportHelper.setScene(
                mViewModelMast.template.ttidLong
                    .toString() + ""
            )
            if (hdExportHelper.hdExportAdConfig.preLoadOpen == true) {
                hdExportHelper.showAd(requireActivity(), null)
            }
        }
    }

    /**
     * Shows the reward ad that unlocks a higher exportResolution, with a loading dialog whose
     * cancel action tears the ad down and shows a cancel toast. A mix export uses a source dialog
     * tagged "resolution" and reports through HighResolutionHelper. The resolution is applied only
     * after the reward callback has set hadHdReward and the ad then closes.
     */
    fun showHdExportAd(exportResolution: Int, isMixExport: Boolean = false) {
        val cancelAction = {
            hdExportHelper.onDestroy()
            hdExportHelper.dismiss()
            ToastUtils.showToastOnThread(
                activity,
                AppContextHolder.getContext().getString(com.dordeno.vivashow.base.R.string.str_ad_load_cancel),
                Toast.LENGTH_LONG,
                ToastUtils.ToastType.FAILED
            )
        }
        // Passes the requested level to the helper before the ad starts.
        hdExportHelper.setExportProgress(exportResolution)
        if (!isMixExport) {
            LoadingManager.showCancelableDialog(
                activity,
                false,
                null,
                hdExportHelper.adTag,
                null,
                cancelAction
            )
        } else {
            LoadingManager.showSourceDialog(
                activity,
                false,
                "resolution",
                hdExportHelper.adTag,
                null,
                cancelAction
            )
        }
        // The first listener tracks loading and failure, the second handles the ad closing, and
        // the trailing lambda is the reward callback.
        hdExportHelper.showWithTimeout(activity, object : AdListener3 {
            override fun onAdStart() {
            }

            override fun onAdLoadStart(
                info: AdLoadInfo?
            ) {
            }

            override fun onAdImpression(item: AdItem?) {
            }

            override fun onAdLoadEnd(
                info: AdLoadInfo?
            ) {
            }

            override fun onAdFailedToLoad(code: String, errorMsg: String, item: AdItem?, flag: Int) {

            }

            override fun onAdClicked(item: AdItem?) {}
            override fun onSAASEachRequestResult(
                isSuccess: Boolean,
                item: AdItem?,
                placementId: String?,
                errorMessage: String?
            ) {
            }

            override fun onAdLoaded(
                item: AdItem?,
                flag: Int
            ) {
                // Marks that a reward ad was entered so that onResume forces a surface change; the
                // loading dialog is then closed because the ad is on screen.
                isEnterRewardAd = true
                LoadingManager.dismissAll()
                if (isMixExport) {
                    HighResolutionHelper.reportRewardLoadSuccess(this@TemplateMastEditorFragment, exportResolution)
                }
            }

            // Shows the failure toast only while the fragment is attached to a live activity; a
            // mix export falls back to level 0.
            override fun onAdClosed(placementId: String?) {
                if (!isDetached &&
                    activity != null &&
                    !requireActivity().isFinishing
                ) {
                    LoadingManager.dismissAll()
                    ToastUtils.showToastDuration(
                        context, AppContextHolder.getContext().getString(R.string.str_watermark_remove_failed), Toast.LENGTH_SHORT
                    )
                    if (isMixExport) {
                        setExportResolution(0)
                    }
                }
            }
        }, object : AdListener2() {
            // Applies the requested resolution only when the reward callback ran first;
            // hadHdReward is cleared so that a later close without a reward changes nothing.
            override fun onAdClosed(item: AdItem?) {
                LoadingManager.dismissAll()
                if (normalViewHolder != null) {
                    if (hadHdReward) {
                        hadHdReward = false
                        setExportResolution(exportResolution)
                        if (isMixExport) {
                            HighResolutionHelper.showResolutionResultDlg(
                                this@TemplateMastEditorFragment,
                                mViewModelMast.coverUrl,
                                exportResolution,
                                normalViewHolder!!.resolutionAdHelper
                            )
                        }
                    }
                }
            }

        }) {
            // Reward callback: the only place that sets hadHdReward.
            hadHdReward = true
        }
    }

    /**
     * Sets up the watermark in one of three states: pro users get it removed and both close icons
     * hidden; with the watermark ad closed, the watermark view shows without close icons;
     * otherwise the ad may be preloaded and two close icons offer removal through the reward
     * dialog.
     */
    private fun initWatermarkAd() {
        if (normalViewHolder == null) {
            return
        }
        watermarkHelper.setPlace(mViewModelMast.template.ttid)
        watermarkHelper.dismiss()
        val payService =
            ModuleServiceMgr.getService(IModulePayService::class.java)
        // A fresh pay-service lookup, equal to isPro; pro exits early so that no ad is preloaded.
        if (payService != null && payService.isPro) {
            WatermarkAdPresenterHelperImpl.requireInstance().markLogoRemoved()
            normalViewHolder!!.watermarkView!!.visibility = View.GONE
            normalViewHolder!!.iconCloseWatermark!!.visibility = View.GONE
            normalViewHolder!!.iconCloseWatermarkTop!!.visibility = View.GONE
            return
        }
        if (!watermarkHelper.isOpen()) {
            normalViewHolder!!.watermarkView!!.visibility = View.VISIBLE
            normalViewHolder!!.iconCloseWatermark!!.visibility = View.GONE
            normalViewHolder!!.iconCloseWatermarkTop!!.visibility = View.GONE
            return
        }
        if (watermarkHelper.config.preLoadOpen == true) {
            // The preload listener holds the fragment through a weak reference, so the ad client
            // does not keep the fragment alive.
            val activityWeakRef = WeakReference(this)
            watermarkHelper.showAd(
                requireActivity(),
                WeakFragmentAdListener(activityWeakRef, this)
            )
        }
        // In the ad-enabled state the watermark view is hidden and the close icons are shown; the
        // two icons report "logo" and "icon" as their source.
        normalViewHolder!!.watermarkView!!.visibility = View.GONE
        normalViewHolder!!.iconCloseWatermark!!.visibility = View.VISIBLE
        normalViewHolder!!.iconCloseWatermarkTop!!.visibility = View.VISIBLE
        normalViewHolder!!.iconCloseWatermark!!.setOnClickListener {
            getOnWatermarkClickListener("logo")
        }
        normalViewHolder!!.iconCloseWatermarkTop!!.setOnClickListener {
            getOnWatermarkClickListener("icon")
        }
    }

    /**
     * Asks the pay service on every read, so it follows subscription changes made while the screen
     * is open; a missing service counts as not pro.
     */
    val isPro: Boolean
        get() {
            val service = ModuleServiceMgr.getService(IModulePayService::class.java)
            return service != null && service.isPro
        }

    /**
     * When the result code equals AppConfig.maxRetryCount, the interstitial export ad is preloaded
     * again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == AppConfig.maxRetryCount) {
            initLocalTemplateOnExportAd()
        }
    }

    /**
     * Called when the exit dialog is cancelled; playback resumes after startPlay's 500 ms delay.
     */
    fun onBackCancel() {
        startPlay()
    }

    /**
     * Routes back presses to exitEditor, which opens the quit-export or exit dialog.
     */
    fun onBackClick() {
        if (normalViewHolder != null) {
            normalViewHolder!!.exitEditor()
        }
    }

    /**
     * Called when exit is confirmed: a running export is reported as "cancel" and cancelled, and
     * then the operation set with "back" added is reported. For the tags {"more","back"} the
     * report is "more,back,", in HashSet order.
     */
    fun onBackConfirm() {
        if (isExportingVideo) {
            mViewModelMast.reportExportResult("cancel", exportResolution)
            mViewModelMast.cancelExport()
        }
        operation!!.add("back")
        val builder = java.lang.StringBuilder()
        for (i in operation!!) {
            builder.append(i).append(",")
        }
        mViewModelMast.reportEditOperation(builder.toString())
    }


    /**
     * Loads the engine's data, filter, music, bubble and cover subtitle APIs; it runs on each
     * emission of engineProLiveData.
     */
    private fun loadEngine() {
        mViewModelMast.enginePro.dataApi.load()
        mViewModelMast.enginePro.filterApi.load()
        mViewModelMast.enginePro.musicApi.load()
        mViewModelMast.enginePro.bubbleApi.load()
        mViewModelMast.enginePro.coverSubtitleAPI.load()

    }


    /**
     * Polls initProject every 100 ms on the main thread, starting after 100 ms, until initProject
     * disposes the subscription; errors go to RxJava's missing-handler default.
     */
    private fun prjReadyLoop() {
        mDisposable = Observable.interval(100L, 100L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                initProject()
            }, Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer())
    }

    /**
     * Logs the operation tags and the result when the fragment is destroyed; a session that never
     * set a result is reported as "back".
     */
    private fun recordOperationResult() {
        val map = HashMap<String, String>()
        val builder = java.lang.StringBuilder()
        for (i in operation!!) {
            builder.append(i).append(",")
        }
        map["operation"] = builder.toString()
        if (TextUtils.isEmpty(operaResult)) {
            operaResult = "back"
        }
        map["result"] = operaResult
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            AppContextHolder.getContext(),
            "Edit_Release_Page_Operate_Result_V1_0_0",
            map
        )
    }


    /**
     * Global-bus event that closes the editor; once the gallery has been opened from here
     * (isFirstOpen false), finish is called a second time on the same activity.
     */
    @Subscribe
    fun onCloseEditorPage(event: PlainEvent?) {
        requireActivity().finish()
        if (!isFirstOpen) {
            requireActivity().finish()
        }
    }


    /**
     * Registers on the global bus (paired with the unregister in onDestroy), restores arguments
     * into the view model, reads the operation set and wires the export failure dialog. Then it
     * sets the starting resolution: 720p level 1 for pro users, 480p level 0 otherwise.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBusModules.getGlobalBus().register(this)

        PerfBenchmark.startBenchmark("ve_enter")
        // Must run before anything reads mViewModelMast.template.
        mViewModelMast.restoreArguments(arguments)

        val playerFragmentCreated = EditPlayerServiceImpl().createPlayerFragment()
        playerFragment = playerFragmentCreated as EditPlayerFragment
        // A null or absent "edit_opration" argument gives an empty set, so later code can use
        // operation!!.
        operation = requireArguments().getSerializable("edit_opration") as HashSet<String>?
        if (operation == null) {
            operation = HashSet()
        }
        exportStateDialogFragment.setCloudOperatorListener(object :
            CloudExportStateDialogFragment.CloudOperatorListener {
            override fun onStillMake() {}
            // Reselect reopens the template gallery with the current images, music and template
            // and closes this editor.
            override fun onReselect() {
                ModuleServiceMgr.getService(IGalleryService::class.java).openGalleryForTemplate(activity, mViewModelMast.getMusicOutParams(), null,
                    mViewModelMast.getOriginalImageList(), mViewModelMast.template.templateImgLength, IGalleryService.TemplateType.Mast, mViewModelMast.template,
                    1, mViewModelMast.getCategoryId(), mViewModelMast.getCategoryName(), "edit_page", mViewModelMast.getFromPos(), operation, mViewModelMast.getFrom(), false, mViewModelMast.getSecondTabRecordBean()
                )
                requireActivity().finish()
            }

            override fun onQuit() {
                requireActivity().finish()
            }

            override fun onRetry() { }
        })
        // Used by the export hint and the copy button; a null value there throws, because both use
        // !!.
        copyHashtagConfig = CopyHashtagConfig.getRemoteValue()
        // normalViewHolder is still null here, so only the unlock map and the field change. For a
        // non-pro user, level 0 equals the field's default and returns early unless the
        // high-quality export UI is on.
        setExportResolution(if (isPro) 1 else 0)
    }

    /**
     * Inflates the editor layout through NormalViewHolder; a null container leaves the holder
     * null, and the !! on the return then throws.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.i(
            "TemplateMastEditorFragment",
            "=== PreviewFragment ==onCreateView ==="
        )
        normalViewHolder = if (container != null) {
            NormalViewHolder(inflater, container)
        } else {
            null
        }
        return normalViewHolder!!.rootView
    }

    /**
     * Tears down in order: bus registration, the resolution callback, an interstitial preload for
     * the next screen and the Rx subscriptions. Then the release analytics are logged, handler
     * callbacks removed, the watermark ad client destroyed and the HD export ad preloaded.
     */
    override fun onDestroy() {
        EventBusModules.getGlobalBus().unregister(this)

        normalViewHolder?.clearExportCallback()
        // Preloads the interstitial ad as the editor closes.
        interstitialAdHelper = getInterstitialAdHelper()
        if (interstitialAdHelper != null) {
            interstitialAdHelper!!.loadAd()
        }

        // Disposed and nulled here, so the later clear block finds it null.
        if (compositeDisposable != null) {
            compositeDisposable!!.dispose()
            compositeDisposable = null
        }

        // Reads operation and operaResult, so it runs before the fields are reset on the next
        // line.
        recordOperationResult()

        QComUtils.resetInstanceMembers(this)

        // Drops pending delayed pauses and seeks so they cannot reach a destroyed player.
        mHandler.removeCallbacksAndMessages(null)

        if (mDisposable != null) {
            mDisposable!!.dispose()
        }


        if (compositeDisposable != null) {
            compositeDisposable!!.clear()
        }
        watermarkHelper.destroyAdClient()
        hdExportHelper.loadAd()

        super.onDestroy()
    }

    /**
     * Marks playback for restart, so returning from the gallery, an ad or the background resumes
     * the preview.
     */
    override fun onPause() {
        super.onPause()

        isResumePlaying = true
    }

    /**
     * Resume work runs in a fixed order: a pending share-page jump wins outright, then ad
     * recovery, playback restart, the one-time enter report and the subscription check.
     */
    override fun onResume() {
        super.onResume()
        if (needGotoSharePage) {
            needGotoSharePage = false
            gotoNextSharePage()
            return
        }
        // The ad-shown flag is consumed only when no reward ad was entered
        if (isEnterRewardAd || AppOpenAdManager.getInstance().consumePendingBackAd()) {
            // After returning from an ad the player surface is forced to rebuild before playback
            // restarts; isEnterRewardAd is cleared only on this path.
            if (isResumePlaying) {
                playerFragment!!.forceSurfaceChange()

                isEnterRewardAd = false
            }
        }
        // startPlay unmutes and plays after 500 ms; the flag is cleared so that a later resume
        // does not restart playback by itself.
        if (isResumePlaying) {
            startPlay()
            isResumePlaying = false
        }
        if (isNeedEnterPage) {
            mViewModelMast.reportEditPageEnter()
            isNeedEnterPage = false
        }
        // After a subscription flow, a user who became pro gets the resolution chosen before
        // paying and every level unlocked.
        if (needCheckSubResultOnResume) {
            needCheckSubResultOnResume = false
            if (isPro) {
                setExportResolution(beforeGetProResolutionType)
                resolutionWatchAdRecordByPro()
            }
        }
    }

    /**
     * Marks levels 0, 1 and 2 as unlocked for pro users so that tryExport and the selectors skip
     * their reward ads.
     */
    private fun resolutionWatchAdRecordByPro() {
        if (isPro) {
            resolutionWatchAdMap[0] = true
            resolutionWatchAdMap[1] = true
            resolutionWatchAdMap[2] = true
        }
    }


    override fun onStart() {
        super.onStart()
        // Each start asks the gallery screen to close through the global bus.
        EventBusModules.getGlobalBus().post(CloseGalleryMainEvent.newInstance())

    }

    /**
     * Order matters: bindViews must find the views before the gallery refresh, loading animation
     * and tabs use them. initTabs adds the photo tab before initPanels (run later from initTitle)
     * adds the text tab, and the project poll starts only after the views exist.
     */
    override fun onViewCreated(view: View,savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        normalViewHolder!!.bindViews()
        // No gallery panel is cached yet at this point, so this call changes nothing; the panel is
        // filled when it is first shown.
        normalViewHolder!!.refreshGalleryPanel()
        normalViewHolder!!.showLoadingAnimation(View.VISIBLE)
        normalViewHolder!!.initTabs()
        prjReadyLoop()
        // Fires once initProject posts the engine: looping play, engine API loads, and then the
        // text read in initTitle, which in turn builds the panels.
        mViewModelMast.engineProLiveData.observe(viewLifecycleOwner, Observer<IEnginePro> {
            enableLoopingPlay()
            loadEngine()
            lifecycleScope.launch(Dispatchers.Main) {
                initTitle()
            }
        })
        // Maps export state to the UI: Start pauses the player and shows the exporting view;
        // Complete and Fail restore the editor and re-enable the export button, Complete goes to
        // the share page and Fail shows the failure dialog with the error code.
        mViewModelMast.exportStateLiveData.observe(viewLifecycleOwner, Observer<ExportStateBean> { exportState ->
                val state = exportState.state
                val errCode = exportState.getErrorCode()
                if (state === ExportState.Start) {
                    playerFragment!!.onPause()
                    playerFragment!!.setExporting(true)
                    isExportingVideo = true
                    normalViewHolder!!.showExportingView()
                } else if (state === ExportState.Complete) {
                    // Export leaves the screen for the share page, so playback restarts on the
                    // next resume.
                    isResumePlaying = true
                    isExportingVideo = false
                    if (playerFragment != null) {
                        playerFragment!!.setExporting(false)
                    }

                    gotoNextSharePage()
                    normalViewHolder!!.exportButton!!.isEnabled = true
                    normalViewHolder!!.restoreEditorView()
                } else if (state === ExportState.Fail) {
                    isExportingVideo = false
                    if (playerFragment != null) {
                        playerFragment!!.setExporting(false)
                    }

                    normalViewHolder!!.exportButton!!.isEnabled = true
                    normalViewHolder!!.restoreEditorView()
                    showExpFailTip(errCode.toLong())
                }
            })
        // Progress percentages feed updateExportProgress, which switches the hint text at 20%.
        mViewModelMast.progressLiveData.observe(viewLifecycleOwner, Observer<Int> { progress ->
            normalViewHolder!!.updateExportProgress(progress)
        })
        // The watermark views are looked up here because initWatermarkAd, called just below,
        // dereferences them with !!.
        normalViewHolder!!.watermarkView = normalViewHolder!!.rootView.findViewById(R.id.viewWatermark)
        normalViewHolder!!.iconCloseWatermark = normalViewHolder!!.rootView.findViewById(R.id.iconCloseWatermark)
        normalViewHolder!!.iconCloseWatermarkTop = normalViewHolder!!.rootView.findViewById(R.id.iconCloseWatermarkTop)
        initWatermarkAd()
        initExportHdAd()
        initLocalTemplateOnExportAd()

    }

    /**
     * Computes the rectangle the picture occupies inside the frame, saves it in the engine and
     * converts it to the engine's coordinates before setting the display rect. refreshNow also
     * redraws the display.
     */
    private fun setPlayerBottomMargin(bottomMargin: Int, refreshNow: Boolean) {
        val frameWidth = mViewModelMast.enginePro.dataApi.getSizeInfo().getFrameWidth()
        val frameHeight = mViewModelMast.enginePro.dataApi.getSizeInfo().getFrameHeight()
        LogHelper.logValues("[setPlayerBottomMargin] frameWidth: ", frameWidth, " frameHeight: ", frameHeight, "TemplateMastEditorFragment")
        val limitWidth = mViewModelMast.enginePro.dataApi.getSizeInfo().getFrameWidth()
        // bottomMargin only shrinks the height of the fitting area; the width always uses the full
        // frame.
        val limitHeight = mViewModelMast.enginePro.dataApi.getSizeInfo().getFrameHeight() - bottomMargin
        LogHelper.logValues("[setPlayerBottomMargin] limitWidth: ", limitWidth, " limitHeight: ", limitHeight, "TemplateMastEditorFragment")
        val streamWidth = mViewModelMast.enginePro.dataApi.getSizeInfo().getStreamWidth()
        val streamHeight = mViewModelMast.enginePro.dataApi.getSizeInfo().getStreamHeight()
        Logger.i(TAG, "[setPlayerBottomMargin] streamWidth: $streamWidth streamHeight: $streamHeight")
        val rect = Rect()
        // Fit the stream into the limit area, centred on the shorter side
        if (streamWidth * 1.0f / streamHeight > limitWidth * 1.0f / limitHeight) {
            // Wider stream: with a 1080x1920 frame, no margin and a 1080x1080 stream, 1.0 >
            // 0.5625, so fitHeight = 1080, top = 420 and bottom = 1500.
            rect.left = 0
            rect.right = limitWidth
            val fitHeight = (limitWidth * 1.0f * streamHeight / streamWidth).toInt()
            rect.top = (limitHeight - fitHeight) / 2
            rect.bottom = (limitHeight + fitHeight) / 2
        } else {
            rect.top = 0
            rect.bottom = limitHeight
            // Taller or equal ratio: a 720x1280 stream in 1080x1920 gives 0.5625, not greater, so
            // fitWidth = 720 * 1920 / 1280 = 1080, left = 0 and right = 1080.
            val fitWidth = (streamWidth * 1.0f * limitHeight / streamHeight).toInt()
            rect.left = (limitWidth - fitWidth) / 2
            rect.right = (limitWidth + fitWidth) / 2
        }
        // The screen-space rectangle is what the engine's size info keeps; only the flipped copy
        // goes to the display control.
        mViewModelMast.enginePro.dataApi.getSizeInfo().setWindowRect(rect)
        Logger.i(TAG, "[setPlayerBottomMargin] result: $rect")
        // The engine measures vertically from the bottom of the frame
        val resultEngine = Rect()
        // Both lines reduce to top = frameHeight - rect.bottom and bottom = frameHeight -
        // rect.top. With a 200 margin on a 1080x1920 frame and a square stream, rect 320..1400
        // becomes 520..1600.
        resultEngine.top = frameHeight - rect.top - rect.bottom + rect.top
        resultEngine.bottom = frameHeight - rect.top - rect.bottom + rect.bottom
        resultEngine.left = rect.left
        resultEngine.right = rect.right
        Logger.i(TAG, "[setPlayerBottomMargin] resultEngine: $resultEngine")
        // The player's horizontal margins are taken from the absolute left and right edges of the
        // fitted rectangle.
        if (playerFragment != null) {
            playerFragment!!.setMargin(Math.abs(rect.left).toFloat(), Math.abs(rect.right).toFloat())
        }
        if (refreshNow) {
            mViewModelMast.enginePro.playerApi.displayControl.setDisplayRect(resultEngine)
            mViewModelMast.enginePro.playerApi.displayControl.refresh()
            return
        }
        // Without refreshNow the rectangle is stored but no redraw is requested.
        mViewModelMast.enginePro.playerApi.displayControl.setDisplayRect(resultEngine)
    }

    /**
     * Shows the remove-logo reward dialog. Watch pauses the player, marks resume and ad flags,
     * shows a cancelable loading dialog and starts the reward ad with a timeout. Its reward
     * callback hides the watermark views and logs success, and the dismiss listener resumes
     * playback unless the user chose to watch.
     */
    private fun showAdDialog() {
        val dialog: BaseRewardDialogFragment = RewardDialogFragment.newInstanceByNewAd("logo")
        dialog.setRewardClickListener {
            isWatchAd = true
            // The pause is posted 10 ms later rather than run inline.
            mHandler.postDelayed({ playerFragment!!.playerControl.pause() }, 10)
            isResumePlaying = true
            needCheckAd = true
            isEnterRewardAd = true
            // Cancelling the loading dialog destroys the ad client, reports the cancel and shows a
            // failure toast.
            LoadingManager.showSourceDialog(context, false, "watermark", "remove_logo", null) {
                watermarkHelper.destroyAdClient()
                watermarkHelper.reportRewardCancel()
                ToastUtils.showToastOnThread(
                    activity,
                    AppContextHolder.application.getString(com.dordeno.vivashow.base.R.string.str_ad_load_cancel),
                    Toast.LENGTH_LONG,
                    ToastUtils.ToastType.FAILED
                )
            }
            val currentActivity = activity
            if (currentActivity != null) {
                // Needs an attached activity; if the fragment has lost it, no ad is requested and
                // the loading dialog stays until dismissed elsewhere.
                watermarkHelper.showWithTimeout(currentActivity, MastWatermarkAdListener(this), DefaultAdListener(), AdCallback {
                    LoadingManager.dismissAll()
                    normalViewHolder!!.watermarkView!!.visibility = View.GONE
                    normalViewHolder!!.iconCloseWatermark!!.visibility = View.GONE
                    normalViewHolder!!.iconCloseWatermarkTop!!.visibility = View.GONE
                    val map = HashMap<String, String>()
                    map["ttid"] = mViewModelMast.template.ttid
                    map["result"] = "success"
                    UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                        AppContextHolder.getContext(),
                        "Remove_Logo_Popup_Result_V1_1_4",
                        map
                    )
                })
            }
        }

        // The dialog reports a result code, and only 1 is logged as "watch"; every other value is
        // logged as "close".
        dialog.setRewardDismissListener(RewardDialogFragment.RewardDismissListener { result: Int ->

            if (!isWatchAd) {
                startPlay()
            }
            val map = HashMap<String, String>()
            map["ttid"] = mViewModelMast.template.ttid
            map["source"] = "ads"
            map["button"] = if (result == 1) "watch" else "close"
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                AppContextHolder.getContext(),
                "Remove_Logo_Popup_Click_V1_1_4",
                map
            )
        })
        // Uses the deprecated requireFragmentManager, which throws if the fragment is not
        // associated with a manager.
        dialog.show(requireFragmentManager(), "rewardWatermark")
    }

    /**
     * Looks up a remote configuration for the error code given as a string; a match fills the
     * dialog from the config, otherwise the dialog gets a fixed message code with empty text.
     */
    private fun showExpFailTip(errCode: Long) {
        val bean = ExportErrorConfig.getRemoteValue().handleErrorConfig("" + errCode)
        if (bean != null) {
            exportStateDialogFragment.setDialogWithConfig(bean)
        } else {
            exportStateDialogFragment.setDialogMessage(1114112, "")
        }
        exportStateDialogFragment.show(parentFragmentManager, "localExportFailTip")
    }

    /**
     * Applies a resolution level and updates its label. The level is always marked unlocked, even
     * when the call then returns early. Label and colour are set only when the resolution views
     * exist, which bindViews does only when hdExportHelper.isOpen.
     */
    fun setExportResolution(exportResolution: Int) {
        resolutionWatchAdMap[exportResolution] = true
        // Setting the current level again does nothing more unless the high-quality export UI is
        // on, in which case the label is refreshed anyway.
        if (exportResolution == this.exportResolution && !RemoteConfigAccessor.isHighQualityExportUiOpen()) {
            return
        }

        this.exportResolution = exportResolution
        if (normalViewHolder != null && normalViewHolder!!.resolutionText != null) {
            // Level 1 is 720p and level 2 is 1080p; 0 and any other value fall back to 480p.
            val textStr: String = when (exportResolution) {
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
            normalViewHolder!!.resolutionText!!.text = textStr
            // Grey is used only when the resolved string equals "480P" exactly; any other label,
            // or a translated 480p string, gets the highlight colour.
            normalViewHolder?.resolutionText?.setTextColor(ContextCompat.getColor(requireContext(), if (textStr == "480P") R.color.color_9497A1 else R.color.color_FEC426))
            // curResolutionShowType follows the applied level only with the high-quality UI on, so
            // that tryExport checks the right unlock entry.
            if (RemoteConfigAccessor.isHighQualityExportUiOpen()) {
                curResolutionShowType = exportResolution
            }
        }
    }

    /**
     * Waits 500 ms on the Default dispatcher, then unmutes and plays; being on lifecycleScope, a
     * pending start is dropped when the fragment is destroyed.
     */
    fun startPlay() {
        lifecycleScope.launch(Dispatchers.Default) {
            delay(500)
            playerFragment?.mute(false)
            playerFragment?.playerControl?.play()
        }
    }

    /**
     * View holder and panel controller for the editor layout: it binds the views and listeners,
     * keeps one panel per tab position and runs the gallery, music, text, exit and export flows.
     * It implements EditorPanelCallback, much of it with empty methods, and reads and writes the
     * outer fragment's state directly.
     */
    inner class NormalViewHolder(inflater: LayoutInflater, container: ViewGroup) : EditorPanelCallback {
        /**
         * Panel cache keyed by tab position, filled lazily by getPanel.
         */
        var panels = HashMap<Int, IPanel>()

        var tabSelectedListener: TabLayout.OnTabSelectedListener =
            TabSelectListener(this@TemplateMastEditorFragment, this)

        /**
         * Created on first use; both resolution selector paths pass it as the callback for the
         * outcome of a resolution choice.
         */
        val resolutionAdHelper: ResolutionCallback by lazy {
            ExportOptionListener(this, this@TemplateMastEditorFragment)
        }

        /**
         * Set to null by clearExportCallback in onDestroy, so the legacy export chooser gets no
         * callback afterwards.
         */
        var exportResolutionCallback: OnExpItemClickCB? =
            ExportResolutionCallback(this@TemplateMastEditorFragment, this)

        /**
         * Loads a banner while exporting; restoreEditorView releases it.
         */
        val exportingBannerAdHelper = ExportingBannerAdHelper()

        /**
         * Inflated without attaching, because the fragment returns it from onCreateView and the
         * framework attaches it.
         */
        var rootView: View = inflater.inflate(R.layout.module_tool_editor_mast_fragment, container, false)

        var engineContentLayout: RelativeLayout? = null

        var backContainer: ConstraintLayout? = null
        var menuTabs: TabLayout? = null
        var exportButton: Button? = null
        var backButton: ImageView? = null

        var textInputDialog: TextInputDialogFragment? = null
        var textEditIndex = 0
        var panelContainer: FrameLayout? = null

        var loadingContainer: FrameLayout? = null
        var loadingAnimation: LottieAnimationView? = null
        var exportLoadingView: ConstraintLayout? = null
        var exportAnimation: LottieAnimationView? = null
        var exportProgressText: TextView? = null
        var exportHintText: TextView? = null
        var copyText: TextView? = null
        var loadingViewContainer: FrameLayout? = null
        var loadingView: LottieAnimationView? = null
        var resolutionLayout: LinearLayout? = null
        var resolutionText: TextView? = null
        var exportingBannerContainer: LinearLayout? = null

        var watermarkView: View? = null
        var iconCloseWatermark: View? = null
        var iconCloseWatermarkTop: View? = null

        /**
         * Swaps the panels and tabs for the export progress view, starts its looping animation and
         * loads the exporting banner bound to the fragment's lifecycle.
         */
        fun showExportingView() {
            exportLoadingView!!.visibility = View.VISIBLE
            panelContainer!!.visibility = View.GONE
            menuTabs!!.visibility = View.GONE
            exportAnimation!!.playAnimation()
            exportingBannerAdHelper.loadBanner(
                activity,
                exportingBannerContainer!!,
                rootView.findViewById<ImageView>(R.id.iv_ad_default),
                lifecycle
            )
        }

        /**
         * Reverse of showExportingView; called on both Complete and Fail.
         */
        fun restoreEditorView() {
            exportLoadingView!!.visibility = View.GONE
            panelContainer!!.visibility = View.VISIBLE
            menuTabs!!.visibility = View.VISIBLE
            exportingBannerAdHelper.release()
        }

        /**
         * Shows the percentage and switches the hint at 20%. Above it, the hashtag hint is built
         * once, guarded by the copy button's visibility, with "#mAst" highlighted when present. At
         * or below it, the hint names the export resolution and the copy button is hidden.
         */
        @SuppressLint("SetTextI18n")
        fun updateExportProgress(progress: Int) {
            exportProgressText!!.text = "$progress%"
            if (progress > 20) {
                // The visibility check keeps the hint from being rebuilt on every progress tick
                // past 20%.
                if (copyText!!.visibility != View.VISIBLE) {
                    val exportCopyValue: CharSequence = copyHashtagConfig!!.exportCopyValue
                    val hint: String = if (exportCopyValue.isEmpty()) {
                        "Paste #mAst to get more likes"
                    } else {
                        copyHashtagConfig!!.exportCopyValue
                    }
                    // For the default hint "Paste #mAst to get more likes" the tag starts at 6, so
                    // the spans cover 0..6, 6..11 and 11 to the end; a remote hint without "#mAst"
                    // is shown with no spans.
                    val tagIndex = hint.indexOf("#mAst")
                    val builder = SpannableStringBuilder(hint)
                    if (tagIndex >= 0) {
                        val headSpan = ForegroundColorSpan(resources.getColor(R.color.color_EEEEEE))
                        val tagSpan = ForegroundColorSpan(resources.getColor(R.color.color_FEC426))
                        val tailSpan = ForegroundColorSpan(resources.getColor(R.color.color_EEEEEE))
                        builder.setSpan(headSpan, 0, tagIndex, 17)
                        // The span end adds 5, the length of "#mAst".
                        val tagEnd = tagIndex + 5
                        builder.setSpan(tagSpan, tagIndex, tagEnd, 18)
                        builder.setSpan(tailSpan, tagEnd, hint.length, 34)
                    }
                    exportHintText!!.text = builder
                    copyText!!.visibility = View.VISIBLE
                }
                return
            }
            // Resets the colour on each call at or below 20%, since the text has no spans there.
            exportHintText!!.setTextColor(resources.getColor(R.color.color_EEEEEE))
            exportHintText!!.text = when (exportResolution) {
                1 -> "Video exporting in 720P HD"
                2 -> "Video exporting in 1080P Full HD"
                else -> "Your video is being exported"
            }
            copyText!!.visibility = View.GONE
        }

        /**
         * The animation is started whatever visibility is passed, including GONE.
         */
        fun showLoadingAnimation(visibility: Int) {
            loadingContainer!!.visibility = visibility
            loadingAnimation!!.playAnimation()
        }

        /**
         * Adds a selected photo tab at index 0 when the template has image slots; initPanels later
         * places the text tab relative to it.
         */
        fun initTabs() {
            val templateImgLength = mViewModelMast.template.templateImgLength
            // Writes the shared isAddPhotoTab flag, which initPanels recomputes the same way.
            isAddPhotoTab = templateImgLength > 0
            if (isAddPhotoTab) {
                val tab = menuTabs!!.newTab()
                tab.setIcon(R.drawable.module_tool_editor_tab_photo_item)
                tab.setText("")
                menuTabs!!.addTab(tab, 0)
                tab.select()
            }
        }

        /**
         * Chooses the first visible panel: with photos, the text tab at 1 if there are texts, else
         * the gallery at 0; without photos, the text tab at 0; otherwise music at 0. The tab
         * listener is added last, so the selections made here do not reach it.
         */
        fun initPanels() {
            val templateImgLength = mViewModelMast.template.templateImgLength
            isAddPhotoTab = templateImgLength > 0
            if (isAddPhotoTab) {
                // textModelList comes from initTitle, which runs just before on the same coroutine
                // path.
                if (textModelList.size > 0) {
                    addTextTab(1, true)
                    textPanelPos = 1
                } else {
                    val panel = getPanel(0, GalleryPanel::class.java)
                    if (panel != null) {
                        showPanel(panel)
                    }
                    refreshGalleryPanel()
                }
            } else if (textModelList.size > 0) {
                // addTextTab already shows the text panel at 0, so the following showPanel finds
                // it showing and returns.
                addTextTab(0, true)
                textPanelPos = 0
                val panel = getPanel(0, TextPanel::class.java)
                if (panel != null) {
                    showPanel(panel)
                }
            } else {
                val panel = getPanel(0, MusicPanel::class.java)
                if (panel != null) {
                    showPanel(panel)
                }
            }
            // Registered after the initial tabs are selected, so those selections produce no
            // listener callbacks.
            menuTabs!!.addOnTabSelectedListener(tabSelectedListener)
        }

        /**
         * Inserts a text tab at position and, when select is set, selects it and shows the
         * TextPanel cached under that position, creating it if needed.
         */
        fun addTextTab(position: Int, select: Boolean) {
            val tab = menuTabs!!.newTab()
            tab.setIcon(R.drawable.module_tool_editor_tab_text_item)
            tab.setText("")
            menuTabs!!.addTab(tab, position)
            if (select) {
                tab.select()
                // The !! throws if TextPanel cannot be instantiated, or if a different panel type
                // is already cached at that position.
                showPanel(getPanel(position, TextPanel::class.java)!!)
            }
        }

        /**
         * Refreshes the gallery panel at position 0 with the default image list when it is
         * non-empty, otherwise with the gallery output files. The selection cap is the template's
         * image count, or the clip model count when that is below 1. Nothing happens until a panel
         * is cached at 0.
         */
        fun refreshGalleryPanel() {
            val params: GalleryOutParams = mViewModelMast.getGalleryOutParams()
            val files = if (mViewModelMast.getDefaultImageList() != null && mViewModelMast.getDefaultImageList().size > 0) {
                mViewModelMast.getDefaultImageList()
            } else {
                params.files
            }
            // Example: templateImgLength 0 with four clip models gives a limit of 4.
            var templateImgLength = mViewModelMast.template.templateImgLength
            if (templateImgLength < 1) {
                templateImgLength = mViewModelMast.getClipEngineModels().size
            }
            // Reads the cache directly instead of calling getPanel, so this never creates a panel.
            val panel = panels[0] as GalleryPanel?
            if (panel != null) {
                panel.setMaxSelectNum(templateImgLength)
                panel.setClickListener(PreviewItemListener(this@TemplateMastEditorFragment, this, panel))
                panel.updatePreviewUrls(files)
            }
        }

        /**
         * Looks up every view, wires back, export, copy and preview taps, and sizes the preview.
         * The resolution selector is built only when the HD export ad is open. Must run before any
         * method that dereferences these views.
         */
        fun bindViews() {
            engineContentLayout = rootView.findViewById(R.id.rl_engine_content)
            engineContentLayout?.setOnClickListener {
                if (playerFragment != null && !playerFragment!!.playerControl.isPlaying) {
                    playerFragment!!.playerControl.play()
                }
            }
            // Needs engineContentLayout, found two lines above.
            reCalculatePreviewRegion()
            backContainer = rootView.findViewById(R.id.fl_back_container)
            backButton = rootView.findViewById(R.id.iv_back)
            // Reports the back operation and opens the exit dialog; operaResult is set after the
            // dialog call.
            backButton?.setOnClickListener {
                mViewModelMast.reportEditorOperation("back")
                exitEditor()
                operaResult = "back"
            }
            panelContainer = rootView.findViewById(R.id.fl_panel_container)
            menuTabs = rootView.findViewById(R.id.ll_menu_container)
            exportButton = rootView.findViewById(R.id.btn_export)
            exportButton?.setOnClickListener { tryExport() }
            // One input dialog is reused for every text; the TextPanel listener shows it only when
            // it is not already added.
            textInputDialog = TextInputDialogFragment()
            textInputDialog?.textInputListener = TextInputListener(this@TemplateMastEditorFragment,this)
            loadingContainer = rootView.findViewById(R.id.fl_loading_container)
            loadingAnimation = rootView.findViewById(R.id.lav_loading_view)
            loadingAnimation?.repeatCount = LottieDrawable.INFINITE

            exportLoadingView = rootView.findViewById(R.id.cl_export_loading_view)
            exportAnimation = rootView.findViewById(R.id.lav_export_view)
            exportAnimation?.repeatCount = LottieDrawable.INFINITE
            exportProgressText = rootView.findViewById(R.id.tv_export_progress)
            exportHintText = rootView.findViewById(R.id.tv_export_hint)
            copyText = rootView.findViewById(R.id.tv_copy)
            loadingViewContainer = rootView.findViewById(R.id.fl_loading_view_container)
            loadingView = rootView.findViewById(R.id.loading_view)
            loadingView?.repeatCount = LottieDrawable.INFINITE
            // Copies the remote hashtag value and throws if the config is null.
            copyText?.setOnClickListener {
                copyToClipboard(copyHashtagConfig!!.copyValue)
            }


            rootView.findViewById<View>(R.id.iv_exporting_close)
                .setOnClickListener { exitEditor() }

            exportingBannerContainer = rootView.findViewById(R.id.ll_exporting_banner_ad)


            // With the HD export ad closed, resolutionText stays null and setExportResolution
            // changes only the fields.
            if (hdExportHelper.isOpen) {
                resolutionLayout = rootView.findViewById(R.id.ll_resolution)
                resolutionText = rootView.findViewById(R.id.tv_resolution)

                // Initial label before any stored choice: 720p for pro users, 480p otherwise.
                val resolutionStr = if (isPro) {
                    getString(R.string.edit_video_resolution_720p)
                } else {
                    getString(R.string.edit_video_resolution_480p)
                }

                resolutionWatchAdRecordByPro()
                resolutionText?.text = resolutionStr
                resolutionLayout?.visibility = View.VISIBLE

                // The high-quality UI opens the new selector with the unlock map; otherwise the
                // legacy export chooser appears with the ad config's HD type and an exposure
                // report.
                resolutionLayout?.setOnClickListener {
                    if (RemoteConfigAccessor.isHighQualityExportUiOpen()) {
                        HighResolutionHelper.reportQualityClick(this@TemplateMastEditorFragment)
                        HighResolutionHelper.showResolutionSelector(
                            this@TemplateMastEditorFragment,
                            mViewModelMast.coverUrl,
                            "resolution",
                            resolutionWatchAdMap,
                            resolutionAdHelper
                        )
                        return@setOnClickListener
                    }
                    ExportDialogUtils.showExportChooser(
                        requireActivity(),
                        hdExportHelper.hdExportAdConfig.exportHdType,
                        exportResolutionCallback,
                        resolutionWatchAdMap
                    )
                    mViewModelMast.reportResolutionExposure(true)
                }

                // With the high-quality UI on, the last saved resolution is restored into the
                // label; only pro users apply it, so others keep level 0 until they unlock.
                if (RemoteConfigAccessor.isHighQualityExportUiOpen()) {
                    curResolutionShowType = HighResolutionHelper.bindLastResolution(requireContext(), resolutionText)
                    if (isPro) {
                        setExportResolution(curResolutionShowType)
                    }
                }
            }
        }

        /**
         * Returns the panel cached at position i, or creates one by reflection, caches it, binds
         * its listener and returns it. The cache is keyed only by position, so clazz matters only
         * the first time a position is requested.
         */
        internal fun <T> getPanel(i: Int, clazz: Class<T>): T? {
            // A cached panel is returned through an unchecked cast, whatever its real type.
            if (panels.containsKey(i)) {
                return panels[i] as T?
            } else {
                // newInstance needs an accessible no-argument constructor; the two caught failures
                // are logged and give null, and any other exception propagates.
                try {
                    val panel = clazz.newInstance()
                    panels[i] = panel as IPanel
                    bindPanelListener(panel as IPanel)
                    return panel
                } catch (e: InstantiationException) {
                    Logger.e(TAG, "[getPanel] unable to init panel", e)
                } catch (e: IllegalAccessException) {
                    Logger.e(TAG, "[getPanel] class is inaccessible", e)
                }
            }
            return null
        }

        /**
         * Wires panel-specific listeners: text panels get the shared text models and a tap
         * handler, music panels get mode 1 and the music action listener; other panel types get
         * nothing.
         */
        private fun bindPanelListener(panel: IPanel) {
            if (panel is TextPanel) {
                panel.updateTexts(textModelList)
                panel.listener = (object : TextPanel.TextPanelListener {
                    override fun onTextClick(textModel: TextPanel.TextModel, index: Int) {
                            // Prefill rule: a text still equal to one of the originals opens
                            // empty, an edited text opens with its current value.
                            if (!textInputDialog!!.isAdded) {
                                // contains matches any original text, so an edit that equals
                                // another entry's original text also opens empty.
                                if (textArray.contains(textModel.text)) {
                                    textInputDialog!!.inputContent = ""
                                } else {
                                    textInputDialog!!.inputContent = textModel.text
                                }
                                if (fragmentManager != null) {
                                    textInputDialog!!.show(
                                        fragmentManager!!,
                                        "textInput"
                                    )
                                }
                            }
                            // The index and pause are set even when the dialog is already showing.
                            textEditIndex = index
                            playerFragment!!.playerControl.pause()
                    }
                })
                return
            }
            // Gallery panels are not matched here; refreshGalleryPanel sets their click listener.
            if (panel is MusicPanel) {
                panel.mode = 1
                panel.listener = MastPanelActionListener(this@TemplateMastEditorFragment, this, panel)
            }
        }

        /**
         * Keeps at most one panel visible through this path: an already-showing panel is left
         * alone, otherwise every showing panel is dismissed first.
         */
        private fun showPanel(panel: IPanel) {
            if (panel.isShowing()) {
                return
            }
            dismissPanels()
            panel.show(panelContainer!!)
        }

        /**
         * Walks every cached panel, so panels that have never been shown are skipped by isShowing.
         */
        private fun dismissPanels() {
            for (editorPanel in panels.values) {
                if (editorPanel.isShowing()) {
                    editorPanel.dismiss()
                }
            }
        }

        /**
         * Shows the music panel cached at position, creating it on first use.
         */
        internal fun showMusicPanel(position: Int) {
            val panel = getPanel(position, MusicPanel::class.java)
            if (panel != null) {
                showPanel(panel)
            }
        }

        internal fun showTextPanel(position: Int) {
            val panel = getPanel(position, TextPanel::class.java)
            if (panel != null) {
                showPanel(panel)
            }
        }

        /**
         * The gallery is filled only the first time the photo panel is shown; hasInitData prevents
         * refilling on later tab switches.
         */
        internal fun showPhotoPanel(position: Int) {
            val panel = getPanel(position, GalleryPanel::class.java)
            if (panel != null) {
                showPanel(panel)
                if (!panel.hasInitData) {
                    refreshGalleryPanel()
                    panel.hasInitData = true
                }
            }
        }

        /**
         * Opens the template gallery with the non-empty preview paths and the editor's current
         * state. It is ignored while exporting and throttled to one call per second.
         */
        internal fun openGallery(panel: GalleryPanel) {
            if (isExportingVideo) {
                return
            }
            // Set before the fast-click check, so a throttled tap still restarts playback on the
            // next resume.
            isResumePlaying = true
            if (ClickUtils.isFastClick(1000)) return
            // Tells onCloseEditorPage to finish the activity twice.
            isFirstOpen = false
            val files = ArrayList<String>()
            // Empty slots in the preview list are dropped, so the gallery receives only real
            // paths.
            for (path in panel.previewUrlList) {
                if (!TextUtils.isEmpty(path)) {
                    files.add(path)
                }
            }
            val service = ModuleServiceMgr.getService(IGalleryService::class.java)
            // Same limit rule as refreshGalleryPanel: template image count, or the clip model
            // count when below 1.
            var templateImgLength = mViewModelMast.template.templateImgLength
            if (templateImgLength < 1) {
                templateImgLength = mViewModelMast.getClipEngineModels().size
            }
            service.openGalleryForTemplate(
                activity, mViewModelMast.getMusicOutParams(), GalleryOutParams(files, true, false),
                mViewModelMast.getOriginalImageList(), templateImgLength, IGalleryService.TemplateType.Mast, mViewModelMast.template,
                1, mViewModelMast.getCategoryId(), mViewModelMast.getCategoryName(), "edit_page", mViewModelMast.getFromPos(), operation, mViewModelMast.getFrom(), false, mViewModelMast.getSecondTabRecordBean()
            )
        }

        /**
         * Swaps the soundtrack: the player is paused and its stream deactivated around the engine
         * change, the music details are saved in the view model, the operation tag is recorded,
         * and the player seeks to the start 300 ms later.
         */
        internal fun applyMusic(path: String, operationTag: String, musicId: String, musicTitle: String, start: Int, end: Int) {
            pausePlayer()
            if (playerFragment != null) {
                playerFragment!!.onPlayerDeactiveStream()
            }
            // The last argument is -1L.
            mViewModelMast.applyMusic(path, start, end, -1L)
            mViewModelMast.setMusic(path, start, end)
            mViewModelMast.setMusicId(musicId)
            mViewModelMast.setMusicTitle(musicTitle)
            mViewModelMast.setMusicPath(path)
            operation!!.add(operationTag)
            if (playerFragment != null) {
                playerFragment!!.onPlayerActiveStream()
            }
            // Delayed through mHandler, so onDestroy's removeCallbacksAndMessages cancels a seek
            // that has not run yet.
            scheduleSeekToStart()
            isClearMusic = false
            mViewModelMast.reportMusicLibraryResult()
        }

        /**
         * Null checks on both the player and its control, so it is safe to call before the player
         * exists.
         */
        internal fun pausePlayer() {
            if (playerFragment != null && playerFragment!!.playerControl != null) {
                playerFragment!!.playerControl.pause()
            }
        }

        /**
         * Immediate seek to 0, unlike scheduleSeekToStart, which waits 300 ms.
         */
        internal fun rewindPlayer() {
            if (playerFragment != null && playerFragment!!.playerControl != null) {
                playerFragment!!.playerControl.seek(0, true)
            }
        }

        /**
         * The 300 ms wait gives the new music time to settle before the seek.
         */
        internal fun scheduleSeekToStart() {
            mHandler.postDelayed(Runnable { seekToStart() }, 300)
        }

        /**
         * Copies the hashtag as plain text and shows a success toast; activity!! throws if the
         * fragment is detached.
         */
        private fun copyToClipboard(hashTag: String) {
            val clipboard =
                activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("#mAstapp", hashTag)
            clipboard.setPrimaryClip(clip)
            ToastUtils.showToastOnThread(
                activity,
                "mAst: hashtag copied to clipboard.",
                Toast.LENGTH_SHORT,
                ToastUtils.ToastType.SUCCESS
            )
        }

        private fun seekToStart() {
            if (playerFragment != null) {
                playerFragment!!.playerControl.seek(0, true)
            }
        }

        /**
         * From here to setTotalProgress the callback members do nothing or return 0, except
         * setToolBarTranslation, which only logs.
         */
        override fun setStepIndex(index: Int) {

        }

        fun getToolBarHeight(): Int {
            return 0
        }

        override fun setMode(mode: Int) {

        }

        fun setToolBarTranslation(translation: Int) {
            Logger.d(TAG, "setToolBarTranslation: $translation")
        }

        fun onSelected(position: Int) {

        }

        fun getPanelHeight(): Int {
            return 0
        }

        fun setPanelHeight(height: Int) {

        }

        override fun setLooping(looping: Boolean) {

        }

        override fun setMuted(muted: Boolean) {

        }

        fun setToolBarVisibility(visibility: Int) {

        }

        override fun showAnchor(anchor: View) {

        }

        fun onPanelShow() {

        }

        fun onPanelHide() {

        }

        override fun dismissYesNo() {

        }

        override fun setProgress(progress: Int) {

        }

        override fun hideProgress() {

        }

        override fun showProgress() {

        }

        override fun setTotalProgress(total: Int) {

        }


        /**
         * Opens the music picker with the current editor type and music path and the callback that
         * applies the choice. Ignored while exporting, throttled to one call per second, and it
         * records "more" and marks playback for restart.
         */
        internal fun selectMoreMusic(panel: MusicPanel) {
            if (isExportingVideo) {
                return
            }
            if (ClickUtils.isFastClick(1000)) return
            // Recorded only after the fast-click check, so a throttled tap adds no tag.
            operation!!.add("more")
            isResumePlaying = true
            val service = ModuleServiceMgr.getService(IMusicSelectService2::class.java)
            if (service != null) {
                service.startTopMusicSelectActivity(
                    activity, true,
                    mViewModelMast.getEditorType(), mViewModelMast.getMusicPath(),
                    10 * 1000, 30000,
                    MastSelectMoreMusicCallback(this@TemplateMastEditorFragment, this, panel)
                )
            }
        }

        /**
         * Tracks the edit event and opens the popup menu for one photo slot, anchored to the
         * tapped view and bound to the panel, path and index.
         */
        fun onPhotoItemClick(panel: GalleryPanel, path: String, index: Int, view: View) {
            PhotoPanelManager.trackTemplateEdit(
                requireContext(),
                mViewModelMast.template,
                mViewModelMast.getCategoryId(),
                mViewModelMast.getCategoryName()
            )
            PhotoPanelManager.showPopupAt(
                requireContext(),
                panel,
                index,
                view,
                requireView(),
                GalleryActionListener(this@TemplateMastEditorFragment, this, panel, path, index)
            )
        }

        /**
         * Opens the quit-export dialog while exporting, otherwise pauses the engine player and
         * opens the exit dialog. The host activity must implement StateListener, or the cast
         * throws.
         */
        fun exitEditor() {
            // While exporting, the back action goes to showExportQuitDialog and the player is left
            // alone.
            if (isExportingVideo) {
                (requireActivity() as StateListener).showExportQuitDialog()
                return
            }
            // Guards against the engine or its player API not existing yet, as when back is
            // pressed during loading.
            if (mViewModelMast.enginePro != null && mViewModelMast.enginePro.playerApi != null) {
                mViewModelMast.enginePro.playerApi.playerControl.pause()
            }
            (requireActivity() as StateListener).showExitDialog()
        }

        /**
         * Called from onDestroy so that the legacy chooser no longer holds this callback.
         */
        fun clearExportCallback() {
            exportResolutionCallback = null
        }

        /**
         * Export entry point. Pro users export at the current level at once; with the high-quality
         * UI on, a level not yet unlocked opens the selector; otherwise an interstitial may run
         * first.
         */
        private fun tryExport() {
            // Throttles double taps to one export per second.
            if (ClickUtils.isFastClick(1000)) return
            mViewModelMast.reportVideoExportClick()
            if (isPro) {
                startExport(exportResolution)
                return
            }

            // A missing entry counts as locked, since only true passes.
            if (RemoteConfigAccessor.isHighQualityExportUiOpen() && resolutionWatchAdMap[curResolutionShowType] != true) {
                HighResolutionHelper.showResolutionSelector(this@TemplateMastEditorFragment,
                    mViewModelMast.coverUrl,
                    "export",
                    resolutionWatchAdMap,
                    resolutionAdHelper)
                return
            }

            // Reached by non-pro users with the level unlocked or with the high-quality UI off.
            showAdThenExport()
        }

        /**
         * Tries the interstitial at index 0 and starts the export when the ad closes or fails; if
         * showAd returns false, the export starts at once. With no ad eligible it exports
         * directly.
         */
        internal fun showAdThenExport() {
            if (getInterstitialAdHelper()!!.canShowAdAt(0)) {
                AdTriggerReporter.reportTrigger("video_make")
                // Closing the ad starts the export only when ClickUtils does not report a fast
                // click; an ad error always starts it.
                if (!getInterstitialAdHelper()!!.showAd(activity, object : AdListener2() {
                        override fun onAdClosed(item: AdItem?) {
                            if (!ClickUtils.isFastClick(1000)) {
                                startExport(exportResolution)
                            }
                        }

                        override fun onAdError(code: Int) {
                            startExport(exportResolution)
                        }
                    })) {
                    startExport(exportResolution)
                }
                return
            }
            startExport(exportResolution)
        }

        /**
         * Starts the export at resolution and updates state around it: the text edit status comes
         * from the original text count, the export button is disabled until the state observer
         * re-enables it, and the operation tags and an interstitial trigger event are reported.
         */
        internal fun startExport(resolution: Int) {
            // Zero original texts report "none", any texts report "yes", whether or not they were
            // edited.
            if (textArray.size == 0) {
                mViewModelMast.setTextEditStatus("none")
            } else {
                mViewModelMast.setTextEditStatus("yes")
            }
            mViewModelMast.export(resolution, ExportType.normal)

            if (RemoteConfigAccessor.isHighQualityExportUiOpen()) {
                // Saves the fragment's exportResolution field, not the resolution argument.
                HighResolutionHelper.saveLastResolution(exportResolution)
            }

            operation!!.add("export")
            isResumePlaying = true
            // Stays disabled until the export state observer sees Complete or Fail.
            exportButton!!.isEnabled = false
            // Tags are joined with a trailing comma in HashSet order, for example
            // {"more","export"} gives "more,export,".
            val builder = java.lang.StringBuilder()
            for (i in operation!!) {
                builder.append(i).append(",")
            }
            mViewModelMast.reportEditOperation(builder.toString())
            // Logged on every export, whether or not an interstitial was shown.
            val map = HashMap<String, String>()
            map["ad_format"] = "Interstitial"
            map["from"] = "video_make"
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                context,
                "Ad_Trigger_V122",
                map
            )
        }
    }

    /**
     * Holds the log tag used by the Logger calls in this class.
     */
    companion object {
        private const val TAG = "TemplateMastEditorFragment"
    }
}
