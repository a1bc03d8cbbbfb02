/*
 * Hosts the beats-template editor: onCreateView builds a player fragment, hands it to the view
 * model's engine and shows one of three panels per tab, whose listeners push beat, filter and
 * music changes into ViewModelBeatEditor. Each user action also adds a name to the operation set,
 * which export() sends to the view model as a comma-joined string before starting the export.
 * Export progress comes back through stateLiveData, which swaps the panels for the exporting
 * layout and then opens the preview or the failure dialog. Playback restarts through startPlay,
 * and isResumePlaying marks when onResume must call it again after ads, music selection or preview
 * screens.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.common3.LoadingManager
import app.config3.ClickUtils
import appcontext.AppContextHolder
import com.airbnb.lottie.LottieDrawable
import com.dordeno.vivashow.ad.ExportHdAdHelper
import com.dordeno.vivashow.ad.HdExportAdController
import com.dordeno.vivashow.ad.InterstitialAdController
import com.dordeno.vivashow.ad.LocalTemplateAdManager
import com.dordeno.vivashow.ad.WatermarkAdPresenterHelperImpl
import com.dordeno.vivashow.config.ExportErrorConfig
import com.dordeno.vivashow.dialog.BaseRewardDialogFragment
import com.dordeno.vivashow.lib.ad.AdCallback
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.dialog.RewardDialogFragment
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.google.android.material.tabs.TabLayout
import com.lorlavia.mobile.tools.service.editor.MediaItem
import com.lorlavia.mobile.tools.service.music.IMusicSelectService2
import com.lorlavia.mobile.tools.service.music.MusicSelectListener
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.editor.hdexport.ExportItemInfo
import com.lorlavia.mobile.tools.service.tool.editor.hdexport.OnExpItemClickCB
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.selterel.garvotia.module.service.pay.IModulePayService
import com.selterel.garvotia.module.tool.editor.R
import com.selterel.garvotia.module.tool.editor.databinding.ModuleToolEditorTemplateBeatEditorFragmentBinding
import com.selterel.garvotia.module.tool.editor.misc.dialog.ExportDialogUtils
import com.selterel.garvotia.module.tool.editor.misc.panel.BeatsPanel
import com.selterel.garvotia.module.tool.editor.misc.panel.EditorPanel
import com.selterel.garvotia.module.tool.editor.misc.panel.FilterPanel
import com.selterel.garvotia.module.tool.editor.misc.panel.MusicPanel
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ExportState
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ViewModelBeatEditor
import com.selterel.mobile.engineapi.impl.EditPlayerServiceImpl
import com.selterel.mobile.engineapi.player.EditPlayerFragment
import com.selterel.library.widget.component.dialog.CloudExportStateDialogFragment
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Editor for beats templates (EditorType.TemplateBeats, every non-lyric template): a preview
 * player over the current project's storyboard and three panels, beats (effect, beat strength and
 * speed), magic filters and music. Export goes through the HD chooser when the HD switch is open,
 * otherwise through the export interstitial at 480p. The watermark stays unless the user is Pro or
 * removes it with the reward ad.
 */
class TemplateBeatsEditorFragment : Fragment() {

    /**
     * Assigned in onCreateView, so any use before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ModuleToolEditorTemplateBeatEditorFragmentBinding

    /**
     * Created fresh in each onCreateView and reached later by the delayed play coroutine and the
     * handler's delayed pause.
     */
    lateinit var playerFragment: EditPlayerFragment

    /**
     * Scoped to this fragment, so it keeps the loaded project across view recreation; onCreate
     * fills it from the arguments.
     */
    val mViewModelMast: ViewModelBeatEditor by viewModels()

    val watermarkHelper by lazy { provideWatermarkHelper() }

    /**
     * Fetched when the fragment is constructed, not lazily, and drives both the HD chooser
     * decision and the HD reward ad.
     */
    val hdExportHelper: HdExportAdController = ExportHdAdHelper.getOrCreate()

    val compositeDisposable = CompositeDisposable()

    /**
     * True between ExportState.Start and Complete or Fail; it blocks playback, music selection and
     * watermark removal, and changes what back does.
     */
    var isExportingVideo = false

    /**
     * A set, so an action repeated many times is reported once; HashSet iteration gives no fixed
     * order in the report string.
     */
    private val operation = HashSet<String>()

    /**
     * Keyed by tab position so each panel is built once and reused when its tab is selected again.
     */
    private val panels = HashMap<Int, EditorPanel>()

    /**
     * Runs on the main looper; its pending callbacks are dropped in onDestroy.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Set before the user leaves the screen (pause, ad, music picker, preview) and consumed once
     * by onResume.
     */
    private var isResumePlaying = false

    /**
     * Once set, the reward dialog's dismiss listener no longer restarts playback, leaving that to
     * onResume after the ad.
     */
    private var isWatchAd = false

    /**
     * 0 means 480p; HD values come from the chooser's export type and are reused for the preview
     * page and the cancel report.
     */
    private var exportResolution = 0

    private var interstitialAdHelper: InterstitialAdController? = null

    /**
     * One dialog instance is reused for every export failure.
     */
    private val exportStateDialogFragment by lazy { provideExportStateDialog() }

    /**
     * Re-queried on each read; a missing pay service counts as not Pro.
     */
    private val isPro: Boolean
        get() {
            val service = ModuleServiceMgr.getService(IModulePayService::class.java)
            return service != null && service.isPro
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are the editor intent's extras (EditorActivity hands them over as they are).
        mViewModelMast.loadFromBundle(requireArguments())
    }

    /**
     * The player is attached to the engine before the child transaction commits, so the engine
     * already has it when panels start changing the project.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ModuleToolEditorTemplateBeatEditorFragmentBinding.inflate(inflater, container, false)
        playerFragment = EditPlayerServiceImpl().createPlayerFragment() as EditPlayerFragment
        mViewModelMast.engine.setPlayerApi(playerFragment)
        childFragmentManager.beginTransaction()
            .add(R.id.player_view, playerFragment, EditPlayerFragment::class.java.name)
            .commitAllowingStateLoss()
        playerFragment.setLooping(true)
        mViewModelMast.initBeatMusic()

        binding.backIcon.setOnClickListener { onBackClick() }
        // Makes the exporting animation loop for as long as the layout is visible.
        binding.loadingView.repeatCount = LottieDrawable.INFINITE
        initTabs()
        initWatermark()
        binding.exportButton.setOnClickListener {
            // Clicks within 1000 ms of the last one are dropped, so one export is not started
            // twice.
            if (!ClickUtils.isFastClick(1000)) {
                onExportClick()
            }
        }

        // Start pauses the player and hides the panels and tabs; Complete and Fail restore them,
        // but only Complete sets isResumePlaying so playback resumes after returning from the
        // preview.
        mViewModelMast.stateLiveData.observe(viewLifecycleOwner) { bean ->
            when (bean.getExportState()) {
                ExportState.Start -> {
                    isExportingVideo = true
                    playerFragment.onPause()
                    playerFragment.setExporting(true)
                    binding.exportingLayout.root.visibility = View.VISIBLE
                    binding.panelContainer.visibility = View.GONE
                    binding.menuTabs.visibility = View.GONE
                }
                ExportState.Complete -> {
                    isExportingVideo = false
                    isResumePlaying = true
                    restoreViews()
                    // exportResolution was stored by export(), so the preview receives the
                    // resolution actually chosen.
                    mViewModelMast.openPreviewPage(activity, exportResolution)
                }
                ExportState.Fail -> {
                    isExportingVideo = false
                    restoreViews()
                    showExpFailTip(bean.getErrorCode().toLong())
                }
                else -> {}
            }
        }
        // The first play waits 500 ms inside startPlay, giving the player fragment time to attach.
        startPlay()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (isResumePlaying) {
            isResumePlaying = false
            startPlay()
        }
    }

    override fun onPause() {
        super.onPause()
        // Any pause, including opening another activity, makes the next onResume restart playback.
        isResumePlaying = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing handler callbacks drops a pending delayed pause that would otherwise touch the
        // player after destruction.
        compositeDisposable.clear()
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun showExpFailTip(errCode: Long) {
        // The error code is looked up as a string key in the remote config; with no matching entry
        // a fixed generic message is shown instead.
        val config = ExportErrorConfig.getRemoteValue().handleErrorConfig("" + errCode)
        if (config != null) {
            exportStateDialogFragment.setDialogWithConfig(config)
        } else {
            exportStateDialogFragment.setDialogMessage(1114112, "")
        }
        // Uses the parent fragment manager, so the dialog outlives this fragment's child
        // fragments.
        exportStateDialogFragment.show(parentFragmentManager, "localExportFailTip")
    }

    private fun restoreViews() {
        playerFragment.setExporting(false)
        // Re-enables the button that export() disabled, allowing another export after completion
        // or failure.
        binding.exportButton.isEnabled = true
        binding.exportingLayout.root.visibility = View.GONE
        binding.panelContainer.visibility = View.VISIBLE
        binding.menuTabs.visibility = View.VISIBLE
    }

    private fun initTabs() {
        val tabs = binding.menuTabs
        tabs.addTab(tabs.newTab().setText(R.string.str_tools_beats))
        tabs.addTab(tabs.newTab().setText(R.string.str_tools_magic))
        tabs.addTab(tabs.newTab().setText(R.string.str_tools_music))
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                showPanel(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Tabs are added before the listener is attached, so the automatic selection of the first
        // tab fires no callback and the beats panel must be shown here.
        showPanel(0)
    }

    /**
     * Panels are created once per tab and kept: 0 beats, 1 magic filters, 2 music.
     */
    private fun showPanel(position: Int) {
        val panel = panels.getOrPut(position) {
            when (position) {
                // Marks the template's own beat as selected when a template is loaded; otherwise
                // no item is preselected.
                0 -> BeatsPanel().also { beats ->
                    mViewModelMast.template?.let { beats.selectedTtid = it.ttidLong }
                    beats.listener = object : BeatsPanel.BeatsPanelListener {
                        override fun onBeatsChanged(progress: Long) {
                            // Slider progress is scaled to a fraction, for example 50 becomes
                            // 0.5f.
                            mViewModelMast.setVolume(progress / 100f)
                        }

                        override fun onSpeedChanged(progress: Long) {
                            // Speed progress is passed through unscaled, for example 2 becomes
                            // 2.0f.
                            mViewModelMast.setSpeed(progress.toFloat())
                        }

                        override fun onTemplateApplied(template: VidTemplate) {
                            operation.add("beats")
                            mViewModelMast.beatsId = template.ttid
                            mViewModelMast.beatsName = template.title
                            mViewModelMast.applyBeatsEffect(template.filePath)
                            mViewModelMast.reportBeatsClick()
                        }
                    }
                }
                1 -> FilterPanel().also { filter ->
                    filter.listener = object : FilterPanel.OnTemplateSelectedListener {
                        override fun onTemplateSelected(template: VidTemplate) {
                            operation.add("magic")
                            mViewModelMast.magicId = template.ttid
                            mViewModelMast.magicName = template.title
                            mViewModelMast.applyFilterEffect(template.filePath)
                            mViewModelMast.reportMagicClick()
                        }
                    }
                }
                else -> MusicPanel().also { music ->
                    music.listener = MusicPanelListener(this, music)
                }
            }
        }
        // Only one panel stays visible: every other showing panel is dismissed before the chosen
        // one is shown.
        for (other in panels.values) {
            if (other !== panel && other.isShowing()) {
                other.dismiss()
            }
        }
        // Reselecting the current tab leaves the visible panel alone instead of showing it twice.
        if (!panel.isShowing()) {
            panel.show(binding.panelContainer)
        }
    }

    fun selectMoreMusic(panel: MusicPanel) {
        // Ignored during export or within 1000 ms of the previous click.
        if (isExportingVideo || ClickUtils.isFastClick(1000)) {
            return
        }
        operation.add("more")
        // The picker is a separate activity, so returning to this screen restarts playback.
        isResumePlaying = true
        ModuleServiceMgr.getService(IMusicSelectService2::class.java)?.startTopMusicSelectActivity(
            activity, true, mViewModelMast.editorType, mViewModelMast.musicId,
            10 * 1000, mViewModelMast.currentDuration,
            object : MusicSelectListener {
                override fun onSelectMusic(item: MediaItem) {}

                override fun onSelectMusic(item: MediaItem, startPosition: Int, endPosition: Int, lrcPath: String?) {
                    // The picker gives start and end positions; the length is their difference,
                    // for example 2000 to 12000 gives 10000.
                    applyBGMusic(item.path, item.title, item.mediaId, "library", startPosition, endPosition - startPosition)
                    mViewModelMast.reportMusicLibraryResult()
                    // The panel highlight follows the id the view model finds for the chosen path.
                    panel.selectedMusicId = mViewModelMast.findMusicId(item.path)
                }
            }
        )
    }

    /**
     * Puts the track on the data clip and replays from the start.
     */
    fun applyBGMusic(musicUrl: String, musicName: String, musicId: String, musicSource: String, start: Int, length: Int) {
        // The stream is deactivated while the clip's music changes, then reactivated and rewound
        // so playback starts at 0 with the new track.
        playerFragment.onPlayerDeactiveStream()
        mViewModelMast.setMusicSource(musicUrl, start, length)
        mViewModelMast.musicId = musicId
        mViewModelMast.musicName = musicName
        mViewModelMast.applyMusicToClip()
        // The source name, such as "library", is recorded as an operation for the export report.
        operation.add(musicSource)
        playerFragment.onPlayerActiveStream()
        playerFragment.playerControl.seek(0, true)
    }

    private fun initWatermark() {
        // A missing template gives the helper an empty place.
        watermarkHelper.setPlace(mViewModelMast.template?.ttid ?: "")
        watermarkHelper.dismiss()
        // Pro users export without the watermark.
        if (isPro) {
            watermarkHelper.markLogoRemoved()
            binding.watermarkView.visibility = View.GONE
            binding.closeWatermarkIcon.visibility = View.GONE
            binding.closeWatermarkTopIcon.visibility = View.GONE
            return
        }
        binding.watermarkView.visibility = View.VISIBLE
        if (!watermarkHelper.isOpen()) {
            // Without the reward ad the watermark cannot be removed.
            binding.closeWatermarkIcon.visibility = View.GONE
            binding.closeWatermarkTopIcon.visibility = View.GONE
            return
        }
        binding.closeWatermarkIcon.visibility = View.VISIBLE
        binding.closeWatermarkTopIcon.visibility = View.VISIBLE
        binding.closeWatermarkIcon.setOnClickListener { onWatermarkClickListener("logo") }
        binding.closeWatermarkTopIcon.setOnClickListener { onWatermarkClickListener("icon") }
    }

    fun onWatermarkClickListener(from: String) {
        // Event parameters; "from" records which close icon was tapped.
        val map = HashMap<String, String?>()
        map["ttid"] = mViewModelMast.template?.ttid
        map["source"] = "ads"
        if (isExportingVideo) {
            ToastUtils.showToastDuration(AppContextHolder.getContext(), "Loading now, cannot remove Watermark", Toast.LENGTH_SHORT)
        } else {
            showRemoveWatermarkDialog()
        }
        map["from"] = from
        // The click is logged whether or not the dialog opened.
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Remove_Logo_Close_Click_V1_1_4", map)
    }

    /**
     * The reward dialog; watching the ad removes the watermark for this export.
     */
    private fun showRemoveWatermarkDialog() {
        val dialog: BaseRewardDialogFragment = RewardDialogFragment.newInstanceByNewAd("logo")
        dialog.setRewardClickListener {
            // Set on the reward click so the dialog's dismiss does not restart the video that the
            // ad is about to cover.
            isWatchAd = true
            isResumePlaying = true
            // The pause is posted 10 ms later on the main handler rather than run inside the
            // click.
            mHandler.postDelayed({ playerFragment.playerControl.pause() }, 10)
            // If the fragment is no longer attached, no ad is shown.
            val currentActivity = activity ?: return@setRewardClickListener
            // The final callback hides the watermark and both close icons once the ad reports
            // success.
            watermarkHelper.showWithTimeout(currentActivity, BeatsWatermarkAdListener(this), DefaultAdListener(), AdCallback {
                LoadingManager.dismissAll()
                binding.watermarkView.visibility = View.GONE
                binding.closeWatermarkIcon.visibility = View.GONE
                binding.closeWatermarkTopIcon.visibility = View.GONE
            })
        }
        dialog.setRewardDismissListener(RewardDialogFragment.RewardDismissListener {
            if (!isWatchAd) {
                startPlay()
            }
        })
        dialog.show(parentFragmentManager, "rewardWatermark")
    }

    private fun onExportClick() {
        operation.add("export")
        mViewModelMast.reportExportClick()
        // With the HD switch open the chooser handles export; Pro users get no limit, others are
        // offered the reward video for HD.
        if (hdExportHelper.isOpen) {
            ExportDialogUtils.showExportChooser(
                requireActivity(),
                if (isPro) ExportDialogUtils.ACTION_NO_LIMIT else ExportDialogUtils.ACTION_WATCH_VIDEO,
                object : OnExpItemClickCB {
                    override fun onExportFreeItemClick(item: ExportItemInfo) {
                        // Free items export right away with their own type.
                        export(item.exportType)
                    }

                    override fun onResolutionClick(item: ExportItemInfo) {}

                    override fun onWatchVideo(exportType: Int) {
                        showHdExportAd(exportType)
                    }

                    override fun onGotoGpPro(exportType: Int) {
                        // The pay callback is empty, so buying Pro here does not itself start an
                        // export.
                        ModuleServiceMgr.getService(IModulePayService::class.java)
                            ?.startPayActivity(requireActivity(), if (exportType == 1) "720" else "1080", mViewModelMast.template?.ttid) {}
                    }
                }
            )
            return
        }
        val helper = getInterstitialAdHelper()
        // Without a helper or an ad allowed at position 0 the export starts at once at 480p.
        if (helper != null && helper.canShowAdAt(0)) {
            // The export starts from ExportAdListener once the ad is shown or fails.
            helper.showAd(requireActivity(), ExportAdListener(this))
        } else {
            export480VideoAfterAd()
        }
    }

    /**
     * HD (720/1080) needs the reward ad when the user is not Pro; the export runs on reward.
     */
    private fun showHdExportAd(exportType: Int) {
        isResumePlaying = true
        // Captured by both listeners and the reward lambda; only the lambda sets it, and
        // onAdClosed exports only if it ran first.
        var rewarded = false
        hdExportHelper.setExportProgress(exportType)
        LoadingManager.showLoading(activity)
        hdExportHelper.showWithTimeout(activity, object : AdListener3 {
            override fun onAdLoadStart(adLoadInfo: AdLoadInfo?) {}

            override fun onAdFailedToLoad(errorCode: String, errorMessage: String, item: AdItem?, flag: Int) {
                LoadingManager.dismissAll()
                // A load failure only shows a toast; no export starts.
                ToastUtils.showToastDuration(context, AppContextHolder.getContext().getString(R.string.str_watermark_remove_failed), Toast.LENGTH_SHORT)
            }

            override fun onAdLoaded(item: AdItem?, flag: Int) {
                LoadingManager.dismissAll()
            }
        }, object : AdListener2() {
            override fun onAdClosed(item: AdItem?) {
                LoadingManager.dismissAll()
                // Only a granted reward unlocks the HD export.
                if (rewarded) {
                    export(exportType)
                }
            }
        }) {
            rewarded = true
        }
    }

    private fun getInterstitialAdHelper(): InterstitialAdController? {
        // LocalTemplateAdManager.instance is read once and cached for later exports.
        if (interstitialAdHelper == null) {
            interstitialAdHelper = LocalTemplateAdManager.instance
        }
        return interstitialAdHelper
    }

    fun export480VideoAfterAd() {
        // Type 0 is the 480p export used after the interstitial or when no ad is shown.
        export(0)
    }

    private fun export(expHDType: Int) {
        // Stored before export so Complete and a cancel report both see this choice.
        exportResolution = expHDType
        binding.exportButton.isEnabled = false
        val builder = StringBuilder()
        // Every entry is followed by a comma, for example {"beats","export"} gives "beats,export,"
        // in set order.
        for (name in operation) {
            builder.append(name).append(",")
        }
        mViewModelMast.reportEditOperation(builder.toString())
        mViewModelMast.exportWithHdType(expHDType)
    }

    fun startPlay() {
        // lifecycleScope cancels the delayed play if the fragment is destroyed; the exporting
        // check runs after the 500 ms wait, so an export started meanwhile keeps the player
        // stopped.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(500)
            if (!isExportingVideo) {
                playerFragment.mute(false)
                playerFragment.playerControl.play()
            }
        }
    }

    fun onBackClick() {
        // The activity must implement callback.StateListener, or the cast throws
        // ClassCastException.
        if (isExportingVideo) {
            (requireActivity() as callback.StateListener).showExportQuitDialog()
            return
        }
        // Paused while the exit dialog is open; onBackCancel restarts it.
        playerFragment.playerControl.pause()
        (requireActivity() as callback.StateListener).showExitDialog()
    }

    fun onBackCancel() {
        startPlay()
    }

    fun onBackConfirm() {
        // An export is cancelled only if one is running, and the cancel is reported with its
        // resolution first.
        if (isExportingVideo) {
            mViewModelMast.reportExportResult("cancel", exportResolution)
            mViewModelMast.cancelExport()
        }
        // Recorded even when nothing was exporting.
        operation.add("back")
    }

    /**
     * Static factories that supply the lazy watermark helper and export dialog.
     */
    companion object {
        /** Value of the watermark helper's lazy. */
        @JvmStatic
        fun provideWatermarkHelper() = WatermarkAdPresenterHelperImpl.requireInstance()

        /** Value of the export state dialog's lazy. */
        @JvmStatic
        fun provideExportStateDialog() = CloudExportStateDialogFragment()
    }
}
