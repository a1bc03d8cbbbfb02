/*
 * Hosts the editing screen for a template video project taken from a shared project holder, where
 * the user replaces photos, edits template texts, swaps background music, repositions clips and
 * exports the result. Setup runs in order: onViewCreated reads the project and intent extras,
 * initView wires buttons, ads and the resolution row, and initVvc binds the player and builds the
 * tabs whose panels are created on demand and cached by tab position. Edits go straight to the
 * project's source operate API and replay the preview, while the operation set, the resolution
 * unlock map and the adjust state are shared across the handlers. Export flows from the button
 * through optional resolution selection and an interstitial ad into vvcVideoExport, which renders
 * a cover, reports, and hands a listener to the export API. onDestroy destroys the project and
 * releases the holder, so the fragment owns the project once it starts.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import appcontext.AppContextHolder
import org.greenrobot.eventbus.Subscribe
import com.google.android.material.tabs.TabLayout
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.privatra.jallarix.common.MSize
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCExport
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProject
import com.dordeno.engine.component.vvc.vvcsdk.model.MediaMissionModel
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCTextSource
import com.dordeno.engine.component.vvc.vvcsdk.model.VeRange
import com.dordeno.engine.component.vvc.vvcsdk.model.type.VVCSdkType
import com.dordeno.engine.component.vvc.vvcsdk.player.IVVCPlayerStatusListener
import com.dordeno.vivashow.ad.AdSceneTracker
import com.dordeno.vivashow.ad.EditorBackAdPresenter
import com.dordeno.vivashow.ad.ExportHdAdHelper
import com.dordeno.vivashow.ad.HdExportAdController
import com.dordeno.vivashow.ad.InterstitialAdController
import com.dordeno.vivashow.ad.LocalTemplateAdManager
import com.dordeno.vivashow.ad.WatermarkAdPresenterHelperImpl
import com.dordeno.vivashow.base.BaseApp
import com.dordeno.vivashow.base.BaseFragment
import com.dordeno.vivashow.config.CopyHashtagConfig
import com.dordeno.vivashow.config.DevConfig
import com.dordeno.vivashow.config.ExportErrorConfig
import com.dordeno.vivashow.config.ImageProcessConfig
import com.dordeno.vivashow.dialog.RewardDialogFragment
import com.dordeno.vivashow.dialog.VidAlertDialog
import com.dordeno.vivashow.dialog.VidDialog
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.eventbus.PlainEvent
import com.dordeno.vivashow.lib.ad.AdCallback
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.AdPlacementIds
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.tools.service.editor.MediaItem
import com.lorlavia.mobile.tools.service.engine.ExportType
import com.lorlavia.mobile.tools.service.gallery.IGalleryService
import com.lorlavia.mobile.tools.service.mast.ImAstService
import com.lorlavia.mobile.tools.service.music.IMusicSelectService2
import com.lorlavia.mobile.tools.service.music.MusicSelectListener
import com.lorlavia.mobile.tools.service.template.SecondTabRecordBean
import com.lorlavia.mobile.tools.service.template.addSecondTabParams
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.editor.EditorType
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService
import com.lorlavia.mobile.tools.service.tool.editor.hdexport.ExportItemInfo
import com.lorlavia.mobile.tools.service.tool.editor.hdexport.OnExpItemClickCB
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams
import com.selterel.library.widget.component.dialog.CloudExportStateDialogFragment
import com.selterel.mobile.engineapi.api.subtitle.`object`.FakeObject
import com.selterel.garvotia.module.service.ICropModuleService
import com.selterel.garvotia.module.service.RecommendService
import com.selterel.garvotia.module.service.pay.IModulePayService
import com.selterel.garvotia.module.tool.editor.R
import com.selterel.garvotia.module.tool.editor.databinding.ModuleToolEditorVvcFragmentBinding
import com.selterel.garvotia.module.tool.editor.misc.adapter.TemplatePreviewAdapter
import com.selterel.garvotia.module.tool.editor.misc.dialog.GotoCutEditDialog
import com.selterel.garvotia.module.tool.editor.misc.dialog.ExportDialogUtils
import com.selterel.garvotia.module.tool.editor.misc.dialog.DialogActionListener
import com.selterel.garvotia.module.tool.editor.misc.manager.ExportQuitDialogHelper
import com.selterel.garvotia.module.tool.editor.misc.manager.PlaybackCallback
import com.selterel.garvotia.module.tool.editor.misc.manager.EditorAnalytics
import com.selterel.garvotia.module.tool.editor.misc.manager.ExportingBannerAdHelper
import com.selterel.garvotia.module.tool.editor.misc.manager.HighResolutionHelper
import com.selterel.garvotia.module.tool.editor.misc.manager.PhotoPanelManager
import com.selterel.garvotia.module.tool.editor.misc.manager.ResolutionCallback
import com.selterel.garvotia.module.tool.editor.misc.panel.AdjustItem
import com.selterel.garvotia.module.tool.editor.misc.panel.AdjustPanel
import com.selterel.garvotia.module.tool.editor.misc.panel.EditorPanel as IPanel
import com.selterel.garvotia.module.tool.editor.misc.panel.MusicPanel
import com.selterel.garvotia.module.tool.editor.misc.panel.GalleryPanel as PhotoPanel
import com.selterel.garvotia.module.tool.editor.misc.panel.TextPanel
import com.selterel.garvotia.module.tool.editor.misc.panel.UpdateVVCSourceItem
import com.dordeno.mobile.cloud.template.page.component.TextInputDialogFragment
import com.selterel.garvotia.module.tool.editor.misc.widget.scale.ScaleAndRotateLayout
import app.cache2.MusicDbManager
import app.media3.MediaEnv
import app.bgm.BaseExporter
import app.crash.FileUtils2
import app.crash.PathConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common3.LoadingManager
import app.log.Logger
import com.selterel.mobile.engineapi.api.IEngineService
import app.editor.ProjectHolder
import app.json.RemoteConfigManager
import app.activity.TemplateReporter
import app.storage.StoragePaths
import app.config3.AppConfig
import app.config3.ClickUtils
import app.config3.DimenUtils
import app.config3.ViewUtils
import app.media3.HwCodecUtils
import watermark.WatermarkIdlWrapper
import java.text.DecimalFormat
import java.util.LinkedList
import kotlin.math.min

/**
 * Owns the project for its lifetime: onDestroy calls the project's onDestroy and releases the
 * holder, so the project must not be used elsewhere after this fragment goes away.
 */
class TemplateVVCEditorFragment: BaseFragment<ModuleToolEditorVvcFragmentBinding>(ModuleToolEditorVvcFragmentBinding::inflate) {

    @JvmField
    val TAG  = "TemplateVVCEditorFragment"
    /**
     * TEXT sources in project order, filled by initTabView; a TextModel's startPos indexes into
     * this list, so text input is ignored while it is still null.
     */
    var effectInfos:List<VVCSourceModel>? = null
    /**
     * Taken from the project holder in onViewCreated and set to null in onDestroy; every later use
     * goes through ?. so calls made after destruction do nothing.
     */
    var vvcProjectManager: IVVCProject? = null
    var vidTemplate:VidTemplate? = null
    /**
     * Empty when the project throws or returns null for its path, which finishes the activity;
     * otherwise its base name prefixes the cover image file name.
     */
    var projectPath = ""

    private var templateCategoryId: String? = null
    private var templateCategoryName: String? = null
    /**
     * Photo paths from the intent; a non-empty list adds the photo tab, a gallery result replaces
     * it, and a crop result overwrites one entry in place.
     */
    private var medias: ArrayList<String>? = null
    private var llResolution: LinearLayout? = null
    private var tvResolution: TextView? = null

    private val exportStateDialogFragment by lazy {
        provideExportStateDialog()
    }
    /**
     * Passed as the video path of the upload parameters built in onExportSuccess.
     */
    var localExportPath:String? = null
    private val hdExportHelper : HdExportAdController = ExportHdAdHelper.getOrCreate()
    /**
     * -1 means no source position; every report adds the "pos" key only when this is zero or more.
     */
    private var templateFromPos = -1
    private var templateFrom: String? = null
    private var secondTabRecordBean: SecondTabRecordBean? = null

    private var operaResult = ""
    var isClearMusic = false
    /**
     * Action names gathered for the operation report ("back", "more", "picture", "text",
     * "export"); being a set, each name appears at most once, and the join order follows set
     * iteration, so {"text","export"} may be reported as "export,text," with a trailing comma.
     */
    val operation = HashSet<String>()

    private val exportingBannerAdHelper by lazy {
        provideExportingBannerAdHelper()
    }
    private var cropImageSourcePath: String? = ""
    /**
     * Media index of the photo chosen for cropping; the crop result is dropped when this is null
     * or outside the current media list.
     */
    private var clickCropPosition: Int? = null
    private var defaultImageList: ArrayList<String>? = null

    /**
     * Created right after the project is read, before the path check; if the project is missing
     * this stays uninitialized, so backCancelExport and vvcVideoExport must not run in that case.
     */
    private lateinit var vvcExportApi: IVVCExport

    /**
     * Set to true inside vvcVideoExport before the cover render is awaited; back, music, gallery,
     * text input and watermark removal check it and refuse or switch to the cancel dialog.
     */
    var isExportingVideo = false
    /**
     * onResume consumes this flag, calls onExportSuccess and skips the rest of its own work for
     * that resume.
     */
    var needGotoNextPageOnResume = false
    private var strCoverURL: String? = null
    private var isAddPhotoTab = true
    private var textInputDialog: TextInputDialogFragment? = null
    /**
     * Running transform shown by the scale-and-rotate layout: lastScale is the product of all
     * pinch factors, the shifts are fractions of the preview size, and lastRotate is the negated
     * engine z angle.
     */
    private var lastScale = 1f
    private var lastRotate = 0f
    private var lastShiftX = 0f
    private var lastShiftY = 0f
    /**
     * Clip currently under adjustment; transform callbacks write into its position info and do
     * nothing while it is null.
     */
    private var curUpdateVVCSourceItem: UpdateVVCSourceItem? = null
    /**
     * Adjusted clips keyed by adjust-list index; only the first item recorded for an index is
     * kept, and the reset callback walks the values in insertion order to restore each one.
     */
    private val updateVVCSourceItemMap: MutableMap<Int, UpdateVVCSourceItem> = LinkedHashMap()
    private var curTextModel: TextPanel.TextModel? = null
    /**
     * Row in the text panel that was last tapped; the text input handler marks only this row as
     * edited and selected.
     */
    private var curTitlePos = 0

    private var mSurfaceSize: MSize? = null
    /**
     * Original template texts; a tapped model whose text is still one of these opens the input
     * dialog empty instead of prefilled.
     */
    private val textArray = ArrayList<String>()
    /**
     * One model per text entry of every TEXT source, built once in initTabView and handed to each
     * new text panel.
     */
    private val textModelList = ArrayList<TextPanel.TextModel>()
    /**
     * Tab position of the text panel, 1 when a photo tab precedes it and 0 otherwise.
     */
    private var textPanelPos = 0
    /**
     * Panels cached by tab position, so a tab switch reuses the same panel instance and its state;
     * dismissPanel hides every cached one.
     */
    private val panelMap = HashMap<Int, IPanel>()
    private var copyHashtagConfig: CopyHashtagConfig? = null

    var isResumePlaying = false
    /**
     * Makes the next onResume report the page-enter event; it starts true and is set again after
     * opening the gallery, so returning from the gallery reports again.
     */
    private var isNeedEnterPage = true
    private var vidAlertDialog: VidDialog? = null
    /**
     * Turns false once the gallery has been opened from this page, which makes onCloseEditorPage
     * call finish a second time.
     */
    private var isFirstOpen = true

    val watermarkHelper: WatermarkAdPresenterHelperImpl by lazy {
        provideWatermarkHelper()
    }
    internal val interstitialAdHelper: InterstitialAdController by lazy {
        getInterstitialAdHelperInstance()
    }

    /**
     * May be null when no pay module is registered, in which case isPro is false.
     */
    private val payService: IModulePayService? = ModuleServiceMgr.getService(IModulePayService::class.java)
    /**
     * Milliseconds between export start and showing the quit dialog; reported as cancelCostTime
     * only when positive and the result is "cancel".
     */
    private var exportCancelDuration = 0L
    private var startExportTime = 0L
    /**
     * Resolution unlock state keyed 0, 1, 2 (480, 720, 1080 per getResolution);
     * setExportResolution marks every chosen key true and a pro user gets all three.
     */
    private val resolutionWatchAdMap = mutableMapOf<Int, Boolean>()
    /**
     * Set by the HD reward callback and consumed when the ad closes, so the resolution is applied
     * only when the reward was earned.
     */
    private var hadHdReward: Boolean = false
    /**
     * Resolution last shown by the selector feature, starting at 1; onExportBtnClick opens the
     * selector when this key is not unlocked.
     */
    private var curResolutionShowType = 1
    /**
     * Resolution the user wanted before leaving for the pay screen; applied on the next resume if
     * the user is then pro.
     */
    private var beforeGetProResolutionType = 1
    private var needCheckSubResultOnResume = false
    private var hasAdjusted = false
    private var hasCropped = false
    var exportResolution = 0
    /**
     * Set to false when an export starts; the export button returns at once while it is false.
     */
    var canExport = true
    /**
     * Set when the watermark reward flow begins; each onResume hides all watermark views once the
     * helper reports the ad ready, and then clears it.
     */
    private var needCheckAd = false
    /**
     * True right after the adjust panel auto-clicks its first preview, so that automatic click is
     * not reported as a "photo" operation.
     */
    private var isFirstDefault = false
    private var needShowUnlock = true
    private val resolutionCallback: ResolutionCallback by lazy {
        object : ResolutionCallback {
            // A resolution not unlocked yet: the HD reward ad is offered for it.
            override fun onSelected(progress: Int) {
                showHdExportAd(progress, true)
            }

            /**
             * Confirming in the resolution selector goes through the interstitial path rather than
             * straight to the export.
             */
            override fun onConfirmed() {
                toExportVideo()
            }

            /**
             * Applies a resolution picked in the selector without an ad, which also marks it
             * unlocked.
             */
            override fun setResolution(progress: Int) {
                setExportResolution(progress)
            }
        }
    }
    private var isWatchAd = false

    /**
     * False whenever the pay service is absent.
     */
    val isPro: Boolean
        get() = payService != null && payService.isPro

    /**
     * Registered while the fragment is resumed (see initVvc), this keeps the preview playing
     * outside adjust mode.
     */
    private val playerStatusListener = IVVCPlayerStatusListener { playerStatus, _ ->
        when (playerStatus) {
            IVVCPlayerStatusListener.PlayerStatus.STATUS_READY -> {
                // The adjust button is visible only in adjust mode, so a ready player auto-plays
                // only when the user is not positioning a clip.
                if (View.GONE == binding.btnExportAdjust.visibility) {
                    vvcProjectManager?.vvcPlayerAPI?.play()
                }
            }
            IVVCPlayerStatusListener.PlayerStatus.STATUS_STOP -> {
                // Restarting on stop makes the preview loop for as long as the listener is
                // registered.
                vvcProjectManager?.vvcPlayerAPI?.play()
            }
            else -> {
            }
        }
    }

    /**
     * Maps a tab position to a panel from which tabs exist: with photo, text and music tabs the
     * positions are 0 photo, 1 text, 2 music; without photos but with texts, 0 text and 1 music;
     * with neither, 0 is music.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            val position = tab.position
            when (position) {
                0 -> {
                    if (isAddPhotoTab) {
                        onPhotoTabClick(position)
                    } else if (!effectInfos.isNullOrEmpty()) {
                        onTextTabClick(position)
                    } else {
                        onMusicTabClick(position)
                    }
                }
                1 -> {
                    // A tab count of 3 means photo, text and music are all present, so position 1
                    // is the text tab.
                    if (binding.llMenuContainer.tabCount == 3) {
                        onTextTabClick(position)
                    } else {
                        onMusicTabClick(position)
                    }
                }
                2 -> onMusicTabClick(position)
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }
    }

    /**
     * Registers on the global bus so onCloseEditorPage receives events; onDestroy unregisters. The
     * hashtag config is read once here and later dereferenced with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusModules.getGlobalBus().register(this)
        copyHashtagConfig = CopyHashtagConfig.getRemoteValue()
    }

    override fun afterInject() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val intent = activity?.intent

        val projectConfigProvider = ProjectHolder.SingletonHolder.INSTANCE
        // Without a project the activity finishes and nothing else is set up, including the player
        // binding and the tabs.
        if (projectConfigProvider.getVvcProject() == null) {
            activity?.finish()
        } else {

            vvcProjectManager = projectConfigProvider.getVvcProject()

            // The path getter may throw; any exception is turned into an empty path, which the
            // check below treats as fatal.
            projectPath = try {
                vvcProjectManager!!.projectPath ?: ""
            } catch (e: Exception) {
                ""
            }
            vvcExportApi = vvcProjectManager!!.createExportAPI()

            if (TextUtils.isEmpty(projectPath)) {
                ToastUtils.showToastDuration(activity, "projectPath is empty!", Toast.LENGTH_SHORT)
                activity?.finish()
            } else {
                // Intent extras hold the template, default images, category, source and its
                // position, the chosen media and the second-tab record, which are later forwarded
                // to gallery, crop, pay and report calls.
                vidTemplate = intent?.getParcelableExtra(VidTemplate::class.java.name)
                defaultImageList = intent?.getStringArrayListExtra("ARG_DEFAULT_IMAGE_LIST")
                templateCategoryId = intent?.getStringExtra("template_category_id")
                templateCategoryName = intent?.getStringExtra("template_category_name")
                templateFrom = intent?.getStringExtra("template_from")
                templateFromPos = intent?.getIntExtra("template_from_pos", -1) ?: -1
                medias = intent?.getStringArrayListExtra("medias")
                secondTabRecordBean = intent?.getSerializableExtra(SecondTabRecordBean::class.java.name) as SecondTabRecordBean?

                exportStateDialogFragment.setCloudOperatorListener(object : CloudExportStateDialogFragment.CloudOperatorListener {
                    override fun onStillMake() {
                    }

                    override fun onRetry() {

                    }

                    override fun onReselect() {
                        ModuleServiceMgr.getService(IGalleryService::class.java)
                            .openVvcGalleryForResult(activity, null, defaultImageList, medias?.size ?: 0,
                                vidTemplate, templateCategoryId, templateCategoryName, "edit_page", templateFromPos,
                                REQUEST_CODE, templateFrom, false, secondTabRecordBean)
                    }

                    override fun onQuit() {
                        activity!!.finish()
                    }
                })
                // initView attaches the tab listener before initVvc adds tabs; TabLayout selects
                // the first tab added, so that first selection reaches the listener and opens its
                // panel.
                initView()

                initVvc()
            }
        }
    }

    /**
     * Binds the preview view to the player, records the default music, builds the tabs and
     * installs the lifecycle observer; it does nothing when the project has no player API.
     */
    private fun initVvc() {
        vvcProjectManager?.vvcPlayerAPI?.let {
            vvcProjectManager!!.vvcPlayerAPI.bindPlayer(binding.previewview, 0)
            vvcProjectManager!!.vvcPlayerAPI.setASyncPlayer(DevConfig.isAsyncPlayerEnable())
            getBGM()
            initTabView()

            // Registering on resume and unregistering on pause keeps the looping status listener
            // from restarting playback while the page is in the background.
            lifecycle.addObserver(object:DefaultLifecycleObserver{
                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                    vvcProjectManager?.vvcPlayerAPI?.registerListener(playerStatusListener)
                    // Plays on resume unless adjust mode is active, where the preview stays paused
                    // on the clip being edited.
                    binding.btnExportAdjust?.let {
                        if (View.GONE == it.visibility) {
                            vvcProjectManager?.vvcPlayerAPI?.play()
                        } else {
                            vvcProjectManager?.vvcPlayerAPI?.pause()
                        }
                    }
                }

                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                    vvcProjectManager?.vvcPlayerAPI?.pause()
                    vvcProjectManager?.vvcPlayerAPI?.unregisterListener(playerStatusListener)
                }
            })
        }
    }

    /**
     * Remembers the first BGM source's path and source range so the music reset can reapply them;
     * if the range is null the length stays -1 and the start 0.
     */
    private fun getBGM() {
        if (vvcProjectManager != null) {
            val bgmSourceModel = vvcProjectManager?.vvcSourceOperateAPI?.allListData?.filter {
                it.sourceType == VVCSdkType.VVCSourceType.BGMMUSIC
            }
            if (!bgmSourceModel.isNullOrEmpty()) {
                defMusicPath = bgmSourceModel[0].path
                bgmSourceModel[0].srcRange?.let {
                    defMusicStart = it.getmPosition()
                    defMusicLength = it.getmTimeLength()
                }
            }
        }
    }

    /**
     * Inserts a text tab at pos; with showImmediately the tab is selected and the text panel for
     * that position is created and shown.
     */
    private fun addTextPanel(pos: Int, showImmediately: Boolean) {
        val tab = binding.llMenuContainer.newTab()
        tab.setIcon(R.drawable.module_tool_editor_tab_text_item)
        tab.text = ""
        binding.llMenuContainer.addTab(tab, pos)
        if (showImmediately) {
            tab.select()
            // getPanel returns null only when reflection fails, which would throw here.
            showPanel(getPanel(pos, TextPanel::class.java)!!)
        }
    }

    /**
     * Restores the watermark views that getLastWatermarkStatus hid before adjust mode: 1 brings
     * back the watermark, 2 brings back both close icons, and 3 restores nothing.
     */
    private fun afterAdjustShowWatermark(lastWatermarkStatus: Int) {
        when (lastWatermarkStatus) {
            1 -> binding.viewWatermark.visibility = View.VISIBLE
            2 -> {
                binding.iconCloseWatermark.visibility = View.VISIBLE
                binding.iconCloseWatermarkTop.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Sizes the preview container: the available area is the screen width by the screen height
     * minus 291dp, and the project aspect comes from the template or falls back to 9:16 when
     * either dimension is 0.
     */
    private fun reCalculatePreviewRegion(){
        val visibleScreenSize = MSize(
            ViewUtils.getScreenWidth(context),
            ViewUtils.getScreenHeight(context) - DimenUtils.dpToPx(context, 291f)
        )
        val defSize = MSize(9, 16)
        val template = vidTemplate
        val projectSize = if (template != null && template.width != 0 && template.height != 0) {
            MSize(template.width, template.height)
        } else {
            defSize
        }
        // fitSize result is kept in mSurfaceSize and copied into the container's layout params;
        // the params object is mutated without a new setLayoutParams call.
        mSurfaceSize = HwCodecUtils.fitSize(projectSize, visibleScreenSize)
        val layoutParams = binding.rlEngineContent.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = mSurfaceSize!!.width
        layoutParams.height = mSurfaceSize!!.height
    }

    /**
     * Builds the photo and text tabs and one text model per text entry; the photo tab exists only
     * when the intent carried at least one media path.
     */
    private fun initTabView() {
        isAddPhotoTab = (medias?.size ?: 0) > 0

        if (isAddPhotoTab) {
            val tab = binding.llMenuContainer.newTab()
            tab.setIcon(R.drawable.module_tool_editor_tab_photo_item)
            tab.text = ""
            binding.llMenuContainer.addTab(tab, 0)
        }
        effectInfos = vvcProjectManager?.vvcSourceOperateAPI?.allListData?.filter {
            it.sourceType == VVCSdkType.VVCSourceType.TEXT
        }
        if (effectInfos?.isNotEmpty() == true) {
            val size = effectInfos!!.size
            // Flattens every TEXT source's entries: sources with 2 and 1 entries give models
            // (0,0), (0,1) and (1,0), and only (0,0) starts selected.
            for (i in 0..size - 1) {
                val textListSize = effectInfos!![i].textSourceList.size
                for (j in 0..textListSize - 1) {
                    textArray.add((effectInfos!![i].textSourceList[j] as VVCTextSource).text)
                    val textModel = TextPanel.TextModel()
                    textModel.selected = i == 0 && j == 0
                    textModel.text = (effectInfos!![i].textSourceList[j] as VVCTextSource).text
                    // startPos holds the source index and endPos the text index within it.
                    textModel.startPos = i
                    textModel.endPos = j
                    textModelList.add(textModel)
                }
            }

            // With a photo tab the text tab goes to position 1; otherwise it takes position 0 and
            // is shown at once.
            if (isAddPhotoTab) {
                addTextPanel(1, true)
                textPanelPos = 1
            } else {
                addTextPanel(0, true)
                textPanelPos = 0
                getPanel(0, TextPanel::class.java)?.let { showPanel(it) }
            }
        }
        // With photos but no texts the photo tab is selected explicitly, which opens the photo
        // panel through the tab listener.
        if (isAddPhotoTab && (effectInfos == null || effectInfos!!.isEmpty())) {
            binding.llMenuContainer.selectTab(binding.llMenuContainer.getTabAt(0))
        }
    }

    /**
     * Prefers the template's showImg and falls back to the processed icon URL when showImg is null
     * or empty.
     */
    private fun getResolutionCoverUrl(): String {
        return if (vidTemplate?.showImg.isNullOrEmpty()) {
            ImageProcessConfig.processImageUrl(vidTemplate?.icon.orEmpty())
        } else {
            vidTemplate?.showImg.orEmpty()
        }
    }

    /**
     * A pro user gets every resolution unlocked, so the selector never asks for an ad.
     */
    private fun resolutionWatchAdRecordByPro() {
        if (isPro) {
            resolutionWatchAdMap[0] = true
            resolutionWatchAdMap[1] = true
            resolutionWatchAdMap[2] = true
        }
    }

    /**
     * Wires buttons, the tab listener, the adjust transform listener, the preview size, the ads,
     * the default export resolution and the optional resolution row.
     */
    private fun initView() {
        binding.btnExport.setOnClickListener {
            onExportBtnClick()
        }

        // Both export animations loop until the views are hidden.
        binding.layoutIncl.exportView.repeatCount = Animation.INFINITE
        binding.loadingView.repeatCount = Animation.INFINITE
        binding.ivBack.setOnClickListener {
            reportNormalClickEvent("back")
            // During an export the back button asks whether to cancel instead of opening the leave
            // dialog.
            if (isExportingVideo) {
                backCancelExport()
            } else {
                back()
                operaResult = "back"
            }
        }
        binding.layoutIncl.copy.setOnClickListener {
            // copyHashtagConfig was set in onCreate; a null remote value would throw here.
            copyClipboard(copyHashtagConfig!!.copyValue)
        }
        binding.layoutIncl.exportingClose.setOnClickListener {
            backCancelExport()
        }
        binding.llMenuContainer.addOnTabSelectedListener(tabSelectedListener)
        setSarLayoutListener()
        reCalculatePreviewRegion()
        initAd()
        initLocalTemplateOnExportAd()
        initWatermarkAd()

        initExportHdAd()
        // The default is 0 (480) for free users and 1 (720) for pro; setExportResolution marks it
        // unlocked, so a free user starts with 480 usable.
        setExportResolution(if (isPro) 1 else 0)
        resolutionWatchAdRecordByPro()

        // The resolution row is looked up and shown only when the HD export helper is open;
        // otherwise llResolution stays null and every later ?. on it is skipped.
        if (hdExportHelper.isOpen) {
            llResolution = view?.findViewById<LinearLayout>(R.id.ll_resolution)
            tvResolution = view?.findViewById<TextView>(R.id.tv_resolution)
            tvResolution?.text = getString(if (isPro) R.string.edit_video_resolution_720p else R.string.edit_video_resolution_480p)
            llResolution?.let {
                it.visibility = View.VISIBLE
                it.setOnClickListener {
                    // With the selector feature on, the newer selector is shown; otherwise the
                    // older chooser is shown and its exposure reported.
                    if (HighResolutionHelper.isFeatureEnabled()) {
                        HighResolutionHelper.reportQualityClick(this)
                        HighResolutionHelper.showResolutionSelector(this, getResolutionCoverUrl(), "resolution", resolutionWatchAdMap, resolutionCallback)
                    } else {
                        ExportDialogUtils.showExportChooser(requireActivity(), hdExportHelper.hdExportAdConfig.exportHdType, exportResolutionCallback, resolutionWatchAdMap)
                        recordHdExposure(true)
                    }
                }
            }
            // The selector feature restores the last saved resolution into the label; only a pro
            // user has it applied, while a free user keeps the default and meets the selector when
            // that type is locked.
            if (HighResolutionHelper.isFeatureEnabled()) {
                curResolutionShowType = HighResolutionHelper.bindLastResolution(requireContext(), tvResolution)
                if (isPro){
                    setExportResolution(curResolutionShowType)
                }
            }
        }
    }

    /**
     * Callbacks of the older resolution chooser; cleared in onDestroy.
     */
    private var exportResolutionCallback : OnExpItemClickCB? = object : OnExpItemClickCB{
        override fun onExportFreeItemClick(exportItem: ExportItemInfo) {
            setExportResolution(exportItem.exportType)
        }

        // Only reports the click; the resolution itself is set through onExportFreeItemClick or
        // the reward flow.
        override fun onResolutionClick(exportItem: ExportItemInfo) {
            recordResolutionClick(getResolution(exportItem.exportType))
        }

        override fun onWatchVideo(type: Int) {
            showHdExportAd(type)
        }

        // Remembers the wanted type so onResume can apply it if the purchase made the user pro;
        // type 1 sends "720" and any other type "1080" to the pay screen.
        override fun onGotoGpPro(type: Int) {
            needCheckSubResultOnResume = true
            beforeGetProResolutionType = type
            val code = if (type == 1) "720" else "1080"
            payService?.startPayActivity(requireActivity(), code, vidTemplate?.ttid) {
                // When the pay callback runs, the resume check is dropped and the chooser is
                // reopened, or the go-pro dialog is shown when the HD type is 3.
                needCheckSubResultOnResume = false
                val exportHdType = hdExportHelper.hdExportAdConfig.exportHdType
                if (3 == exportHdType) {
                    ExportDialogUtils.showGoProDialog(exportHdType, type, requireActivity(), this)
                } else {
                    llResolution?.callOnClick()
                }
            }
        }
    }

    /**
     * Reports a resolution click with the HD parameter set plus the chosen resolution label.
     */
    fun recordResolutionClick(resolution:String?) {
        val params = getRecordHdParams()
        params["resolution"] = resolution
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Export_Resolution_Click_V1_2_9", params)
    }

    /**
     * Maps export type to its label: 1 to "720", 2 to "1080", any other value, including 0 and
     * negatives, to "480".
     */
    internal fun getResolution(exportType: Int):String{
        return when(exportType){
            1 -> "720"
            2 -> "1080"
            else -> "480"
        }
    }

    /**
     * Reverses showExportView and releases the exporting banner ad.
     */
    internal fun dismissExportView() {
        binding.layoutIncl.exportLoadingView.visibility = View.GONE
        binding.flPanelContainer.visibility = View.VISIBLE
        binding.llMenuContainer.visibility = View.VISIBLE
        exportingBannerAdHelper.release()
    }

    /**
     * Opening back while the leave dialog is already showing only dismisses it. Confirming adds
     * "back" to the operation set, reports all operations and lets the back ad presenter handle
     * leaving.
     */
    fun back() {
        if (vidAlertDialog != null && vidAlertDialog!!.isShow) {
            vidAlertDialog?.dismiss()
            return
        }
        val builder = VidAlertDialog.Builder()
        builder.cancelable = true
        builder.hasTitle = true
        builder.title = getString(R.string.str_tools_edit)
        builder.message = getString(R.string.str_tools_back_remove_video)
        builder.hasLeftButton = true
        builder.rightButtonText = getString(R.string.str_tools_back_remove_cancel)
        builder.rightButtonListener = VvcDialogCallback()
        builder.leftButtonText = getString(R.string.str_tools_back_remove_enter)
        builder.leftButtonListener = VidDialog.ButtonClickListener {
            operation.add("back")
            val operations = StringBuilder()
            for (action in operation) {
                operations.append(action)
                operations.append(",")
            }
            reportEditorOperator(operations.toString())
            EditorBackAdPresenter.handleBack(requireActivity())
        }
        vidAlertDialog = builder.build()
        // The dismiss listener and the right-button listener are separate helper objects used by
        // this dialog.
        vidAlertDialog!!.setOnDissmissListener(TemplateFragmentDismissListener())
        vidAlertDialog?.show(parentFragmentManager)
    }

    /**
     * Called by the host on system back; during export it opens the cancel dialog instead of the
     * leave dialog.
     */
    fun onBackPressed() {
        if (isExportingVideo) {
            backCancelExport()
            return
        }
        back()
        operaResult = "back"
    }

    /**
     * Handles return from other screens: a pending next page wins and ends the method, then the
     * watermark ad check, the page-enter report and the pay result run in that order.
     */
    override fun onResume() {
        super.onResume()
        if (needGotoNextPageOnResume) {
            needGotoNextPageOnResume = false
            onExportSuccess()
            return
        }
        if (needCheckAd) {
            if (watermarkHelper.isAdReady()) {
                needCheckAd = false
                binding.viewWatermark.visibility = View.GONE
                binding.iconCloseWatermark.visibility = View.GONE
                binding.iconCloseWatermarkTop.visibility = View.GONE
            }
        }
        if (isNeedEnterPage) {
            reportEnterEditorTemplatePage()
            isNeedEnterPage = false
        }
        // Only a user who became pro gets the remembered resolution and a full unlock; otherwise
        // the flag is cleared and nothing changes.
        if (needCheckSubResultOnResume){
            if (isPro){
                setExportResolution(beforeGetProResolutionType)
                resolutionWatchAdRecordByPro()
            }
            needCheckSubResultOnResume = false
        }
    }

    /**
     * Gallery results refresh the photo previews; crop results replace one photo and rebuild the
     * clips; returning with RESULT_CODE_BACK_TO_EDIT reloads the interstitial ad.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (REQUEST_CODE == requestCode && data != null) {
            medias = data.getStringArrayListExtra("medias")
            // With needReplace false, replaceAll only refreshes the photo panel previews.
            replaceAll(false, medias)
        } else if (REQUEST_CODE_FOR_CROP == requestCode && data != null) {
            val outSavePath = data.getStringExtra("extra_output_crop_save_path")
            if (!outSavePath.isNullOrEmpty()){
                val position = clickCropPosition?:return
                hasCropped = true
                // Ignores out-of-range positions: with 3 media, position 3 or -1 returns here.
                if (position < 0 || position > (medias?.size ?: 0) -1 ) return
                medias?.set(position, outSavePath)
                val cropMedias = arrayListOf<String>()
                // Empty paths are dropped before rebuilding, so the list handed to replaceAll can
                // be shorter than medias.
                medias?.filter {
                    it.isNotEmpty()
                }?.let {
                    cropMedias.addAll(it)
                }
                replaceAll(true, cropMedias)
            }
        } else if(resultCode == AppConfig.RESULT_CODE_BACK_TO_EDIT) {
            initLocalTemplateOnExportAd()
        }
    }

    /**
     * Opens the music selector unless exporting or clicked within the last second; a chosen track
     * replaces the BGM and is marked in the panel.
     */
    private fun selectMoreMusic(musicPanel: MusicPanel) {
        if (isExportingVideo) {
            return
        }
        if (ClickUtils.isFastClick(1000)) return
        operation.add("more")
        isResumePlaying = true
        val service = ModuleServiceMgr.getService(IMusicSelectService2::class.java)
        service?.startTopMusicSelectActivity(activity, true, EditorType.Template, "vvc", 10 * 1000, 30 * 1000, object : MusicSelectListener {
            override fun onSelectMusic(mediaItem: MediaItem) {}
            override fun onSelectMusic(mediaItem:MediaItem, iStart:Int, iEnd:Int, musicStr:String?) {
                applyBGM(mediaItem, iStart, iEnd)
                isClearMusic = false
                reportMusicOperator()
                // Looks the track up in the top music table; a track not found there leaves the
                // panel with -1.
                musicPanel.selectedMusicId = MusicDbManager.getTopMusicDao().getTopMusicById(mediaItem.mediaId.toLong())?.id ?: -1L
            }
        })
    }

    private fun onMusicTabClick(pos: Int) {
        getPanel(pos, MusicPanel::class.java)?.let {
            showPanel(it)
        }
    }

    private fun onTextTabClick(pos: Int) {
        getPanel(pos, TextPanel::class.java)?.let {
            showPanel(it)
        }
    }

    /**
     * First call for position 0 creates the photo panel, shows it and fills its previews from
     * medias.
     */
    private fun onPhotoTabClick(pos: Int) {
        getPanel(pos, PhotoPanel::class.java)?.let {
            showPanel(it)
            // updatePreviewUrls marks the panel as given its first previews.
            if (!it.hasInitData) {
                setPreviewData(medias)
            }
        }
    }

    var defMusicPath = ""
    var defMusicLength = -1
    var defMusicStart = 0

    /**
     * Shows the interstitial when the helper allows it at index 0 and exports once it closes or
     * fails; when no ad is allowed or showAd returns false, the export starts at once. The trigger
     * event is reported in every case.
     */
    internal fun toExportVideo() {
        if (interstitialAdHelper.canShowAdAt(0)) {
            AdSceneTracker.reportEnterAdScene("video_make")
            if (!interstitialAdHelper.showAd(requireActivity(), object : AdListener2() {
                    override fun onAdClosed(item: AdItem?) {
                        onExportAdEnd()
                    }

                    override fun onAdError(errorCode: Int) {
                        onExportAdEnd()
                    }
                }
                )) {
                onExportAdEnd()
            }
        } else {
            onExportAdEnd()
        }
        reportAdTriggerEvent()
    }

    private fun onExportAdEnd() {
        vvcVideoExport(exportResolution)
    }

    /**
     * Gates the export button: disabled or fast clicks are ignored, pro users export directly with
     * no ad, and a free user whose shown resolution is still locked gets the selector first.
     */
    private fun onExportBtnClick() {
        if (!canExport || ClickUtils.isFastClick(1000)) return
        recordExportClick()
        reportVvcExport("click")
        if (isPro) {
            vvcVideoExport(exportResolution)
            return
        }
        // A missing map entry counts as locked, since only true passes this check.
        if (HighResolutionHelper.isFeatureEnabled() && resolutionWatchAdMap[curResolutionShowType] != true) {
            HighResolutionHelper.showResolutionSelector(this, getResolutionCoverUrl(), "export", resolutionWatchAdMap, resolutionCallback)
            return
        }
        toExportVideo()
    }

    /**
     * Reports "swipe" only on a false-to-true change, so one adjust session reports at most one
     * swipe until the dismiss listener resets the flag.
     */
    private fun setAdjustOperated(mAdjustOperated: Boolean) {
        if (mAdjustOperated) {
            if (!isAdjustOperated) {
                recordAdjustOperation("swipe")
            }
        }
        this.isAdjustOperated = mAdjustOperated
    }

    private var isAdjustOperated = false

    /**
     * Called repeatedly with percent progress; above 20 it builds the hashtag hint once, guarded
     * by the copy button visibility, and at 20 or below it shows a plain per-resolution hint and
     * hides the copy button.
     */
    internal fun setExportProgress(progress: Int) {
        binding.layoutIncl.exportProgress.text = "$progress%"
        if (progress > 20) {
            if (binding.layoutIncl.copy.visibility != View.VISIBLE) {
                val exportCopyValue: CharSequence = copyHashtagConfig!!.exportCopyValue
                // An empty remote value falls back to a fixed hint string.
                val copyHashtagString =
                    if (exportCopyValue.isNotEmpty()) copyHashtagConfig!!.exportCopyValue else "Paste #mAst to get more likes"
                // When the marker is missing indexOf gives -1 and the hint is shown without color
                // spans.
                val startIndex = copyHashtagString.indexOf("#mAst")
                val ssb = SpannableStringBuilder(copyHashtagString)
                if (startIndex >= 0) {
                    val foregroundColorSpan1 = ForegroundColorSpan(resources.getColor(R.color.color_EEEEEE))
                    val foregroundColorSpan2 = ForegroundColorSpan(resources.getColor(R.color.color_FEC426))
                    val foregroundColorSpan3 = ForegroundColorSpan(resources.getColor(R.color.color_EEEEEE))

                    // Three spans color the text before the marker, the marker itself in the
                    // accent color, and the rest.
                    ssb.setSpan(foregroundColorSpan1, 0, startIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    ssb.setSpan(foregroundColorSpan2, startIndex, startIndex + "#mAst".length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    ssb.setSpan(foregroundColorSpan3, startIndex + "#mAst".length, copyHashtagString.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                }
                binding.layoutIncl.exportHint.text = ssb
                binding.layoutIncl.copy.visibility = View.VISIBLE
            }
        } else {
            binding.layoutIncl.exportHint.setTextColor(resources.getColor(R.color.color_EEEEEE))
            // The exporting hint follows exportResolution: 1 and 2 name their resolution and
            // anything else uses the generic text.
            binding.layoutIncl.exportHint.text = when (exportResolution) {
                1 -> "Video exporting in 720P HD"
                2 -> "Video exporting in 1080P Full HD"
                else -> "Your video is being exported"
            }
            binding.layoutIncl.copy.visibility = View.GONE
        }
    }

    /**
     * Marks the resolution unlocked, then updates the field and label; when the value is unchanged
     * and the selector feature is off, only the unlock mark is applied.
     */
    internal fun setExportResolution(resolution: Int) {
        resolutionWatchAdMap[resolution] = true
        if (exportResolution == resolution && !HighResolutionHelper.isFeatureEnabled()) return
        exportResolution = resolution
        tvResolution?.text = getString(
            when (resolution) {
                1 -> R.string.edit_video_resolution_720p
                2 -> R.string.edit_video_resolution_1080p
                else -> R.string.edit_video_resolution_480p
            }
        )
        // The label turns grey only when its text equals "480P", and the accent color otherwise.
        tvResolution?.text?.takeIf { it.isNotEmpty() }?.let {
            tvResolution?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (it.equals("480P")) R.color.color_9497A1 else R.color.color_FEC426
                )
            )
        }
        if (HighResolutionHelper.isFeatureEnabled()) {
            curResolutionShowType = resolution
        }
    }

    /**
     * Opens the preview page with the exported video and its metadata; in debug or beta builds a
     * positive mock error code shows the failure dialog instead.
     */
    internal fun onExportSuccess() {
        if (AppConfig.isDebug || AppConfig.isBetaVersion) {
            val mockErrCode = ExportErrorConfig.mockErrCode
            if (mockErrCode > 0) {
                showExpFailTip(mockErrCode)
                return
            }
        }
        val uploadTemplateParams = UploadTemplateParams()
        uploadTemplateParams.videoPath = localExportPath
        uploadTemplateParams.thumbPath = strCoverURL
        uploadTemplateParams.mVideoType = "template"
        uploadTemplateParams.setmVideoWidth(vvcProjectManager?.streamSize?.width ?: 0)
        uploadTemplateParams.setmVideoHeight(vvcProjectManager?.streamSize?.height ?: 0)
        // vidTemplate is dereferenced with !!, so a missing template throws here.
        uploadTemplateParams.setTemplateId(vidTemplate!!.ttid)
        if (!TextUtils.isEmpty(vidTemplate!!.titleFromTemplate)) {
            uploadTemplateParams.setTemplateName(vidTemplate!!.titleFromTemplate)
        } else {
            uploadTemplateParams.setTemplateName(vidTemplate!!.title)
        }
        // The watermark flag is 1 when the watermark reward ad is ready and 0 otherwise.
        if (watermarkHelper.isAdReady()) {
            uploadTemplateParams.setIsNeedWaterMark(1)
        } else {
            uploadTemplateParams.setIsNeedWaterMark(0)
        }
        uploadTemplateParams.setTemplateType("vvc_theme")
        uploadTemplateParams.setCategoryId(templateCategoryId)
        uploadTemplateParams.setCategoryName(templateCategoryName)
        uploadTemplateParams.setFromPos(templateFromPos)
        uploadTemplateParams.setFrom(templateFrom)

        ModuleServiceMgr.getService(ImAstService::class.java)
                        ?.openPreviewPageWithExpType(activity, uploadTemplateParams, vidTemplate, null, null, null, exportResolution, secondTabRecordBean)
        // Clears the progress label so a later return to this page does not show the old percent.
        binding.layoutIncl.exportProgress.text = ""
    }

    /**
     * Replaces every BGM source with the chosen range: start 5000 and end 35000 on a 20000 ms
     * project give a source range of (5000, 30000), a trim of (5000, 20000) and a destination of
     * (0, 20000), since the used length is capped at the project duration.
     */
    internal fun applyBGM(mediaItem: MediaItem, startMs:Int, endMs:Int) {
        val bgmSourceModel = vvcProjectManager?.vvcSourceOperateAPI?.allListData?.filter {
            it.sourceType == VVCSdkType.VVCSourceType.BGMMUSIC
        }
        if (!bgmSourceModel.isNullOrEmpty()) {
            // The delete runs before the engine file check below, so it has already taken effect
            // when that check returns early.
            vvcProjectManager?.vvcSourceOperateAPI?.editSource(VVCSdkType.VVCOperateType.DELETE, bgmSourceModel)
        }
        val bgmLength = endMs - startMs
        val stream = vvcProjectManager?.duration?:0
        val operateLength = min(bgmLength, stream)
        val bgm = VVCSourceModel.SourceBuilder().let {
            it.setSourceType(VVCSdkType.VVCSourceType.BGMMUSIC)
            it.setTrimRange(VeRange(startMs, operateLength))
            it.setSrcRange(VeRange(startMs, bgmLength))
            it.setDestRange(VeRange(0, operateLength))
            it.setPath(mediaItem.path)
            it.setVolume(100)
            it.build()
        }


        // Pause is posted through the lifecycle scope rather than called directly; the add below
        // and vvcPlay follow it.
        lifecycleScope.launch {
            vvcProjectManager?.vvcPlayerAPI?.pause()
        }

        // A file check result of 13 shows an export failure toast and returns without adding the
        // new BGM.
        if (ModuleServiceMgr.getService(IEngineService::class.java)?.commonEngineService?.checkFile(mediaItem.path, MediaEnv.getInstance().getConfig().getEngine()) == 13){
            ToastUtils.showResToastDuration(activity, R.string.ve_msg_video_or_prj_export_failed, Toast.LENGTH_SHORT)
            return
        }

        vvcProjectManager?.vvcSourceOperateAPI?.editSourceByType(VVCSdkType.VVCOperateType.ADD, bgm)
        vvcPlay()
    }

    /**
     * With needReplace, builds one media mission per operable slot by cycling the new paths: 5
     * slots and 2 paths give paths 0, 1, 0, 1, 0.
     */
    private fun replaceAll(needReplace: Boolean, mNewMedias: ArrayList<String>?) {
        if (needReplace) {
            val missions = LinkedList<MediaMissionModel>()
            val newSize = if (mNewMedias == null) 0 else mNewMedias.size
            // Nothing happens when the list is empty, the project is gone or it has no operable
            // slots.
            if (newSize == 0 || vvcProjectManager == null || vvcProjectManager!!.canOperateCount <= 0) return
            val canOperateCount = vvcProjectManager!!.canOperateCount

            for (i in 0 until canOperateCount) {
                val index = i % newSize
                val path = mNewMedias?.get(index)
                val builder = MediaMissionModel.Builder()
                builder.filePath = path
                builder.startPos = 0L
                missions.offer(builder.build())
            }
            val sourceModels = vvcProjectManager?.vvcSourceOperateAPI?.allListData ?: ArrayList()
            val updateSource = ArrayList<VVCSourceModel>()
            for (item in sourceModels) {
                // Only clip and PIP sources take missions, in list order, and the loop stops once
                // every mission is used.
                if (item.isClipOrPip) {
                    if (missions.isEmpty())break
                    val mission = missions.poll()
                    mission?.let {
                        item.setPath(mission.filePath)
                        item.setMediaMissionModel(mission)
                        updateSource.add(item)
                    }
                }
            }
            setPreviewData(mNewMedias)
            replaceClipAndEffect(updateSource)
        } else {
            setPreviewData(mNewMedias)
        }
    }

    /**
     * Replaces the sources off the main thread behind a loading dialog, then dismisses it and
     * restarts playback on the main thread.
     */
    private fun replaceClipAndEffect(sourceList: List<VVCSourceModel>) {
        if (!LoadingManager.isLoadingShowing()) {
            LoadingManager.show(requireActivity())
        }
        lifecycleScope.launch(Dispatchers.IO) {
            vvcProjectManager?.vvcSourceOperateAPI?.replaceList(sourceList)
            withContext(Dispatchers.Main) {
                LoadingManager.dismiss()
                vvcPlay()
            }
        }
    }

    /**
     * Opens the photo options popup; its three actions re-pick photos in the gallery, enter adjust
     * mode, or start cropping the tapped photo.
     */
    private fun showPhotoOptionPopWindow(photoPanel: PhotoPanel, mediaPosition: Int, anchorView: View?, path: String?) {
        PhotoPanelManager.trackTemplateEdit(requireContext(), vidTemplate, templateCategoryId, templateCategoryName)
        PhotoPanelManager.showPopupAt(requireContext(), photoPanel, mediaPosition, anchorView, requireView(), object : DialogActionListener {
            override fun onRetry() {
                operation.add("picture")
                gotoGallery(photoPanel)
                recordAlbumPageEnter()
            }

            override fun onConfirm() {
                // Adjust mode hides export, resolution and back controls; the visible adjust
                // button also tells the player listener and onResume not to auto-play.
                binding.btnExport.visibility = View.GONE
                binding.btnExportAdjust.visibility = View.VISIBLE
                if (llResolution?.visibility == View.VISIBLE) {
                    llResolution?.visibility = View.GONE
                }
                binding.ivBack.visibility = View.GONE
                // Hides whichever watermark views were showing and keeps a code so the dismiss
                // listener can bring them back.
                val lastWatermarkStatus = getLastWatermarkStatus()
                val adjustPanel = AdjustPanel()

                if (adjustPanel.isShowing()) return
                // Leaving adjust mode hides the transform layout, resumes playback, restores
                // watermark and controls, and forgets the adjusted items, so later resets cannot
                // undo them.
                adjustPanel.setOnDismissListener {
                    binding.sarLayout.visibility = View.GONE
                    vvcProjectManager?.vvcPlayerAPI?.play()
                    afterAdjustShowWatermark(lastWatermarkStatus)
                    binding.btnExport.visibility = View.VISIBLE
                    binding.btnExportAdjust.visibility = View.GONE
                    if (hdExportHelper.isOpen) {
                        llResolution?.visibility = View.VISIBLE
                    }
                    binding.ivBack.visibility = View.VISIBLE
                    updateVVCSourceItemMap.clear()
                    setAdjustOperated(false)
                    isFirstDefault = false
                }
                // Reset also clears the current item, so transform gestures are ignored until
                // another preview is clicked.
                adjustPanel.setOnResetCallback {
                    // Restore every adjusted source to the position it had before adjusting
                    updateVVCSourceItemMap.values.takeIf { it.isNotEmpty() }?.forEach { item ->
                        vvcProjectManager?.vvcSourceOperateAPI?.updateSourcePosInfoByTime(item.vvcSourceModel, item.curVVCPosInfo, item.originVVCPosInfo)
                    }
                    updateVVCSourceItemMap.clear()
                    curUpdateVVCSourceItem = null
                }

                adjustPanel.show(binding.flAdjustPanel)
                // The panel is new on every confirm, so its list is always built here.
                run {
                    // Clips and PIPs of the original list, indexed in order; AdjustItem keeps that
                    // index so a click maps back to the same source.
                    val clips = vvcProjectManager?.vvcSourceOperateAPI?.originListData?.filter {
                        it.sourceType == VVCSdkType.VVCSourceType.CLIP || it.sourceType == VVCSdkType.VVCSourceType.PIP
                    }
                    if (clips != null) {
                        val param = clips.mapIndexed { index, iVVCSource ->
                            iVVCSource?.let { AdjustItem(index, it.path) }
                        }
                        setAdjustPanel(param.filterNotNull(), adjustPanel)
                        adjustPanel.clickFirstPreviewOnPreDraw()
                        isFirstDefault = true
                    }
                }
            }

            override fun onCancel() {
                clickCropPosition = mediaPosition
                cropImageSourcePath = path
                ModuleServiceMgr.getService(ICropModuleService::class.java)
                        ?.actionStartCropActivityForResult(requireActivity(), path, "edit", vidTemplate, templateCategoryId, templateCategoryName, REQUEST_CODE_FOR_CROP)
            }
        }, false, false)
    }

    /**
     * Installs the preview click handler and fills the panel; a click selects the clip, pauses
     * playback at the clip's midpoint and places the transform layout over the clip's current
     * rectangle.
     */
    private fun setAdjustPanel(list: List<AdjustItem>, adjustPanel: AdjustPanel) {
        adjustPanel.setPreviewClickListener { item ->
            if (item != null) {
                if (isFirstDefault) {
                    isFirstDefault = false
                } else {
                    recordAdjustOperation("photo")
                }
                updateItemSelectState(adjustPanel, item)
                binding.sarLayout.visibility = View.VISIBLE
                vvcProjectManager?.vvcPlayerAPI?.pause()
                val clips = vvcProjectManager?.vvcSourceOperateAPI?.originListData?.filter {
                    it.sourceType == VVCSdkType.VVCSourceType.CLIP || it.sourceType == VVCSdkType.VVCSourceType.PIP
                }
                // Nulls are filtered out here while the indexes above were built before filtering,
                // so the two line up only when the list holds no nulls.
                val clip = clips?.filterNotNull()?.getOrNull(item.index)
                if (clip != null) {
                    // Seeks to the clip's midpoint: a source range at 2000 with length 4000 gives
                    // 4000.
                    val seekPos = clip.sourceRange.getmTimeLength() / 2 + clip.sourceRange.getmPosition()
                    val originPosInfo = vvcProjectManager?.vvcSourceOperateAPI?.getSourcePosInfoByTime(clip, seekPos)
                    vvcProjectManager?.vvcPlayerAPI?.seek(seekPos, false)
                    val streamSize = vvcProjectManager?.streamSize
                    if (streamSize != null && originPosInfo != null) {
                        curUpdateVVCSourceItem = UpdateVVCSourceItem(
                                item.index,
                                clip,
                                seekPos,
                                originPosInfo,
                                originPosInfo.clone()
                        )
                        // The layout rect is expressed in 1/10000 of the stream size
                        val center = originPosInfo.center
                        // A center x of 540 on a 1080-wide stream gives 5000, and a width of 540
                        // gives a half width of 2500, so the rect spans 2500 to 7500.
                        val left = center.x / streamSize.width * 10000
                        val top = center.y / streamSize.height * 10000
                        val halfWidth = originPosInfo.size.x / streamSize.width * 10000 / 2
                        val halfHeight = originPosInfo.size.y / streamSize.height * 10000 / 2

                        val rect = Rect(
                                (left - halfWidth).toInt(),
                                (top - halfHeight).toInt(),
                                (left + halfWidth).toInt(),
                                (top + halfHeight).toInt()
                        )
                        binding.sarLayout.setBounds(rect)
                        // Each newly selected clip starts a fresh gesture transform, with rotation
                        // taken from the clip's current angle, negated for the layout.
                        lastScale = 1f
                        lastRotate = -originPosInfo.degree.z
                        lastShiftX = 0f
                        lastShiftY = 0f
                        binding.sarLayout.setTransform(lastScale, lastShiftX, lastShiftY, lastRotate.toInt())
                    }
                }
            }
        }
        adjustPanel.updateItems(list)
    }

    /**
     * Moves the selection mark to the clicked item and refreshes both rows; with nothing selected
     * yet, row 0 is treated as the old selection.
     */
    private fun updateItemSelectState(adjustPanel: AdjustPanel, item: AdjustItem) {
        var lastSelected = adjustPanel.getAdjustItems().indexOfFirst { it.isSelected }
        if (lastSelected < 0) {
            lastSelected = 0
        }
        val index = adjustPanel.getAdjustItems().indexOf(item)
        adjustPanel.getAdjustItems()[lastSelected].isSelected = false
        adjustPanel.getAdjustItems()[index].isSelected = true
        adjustPanel.refreshItem(lastSelected)
        adjustPanel.refreshItem(index)
    }

    /**
     * Turns gestures on the transform layout into position changes of the current clip: each
     * callback edits the clip's current position info, pushes it to the engine and records the
     * clip for reset.
     */
    private fun setSarLayoutListener() {
        binding.sarLayout.setListener(object : ScaleAndRotateLayout.OnTransformListener {
            override fun onTranslate(dx: Float, dy: Float, fromUser: Boolean) {
                if (dx == 0f && dy == 0f) return
                curUpdateVVCSourceItem?.let { item ->
                    val posInfo = item.curVVCPosInfo
                    vvcProjectManager?.streamSize?.let { streamSize ->
                        posInfo.center.x = streamSize.width * dx / binding.previewview.width + posInfo.center.x
                    }
                    vvcProjectManager?.streamSize?.let { streamSize ->
                        posInfo.center.y = streamSize.height * dy / binding.previewview.height + posInfo.center.y
                    }
                    // Shifts are kept as fractions of the preview: the same 10 px move adds about
                    // 0.0185.
                    lastShiftX = dx / binding.previewview.width + lastShiftX
                    lastShiftY = dy / binding.previewview.height + lastShiftY
                    vvcProjectManager?.vvcSourceOperateAPI?.updateSourcePosInfoByTime(item.vvcSourceModel, item.originVVCPosInfo, item.curVVCPosInfo)
                }
                binding.sarLayout.setTransform(lastScale, lastShiftX, lastShiftY, lastRotate.toInt())
                recordUpdatedItem()
            }

            override fun onScale(scale: Float, fromUser: Boolean) {
                // Non-positive and unit factors are ignored; otherwise the factor multiplies both
                // the running scale and the clip size, so 1.2 after 1.5 gives 1.8.
                if (scale <= 0f) return
                if (scale == 1f) return
                val newScale = lastScale * scale
                lastScale = newScale
                curUpdateVVCSourceItem?.let { item ->
                    val size = item.curVVCPosInfo.size
                    size.x *= scale
                    size.y *= scale
                    vvcProjectManager?.vvcSourceOperateAPI?.updateSourcePosInfoByTime(item.vvcSourceModel, item.originVVCPosInfo, item.curVVCPosInfo)
                }
                binding.sarLayout.setTransform(newScale, lastShiftX, lastShiftY, lastRotate.toInt())
                recordUpdatedItem()
            }

            override fun onRotate(rotate: Float, fromUser: Boolean) {
                if (rotate == 0f) return
                // The layout angle runs opposite the engine's: lastRotate 0 and a 30 degree
                // gesture give -30, stored in the engine as (30 + 360) % 360 = 30.
                val newRotate = (lastRotate - rotate) % 360
                lastRotate = newRotate
                curUpdateVVCSourceItem?.let { item ->
                    item.curVVCPosInfo.degree.z = (-newRotate + 360) % 360
                    vvcProjectManager?.vvcSourceOperateAPI?.updateSourcePosInfoByTime(item.vvcSourceModel, item.originVVCPosInfo, item.curVVCPosInfo)
                }
                binding.sarLayout.setTransform(lastScale, lastShiftX, lastShiftY, newRotate.toInt())
                recordUpdatedItem()
            }

            override fun onObjectSelected(fakeObject: FakeObject?) {
            }

            override fun onPositionChanged(x: Float, y: Float) {
            }

            // Keeps the first item recorded for each index, marks the session as adjusted for
            // reports and sends the first swipe report.
            private fun recordUpdatedItem() {
                curUpdateVVCSourceItem?.let { item ->
                    if (!updateVVCSourceItemMap.containsKey(item.index)) {
                        updateVVCSourceItemMap[item.index] = item
                    }
                }
                hasAdjusted = true
                setAdjustOperated(true)
            }
        })
    }

    /**
     * Returns 1 when the watermark was visible, 2 when the close icons were, and 3 otherwise,
     * hiding what it found.
     */
    private fun getLastWatermarkStatus(): Int {
        if(binding.viewWatermark.visibility == View.VISIBLE){
            binding.viewWatermark.visibility = View.GONE
            return 1
        }
        if(binding.iconCloseWatermark.visibility == View.VISIBLE){
            binding.iconCloseWatermark.visibility = View.GONE
            binding.iconCloseWatermarkTop.visibility = View.GONE
            return 2
        }
        return 3
    }

    /**
     * Opens the gallery with the current non-empty previews preselected; ignored during export or
     * within a second of the last click.
     */
    private fun gotoGallery(photoPanel: PhotoPanel) {
        if (isExportingVideo) {
            return
        }
        isResumePlaying = true

        if (ClickUtils.isFastClick(1000)) return

        isFirstOpen = false
        val selectedMedias: ArrayList<String> = ArrayList()
        for (path in photoPanel.previewUrlList) {
            if (!TextUtils.isEmpty(path)) {
                selectedMedias.add(path)
            }
        }
        ModuleServiceMgr.getService(IGalleryService::class.java)
            .openVvcGalleryForResult(activity, GalleryOutParams(selectedMedias, true, false), defaultImageList, medias?.size ?: 0, vidTemplate, templateCategoryId, templateCategoryName, "edit_page", templateFromPos, REQUEST_CODE, templateFrom, false, secondTabRecordBean)
        isNeedEnterPage = true
    }

    /**
     * Saves a project thumbnail at the template's cover frame as a JPEG of quality 80, named from
     * the project file name plus the current time; nothing happens without a template.
     */
    internal fun initCover() {
        vidTemplate?.let {
            val parseCoverFrame = it.parseCoverFrame(vvcProjectManager?.duration ?: 0)
            val strCoverPath = FileUtils2.getFileNameWithoutExtension(projectPath) + "_" + System.currentTimeMillis()
            strCoverURL = PathConfig.projectPath + strCoverPath + ".jpg"
            val thumbBitmap = vvcProjectManager?.getPrjThumb(parseCoverFrame.toInt(), false, false)
            FileUtils2.saveBitmap(thumbBitmap, strCoverURL, 80)
            thumbBitmap?.recycle()
        }
    }

    /**
     * Swaps the panels and tabs for the exporting view, starts its animation and loads the banner
     * ad tied to this lifecycle.
     */
    private fun showExportView() {
        binding.layoutIncl.exportLoadingView.visibility = View.VISIBLE
        binding.flPanelContainer.visibility = View.GONE
        binding.llMenuContainer.visibility = View.GONE
        binding.layoutIncl.exportView.playAnimation()

        exportingBannerAdHelper.loadBanner(
            activity,
            binding.layoutIncl.exportingBannerAd,
            binding.layoutIncl.adDefault,
            lifecycle
        )
    }

    private fun reportNormalClickEvent(action: String?) {
        EditorAnalytics.getInstance().reportEditorOperation(action, EditorType.Template, IEditorService.OpenType.New)
    }

    /**
     * Shows a loading dialog and then the HD reward ad for a resolution type; cancelling the load
     * destroys and dismisses the helper and shows a toast. show is true when called from the newer
     * selector.
     */
    internal fun showHdExportAd(type: Int, show: Boolean = false) {
        val onLoadCancel: () -> Unit = {
            hdExportHelper.onDestroy()
            hdExportHelper.dismiss()
            ToastUtils.showToastOnThread(
                    activity,
                    AppContextHolder.getContext().getString(com.dordeno.vivashow.base.R.string.str_ad_load_cancel),
                    Toast.LENGTH_LONG, ToastUtils.ToastType.FAILED
            )
        }
        if (!show) {
            LoadingManager.showCancelableDialog(activity, false, null, hdExportHelper.adTag, null, onLoadCancel)
        } else {
            LoadingManager.showSourceDialog(activity, false, "resolution", hdExportHelper.adTag, null, onLoadCancel)
        }
        hdExportHelper.setExportProgress(type)
        // The trailing lambda is the reward callback; closing the ad applies the type only after
        // that reward, and the newer selector then shows its result dialog.
        hdExportHelper.showWithTimeout(requireActivity(), VvcResolutionAdListener(show, this, type), object : AdListener2() {
            override fun onAdClosed(item: AdItem?) {
                LoadingManager.dismiss()
                if (hadHdReward) {
                    hadHdReward = false
                    setExportResolution(type)
                    if (show) {
                        HighResolutionHelper.showResolutionResultDlg(this@TemplateVVCEditorFragment, getResolutionCoverUrl(), type, resolutionCallback)
                    }
                }
            }

        }) { hadHdReward = true }
    }

    /**
     * Free users with the HD helper open get its scene set to the template id, and the ad is
     * preloaded when the config asks for it.
     */
    private fun initExportHdAd() {
        if (!isPro && hdExportHelper.isOpen){
            hdExportHelper.setScene(vidTemplate!!.ttid)
            if (hdExportHelper.hdExportAdConfig.preLoadOpen == true) {
                hdExportHelper.showAd(requireActivity(), null)
            }
        }
    }

    /**
     * Reports whether the resolution chooser was exposed on export, with the HD parameter set.
     */
    private fun recordHdExposure(isExport: Boolean) {
        val params = getRecordHdParams()
        if (isExport) {
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Export_Resolution_Exposure_V1_2_9", params)
        } else {
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Export_Resolution_No_Exposure_V1_2_9", params)
        }
    }

    /**
     * Loads the interstitial one second after the fragment is resumed, and only when the helper
     * allows it at all.
     */
    private fun initLocalTemplateOnExportAd() {
        if (interstitialAdHelper.canShowAd()){
            lifecycleScope.launchWhenResumed {
                delay(1000L)
                interstitialAdHelper.loadAdWithListener(requireActivity(), null)
            }
        }
    }

    /**
     * Builds the HD report map from getRecordParams, with fixed "0" values for sticker, title and
     * filter. Keys that getRecordParams never fills, such as music and magic, end up as null.
     */
    private fun getRecordHdParams(): HashMap<String, String?> {
        val params = getRecordParams(HashMap())
        val addParams: HashMap<String, String?> = hashMapOf(
            "sticker_name" to "0",
            "sticker_id" to "0"
        )
        addParams["title_name"] = "0"
        addParams["title_id"] = "0"
        addParams["music_name"] = params["music_name"]
        addParams["music_id"] = params["music_id"]
        addParams["template_name"] = params["template_name"]
        addParams["template_id"] = params["template_id"]
        addParams["template_type"] = params["template_type"]
        addParams["magic_id"] = params["magic_id"]
        addParams["magic_name"] = params["magic_name"]
        addParams["beats_id"] = params["beats_id"]
        addParams["beats_name"] = params["beats_name"]
        addParams["cloud2funny"] = params["cloud2funny"]
        addParams["category_id"] = params["category_id"]
        addParams["category_name"] = params["category_name"]
        addParams["filter_id"] = "0"
        addParams["filter_name"] = "0"
        addParams["adjusted"] = params["adjusted"]
        addParams["traceId"] = params["traceId"]
        addParams["text_edited"] = params["text_edited"]
        return addParams
    }

    /**
     * Fills template, category, source and adjust or crop flags, then adds the second-tab
     * parameters; the unchecked cast is needed because the helper takes a non-null value map.
     */
    private fun getRecordParams(paramsMap: HashMap<String, String?>): HashMap<String, String?> {
        if (vidTemplate != null) {
            paramsMap["template_id"] = vidTemplate!!.ttid
            if (!TextUtils.isEmpty(vidTemplate!!.titleFromTemplate)) {
                paramsMap["template_name"] = vidTemplate!!.titleFromTemplate
            } else {
                paramsMap["template_name"] = vidTemplate!!.title
            }
            paramsMap["category_id"] = templateCategoryId
            paramsMap["category_name"] = templateCategoryName
            paramsMap["template_type"] = vidTemplate!!.typeName
            paramsMap["template_subtype"] = vidTemplate!!.subtype
            paramsMap["text_edited"] = "none"
            paramsMap["traceId"] = vidTemplate!!.traceId ?: ""
            if (templateFromPos >= 0) {
                paramsMap["pos"] = templateFromPos.toString()
            }
            paramsMap["from"] = templateFrom
            paramsMap["cache"] = vidTemplate!!.isCurrentCacheData.toString()
            paramsMap["pushId"] = BaseApp.globalString
            if("template_search" == templateFrom){
                paramsMap["keyword"] = AdPlacementIds.nativeAdId
            }
        }
        paramsMap["hasAdjusted"] = if (hasAdjusted) "yes" else "no"
        paramsMap["hasCropped"] = if (hasCropped) "yes" else "no"
        @Suppress("UNCHECKED_CAST")
        (paramsMap as HashMap<String, String>).addSecondTabParams(secondTabRecordBean)
        return paramsMap
    }

    /**
     * Uses the remote config entry for the error code when one exists and otherwise a fixed
     * message code, then shows the export state dialog.
     */
    internal fun showExpFailTip(errorCode: Int) {
        val exportFailBean: ExportErrorConfig.ConfigBean? = ExportErrorConfig.getRemoteValue().handleErrorConfig("$errorCode")
        exportFailBean?.let {
            exportStateDialogFragment.setDialogWithConfig(exportFailBean)
        } ?: exportStateDialogFragment.setDialogMessage(1114112, "")

        exportStateDialogFragment.show(parentFragmentManager, "localExportFailTip")
    }

    /**
     * Releases in order: the chooser callback, the bus registration, the project and its holder,
     * the back ad state and the watermark client. It then calls loadAd on the HD and interstitial
     * helpers and dismisses the export dialog if it is added.
     */
    override fun onDestroy() {
        exportResolutionCallback = null
        EventBusModules.getGlobalBus().unregister(this)
        vvcProjectManager?.onDestroy()
        vvcProjectManager = null

        ProjectHolder.SingletonHolder.INSTANCE.release()
        EditorBackAdPresenter.resetPendingBack()
        watermarkHelper.destroyAdClient()
        hdExportHelper.loadAd()
        interstitialAdHelper.loadAd()
        if (exportStateDialogFragment.isAdded) {
            exportStateDialogFragment.dismiss()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Wires a newly created panel: the text panel gets the models and the shared input dialog, and
     * the music panel gets reset and more-music handlers.
     */
    private fun initPanel(panel: IPanel) {
        if (panel is TextPanel) {
            panel.updateTexts(textModelList)
            initTextInputFragment()
            panel.listener = object : TextPanel.TextPanelListener {
                override fun onTextClick(textModel: TextPanel.TextModel, pos: Int) {
                    // The dialog is shown only when not already added, but the tapped model and
                    // row are recorded in either case.
                    if (!textInputDialog!!.isAdded) {
                        if (textArray.contains(textModel.text)) {
                            textInputDialog!!.inputContent = ""
                        } else {
                            textInputDialog!!.inputContent = textModel.text
                        }
                        textInputDialog!!.show(parentFragmentManager, "textInput")
                    }
                    curTextModel = textModel
                    curTitlePos = pos
                    lifecycleScope.launch {
                        vvcProjectManager?.vvcPlayerAPI?.pause()
                    }
                }
            }
        } else if (panel is MusicPanel) {
            panel.mode = MusicPanel.MODE_NORMAL
            panel.listener = object : MusicPanel.MusicPanelListener {
                override fun onClearMusicClick() {}
                // Reset reapplies the BGM path and range saved by getBGM and clears the panel's
                // selection; it is ignored during export.
                override fun onResetMusicClick() {
                    if (isExportingVideo) {
                        return
                    }
                    lifecycleScope.launch {
                        vvcProjectManager?.vvcPlayerAPI?.pause()
                    }
                    val mediaItem = MediaItem()
                    mediaItem.path = defMusicPath
                    mediaItem.title = "default"
                    LoadingManager.showLoading(context, "", false)
                    lifecycleScope.launch (Dispatchers.IO){
                        withContext(Dispatchers.Main) {
                            applyBGM(mediaItem, defMusicStart, defMusicStart + defMusicLength)
                            panel.selectedMusicId = -1L
                            LoadingManager.dismiss()
                        }
                    }
                }

                override fun onMoreMusicClick() {
                    selectMoreMusic(panel)
                }
            }
        }
    }

    /**
     * Returns the cached panel for a tab position, or creates one by reflection, caches it and
     * wires it; it gives null only when the class cannot be instantiated. A position already
     * cached with another class would be cast wrongly.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> getPanel(pos: Int, clazz: Class<T>): T? {
        if (panelMap.containsKey(pos)) {
            return panelMap[pos] as T
        }
        try {
            val panel = clazz.newInstance()
            panelMap[pos] = panel as IPanel
            initPanel(panel as IPanel)
            return panel
        } catch (e: InstantiationException) {
            Logger.e(TAG, "[getPanel] unable to init panel", e)
        } catch (e: IllegalAccessException) {
            Logger.e(TAG, "[getPanel] class is inaccessible", e)
        }
        return null
    }

    /**
     * Creates the input dialog only once and reuses it for every text tap.
     */
    private fun initTextInputFragment() {
        if (null != textInputDialog) {
            return
        }
        textInputDialog = TextInputDialogFragment()
        textInputDialog!!.textInputListener = object : TextInputDialogFragment.TextInputListener {
            // A non-empty text is written into the source entry at the model's source and entry
            // indexes, sent to the engine, and copied into the panel's row at curTitlePos, which
            // also becomes the only selected row. Playback resumes even for empty text.
            override fun onTextInput(text: String) {
                if (isExportingVideo) {
                    return
                }
                operation.add("text")
                if (!TextUtils.isEmpty(text)) {
                    val model = curTextModel
                    // Only the source index is range-checked; the entry index comes from the
                    // models built in initTabView.
                    if (model != null && effectInfos != null && effectInfos!!.size > model.startPos) {
                        val vvcSourceModel = effectInfos!![model.startPos]
                        (vvcSourceModel.textSourceList[model.endPos] as VVCTextSource).text = text
                        lifecycleScope.launch {
                            vvcProjectManager?.vvcPlayerAPI?.pause()
                        }
                        vvcProjectManager?.vvcSourceOperateAPI?.editSourceByType(VVCSdkType.VVCOperateType.UPDATE, vvcSourceModel)
                        val panel = getPanel(textPanelPos, TextPanel::class.java)
                        if (panel != null) {
                            val newModels = ArrayList(panel.textModels)
                            for (i in 0 until newModels.size) {
                                if (i == curTitlePos) {
                                    newModels[i].text = text
                                    newModels[i].selected = true
                                } else {
                                    newModels[i].selected = false
                                }
                            }
                            panel.updateTexts(newModels)
                        }
                    }
                }
                vvcPlay()
            }
        }
    }

    /**
     * Sets full volume and plays on the main thread through the lifecycle scope, so calls from
     * background code are safe to make.
     */
    internal fun vvcPlay() {
        lifecycleScope.launch (Dispatchers.Main){
            vvcProjectManager?.vvcPlayerAPI?.setVolume(100)
            vvcProjectManager?.vvcPlayerAPI?.play()
        }
    }

    /**
     * Reports entering the album page; it returns early without a template.
     */
    fun recordAlbumPageEnter() {
        if (vidTemplate == null) return
        val params = HashMap<String, String?>()
        params["template_name"] = if (TextUtils.isEmpty(vidTemplate!!.titleFromTemplate)) vidTemplate!!.title else vidTemplate!!.titleFromTemplate
        params["template_id"] = vidTemplate!!.ttid
        params["template_type"] = vidTemplate!!.typeName
        params["template_subtype"] = vidTemplate!!.subtype
        params["category_id"] = templateCategoryId
        params["category_name"] = templateCategoryName
        params["from"] = templateFrom
        if (templateFromPos >= 0) {
            params["pos"] = templateFromPos.toString()
        }
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Template_Album_Page_Enter_V1_0_0", params)
    }

    /**
     * Sends the export click to the behavior service and to the template reporter.
     */
    private fun recordExportClick() {
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Template_Video_Export_Click", getRecordParams(HashMap()))
        TemplateReporter.reportAction(
            "Template_Video_Export_Click", vidTemplate?.ttid, templateCategoryId, vidTemplate?.traceId
        )
    }

    /**
     * Reported each time toExportVideo runs, whether or not an ad was shown.
     */
    private fun reportAdTriggerEvent() {
        val params = hashMapOf("ad_format" to "Interstitial", "from" to "video_make")
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Ad_Trigger_V122", params)
    }

    private fun reportCutEditClick() {
        val template = vidTemplate ?: return
        val params = HashMap<String, String?>()
        params["ttid"] = template.ttid
        if (!TextUtils.isEmpty(template.titleFromTemplate)) {
            params["Template_name"] = template.titleFromTemplate
        } else {
            params["Template_name"] = template.title
        }
        params["Template_type"] = template.typeName
        params["template_subtype"] = template.subtype
        params["Category_Name"] = templateCategoryName
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Cut_Edit_Click_V1_2_1", params)
    }

    private fun reportCutEditShow() {
        val template = vidTemplate ?: return
        val params = HashMap<String, String?>()
        params["ttid"] = template.ttid
        if (!TextUtils.isEmpty(template.titleFromTemplate)) {
            params["Template_name"] = template.titleFromTemplate
        } else {
            params["Template_name"] = template.title
        }
        params["Template_type"] = template.typeName
        params["template_subtype"] = template.subtype
        params["Category_Name"] = templateCategoryName
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Cut_Edit_Exposure_V1_2_1", params)
    }

    /**
     * Reports the page enter with template, category, source and second-tab data, and posts a
     * recommend action; it returns early without a template.
     */
    private fun reportEnterEditorTemplatePage() {
        if (vidTemplate == null) return
        val params = HashMap<String, String?>()
        params["category_id"] = templateCategoryId
        params["category_name"] = templateCategoryName
        params["template_id"] = vidTemplate!!.ttid
        params["template_name"] = vidTemplate!!.title
        params["adjusted"] = if (vidTemplate!!.isNeedCustomAdjust) "yes" else "no"
        params["crop"] = if (vidTemplate!!.isBodySegment) "yes" else "no"
        params["template_type"] = vidTemplate!!.typeName
        params["template_subtype"] = vidTemplate!!.subtype
        params["traceId"] = vidTemplate!!.traceId ?: ""
        if (templateFromPos >= 0) {
            params["pos"] = templateFromPos.toString()
        }
        if (!TextUtils.isEmpty(templateFrom)) {
            params["from"] = templateFrom.toString()
        }

        params["cache"] = vidTemplate!!.isCurrentCacheData.toString()

        params["pushId"] = BaseApp.globalString
        if("template_search" == templateFrom){
            params["keyword"] = AdPlacementIds.nativeAdId
        }

        @Suppress("UNCHECKED_CAST")
        (params as HashMap<String, String>).addSecondTabParams(secondTabRecordBean)
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Template_Edit_Page_Enter_V1_0_0", params)
        ModuleServiceMgr.getService(RecommendService::class.java)
                ?.postActionReport("Template_Edit_Page_Enter",vidTemplate!!.ttid, templateCategoryId, vidTemplate!!.traceId)
    }

    /**
     * Reports the joined operation string with template and source data; it returns early without
     * a template.
     */
    private fun reportEditorOperator(operator: String) {
        if (vidTemplate == null) return
        val params = HashMap<String, String?>()
        params["template_id"] = vidTemplate!!.ttid
        if (!TextUtils.isEmpty(vidTemplate!!.titleFromTemplate)) {
            params["template_name"] = vidTemplate!!.titleFromTemplate
        } else {
            params["template_name"] = vidTemplate!!.title
        }
        params["category_id"] = templateCategoryId
        params["category_name"] = templateCategoryName
        params["template_type"] = vidTemplate!!.typeName
        params["template_subtype"] = vidTemplate!!.subtype
        params["operation"] = operator
        if (templateFromPos >= 0) {
            params["pos"] = templateFromPos.toString()
        }
        if (!TextUtils.isEmpty(templateFrom)) {
            params["from"] = templateFrom.toString()
        }
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Template_Edit_Operation_V1_0_1", params)
    }

    /**
     * Fired with "photo" for a manual preview click and "swipe" for the first gesture of an adjust
     * session.
     */
    private fun recordAdjustOperation(operation: String){
        val params = hashMapOf("operation" to operation)
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Template_Adjust_Operation_V1_6_4", params)
    }

    /**
     * Reported from vvcVideoExport after the exporting view is shown.
     */
    private fun reportVideoExport() {
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Template_Video_Export_V1_0_0", getRecordParams(HashMap()))
        vidTemplate?.let {
            ModuleServiceMgr.getService(RecommendService::class.java)
                    ?.postActionReport("Template_Video_Export", it.ttid, templateCategoryId, it.traceId)
        }
    }

    fun reportExportSuccessResult(params: HashMap<String, String?>?) {
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Template_Export_Success_V1_0_0", params)
        TemplateReporter.reportAction(
            "Template_Export_Success_V1_0_0",
            vidTemplate?.ttid,
            templateCategoryId,
            vidTemplate?.traceId
        )
    }

    /**
     * Reports a failure with the resolution label and reason; called from the export listener
     * side.
     */
    fun reportExportFailResult(reson: String, exportType: Int) {
        val params = HashMap<String, String?>()
        params["resolution"] = getResolution(exportType)
        params["error"] = reson
        params["template_type"] = "vvc_theme"
        if (templateFromPos >= 0) {
            params["pos"] = templateFromPos.toString()
        }
        if (!TextUtils.isEmpty(templateFrom)) {
            params["from"] = templateFrom.toString()
        }
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Template_Export_Fail_V1_0_0", params)
        TemplateReporter.reportAction(
            "Template_Export_Fail_V1_0_0", vidTemplate?.ttid, templateCategoryId, vidTemplate?.traceId
        )
    }

    /**
     * Reports the export outcome; a "cancel" result with a positive cancel duration adds seconds
     * with two decimals, so 12340 ms gives "12.34".
     */
    fun reportExportResult(result: String, exportType: Int) {
        val params = HashMap<String, String?>()
        params["resolution"] = getResolution(exportType)
        params["result"] = result
        params["template_type"] = "vvc_theme"
        params["category_id"] = templateCategoryId
        params["category_name"] = templateCategoryName
        vidTemplate?.let {
            params["adjusted"] = if (it.isNeedCustomAdjust) "yes" else "no"
            params["cloud2funny"] = if (it.isCloud2Funny) "yes" else "no"
            params["traceId"] = it.traceId ?: ""
            params["template_id"] = it.ttid
            if (!TextUtils.isEmpty(it.titleFromTemplate)) {
                params["template_name"] = it.titleFromTemplate
            } else {
                params["template_name"] = it.title
            }
            params["template_subtype"] = it.subtype
            params["cache"] = it.isCurrentCacheData.toString()
        }
        if (templateFromPos >= 0) {
            params["pos"] = templateFromPos.toString()
        }
        if (!TextUtils.isEmpty(templateFrom)) {
            params["from"] = templateFrom.toString()
        }

        params["pushId"] = BaseApp.globalString

        params["hasAdjusted"] = if (hasAdjusted) "yes" else "no"
        params["hasCropped"] = if (hasCropped) "yes" else "no"

        if("template_search" == templateFrom){
            params["keyword"] = AdPlacementIds.nativeAdId
        }

        @Suppress("UNCHECKED_CAST")
        (params as HashMap<String, String>).addSecondTabParams(secondTabRecordBean)
        if(result == "cancel" && exportCancelDuration > 0){
            params["cancelCostTime"] = DecimalFormat("#.##").format(exportCancelDuration / 1000.0)
        }
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            context, "Template_Export_Result_V1_0_0", params
        )
    }

    /**
     * Any PlainEvent posted on the global bus closes the hosting activity, and finish is called a
     * second time once the gallery has been opened.
     */
    @Subscribe
    fun onCloseEditorPage(closePreEditorPageEvent: PlainEvent) {
        activity?.finish()
        if(!isFirstOpen){
            activity?.finish()
        }
    }

    /**
     * Asks whether to stop the running export; rejecting reports "cancel", cancels the export and
     * finishes the activity, while accepting keeps exporting.
     */
    private fun backCancelExport(){
        val dialog = ExportQuitDialogHelper.createQuitDialog(requireContext(), object : PlaybackCallback{
            override fun onReject() {
                reportExportResult("cancel", exportResolution)
                vvcExportApi.cancelExport()
                requireActivity().finish()
            }

            override fun onAccept() {
            }
        }, vidTemplate)
        ExportQuitDialogHelper.reportQuitClick(requireContext(), vidTemplate)
        dialog.show(parentFragmentManager)
        // The cancel duration is measured when the dialog is shown, not when the user rejects.
        exportCancelDuration = SystemClock.elapsedRealtime() - startExportTime
    }

    private fun copyClipboard(content: String) {
        val clipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText("#mAstapp", content))
        ToastUtils.showToastOnThread(activity, "mAst: hashtag copied to clipboard.", Toast.LENGTH_SHORT, ToastUtils.ToastType.SUCCESS)
    }

    /**
     * Runs the export on the main thread: releases the player stream, renders the cover on the
     * default dispatcher and waits for it, shows the exporting view, reports, then starts the
     * export with a unique file path at 15 fps.
     */
    private fun vvcVideoExport(resolution:Int) {
        lifecycleScope.launch (Dispatchers.Main){
            exportCancelDuration = 0L
            startExportTime = SystemClock.elapsedRealtime()

            vvcProjectManager?.vvcPlayerAPI?.releasePlayerStream(true)
            val deferred = async(Dispatchers.Default) {
                initCover()
            }
            // Set before awaiting the cover so back and the editing handlers already see an export
            // in progress.
            isExportingVideo = true
            deferred.await()

            operation.add("export")
            showExportView()
            reportVideoExport()
            val builder = StringBuilder()
            for (action in operation) {
                builder.append(action)
                builder.append(",")
            }
            reportEditorOperator(builder.toString())
            reportVvcExport("exportVideo")
            val exportPath =
                FileUtils2.getUniqueFilePath(StoragePaths.getExportDir(), PathConfig.exportFilePrefix + "_vvc" + BaseExporter.getSuffix(ExportType.normal), ".mp4", 0)

            canExport = false
            vvcExportApi.setResolution(resolution)
                .setFps(15).setExportPath(exportPath)
                .setWatermarkIdlWrapper(
                    if (watermarkHelper.isVideoAd()) WatermarkIdlWrapper(5512405943902014216L)
                    else if (!watermarkHelper.isAdReady()) WatermarkIdlWrapper(5512405943902013792L)
                    else null
                )
                .export(VvcExportOpListener(this@TemplateVVCEditorFragment, resolution, System.currentTimeMillis()))

            // The selector feature saves the exported resolution so bindLastResolution can restore
            // it next time.
            if (HighResolutionHelper.isFeatureEnabled()) {
                HighResolutionHelper.saveLastResolution(exportResolution)
            }
        }
    }

    /**
     * Configures the photo panel at tab position 0 if it exists: the selection limit comes from
     * the project's operable count (0 without a project), previews open the options popup, and the
     * add button opens the gallery.
     */
    private fun setPreviewData(mediaList: ArrayList<String>?) {
        val operateApi = vvcProjectManager?.vvcSourceOperateAPI
        val canEdit = if (operateApi == null || vvcProjectManager == null) {
            0
        } else {
            vvcProjectManager!!.canOperateCount
        }
        val photoPanel = panelMap[0] as? PhotoPanel
        if (null != photoPanel) {
            photoPanel.setMaxSelectNum(canEdit)
            photoPanel.setClickListener(object : TemplatePreviewAdapter.TemplatePreviewClickListener {
                override fun onSelectWithUrl(params: GalleryOutParams?, path: String?, anchorView: View?, position: Int) {
                    showPhotoOptionPopWindow(photoPanel, position, anchorView, path)
                }

                override fun onAddClick(params: GalleryOutParams?) {
                    operation.add("picture")
                    gotoGallery(photoPanel)
                    recordAlbumPageEnter()
                }
            })
            photoPanel.updatePreviewUrls(mediaList)
            photoPanel.cutIcon.setOnClickListener {
                reportCutEditClick()
                GotoCutEditDialog(requireActivity(), "", templateCategoryName, vidTemplate).show()
            }
            // The cut icon shows only when the remote flag for the build type equals "OPEN"
            // ignoring case and the template supports the feature; showing it is reported each
            // time.
            val isCutEditShow = "OPEN".equals(RemoteConfigManager.getInstance().getString(if (!AppConfig.isBetaVersion && !AppConfig.isDebug) "RELEASE_EDIT_CUT_SHARE_V_1_2_2" else "debug_edit_cut_share_v_1_2_2"), ignoreCase = true) && (vidTemplate?.isSupportSuperEdit == true)
            photoPanel.cutIcon.visibility = if (isCutEditShow) View.VISIBLE else View.GONE
            if (isCutEditShow) {
                reportCutEditShow()
            }
        }
    }

    /**
     * Keeps at most one panel visible: a panel already showing is left alone, otherwise all cached
     * panels are dismissed before it is shown.
     */
    private fun showPanel(panel: IPanel) {
        if (panel.isShowing()) return

        dismissPanel()
        panel.show(binding.flPanelContainer)
    }

    private fun dismissPanel() {
        for (panel in panelMap.values) {
            if (panel.isShowing()) panel.dismiss()
        }
    }

    /**
     * Offers the watermark removal reward; watching pauses playback and starts the ad with a
     * timeout, and closing without watching resumes playback. Both paths report the choice.
     */
    private fun showAdDialog() {
        val rewardDialogFragment =  RewardDialogFragment.newInstanceByNewAd("logo")
        rewardDialogFragment.setRewardClickListener {
            isWatchAd = true
            lifecycleScope.launch {
                vvcProjectManager?.vvcPlayerAPI?.pause()
            }
            isResumePlaying = true
            needCheckAd = true
            activity?.let {
                lifecycleScope.launch (Dispatchers.Main){
                    watermarkHelper.showWithTimeout(it, VvcWatermarkAdListener(this@TemplateVVCEditorFragment), DefaultAdListener(), AdCallback { LoadingManager.dismissAll() })
                }
            }
        }
        rewardDialogFragment.setRewardDismissListener { type ->
            if(!isWatchAd){
                vvcPlay()
            }
            val params = HashMap<String, String?>()
            params["ttid"] = vidTemplate!!.ttid.toString()
            params["source"] = "ads"
            params["button"] = if (type == 1) "watch" else "close"
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Remove_Logo_Popup_Click_V1_1_4", params)
        }
        rewardDialogFragment.show(parentFragmentManager, "rewardWatermark")
    }

    /**
     * During export only a toast is shown; otherwise the reward dialog opens and its exposure is
     * reported. The close click is reported in both cases.
     */
    fun onWatermarkClickListener(from: String) {
        val params = HashMap<String, String?>()
        params["ttid"] = vidTemplate!!.ttid.toString()
        params["source"] = "ads"
        if (isExportingVideo) {
            ToastUtils.showToastDuration(context, "Loading now, cannot remove Watermark", Toast.LENGTH_SHORT)
        } else {
            showAdDialog()
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Remove_Logo_Popup_Show_V1_1_4", params)
        }
        params["from"] = from
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Remove_Logo_Close_Click_V1_1_4", params)
    }

    fun reportMusicOperator() {
        val params = hashMapOf(
            "result" to "yes"
        )
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Music_Library_Operation_Result_V1_0_0", params)
    }

    fun reportVvcExport(action: String) {
        val params = HashMap<String, String?>()
        params["action"] = action

        vidTemplate?.let {
            params["template_id"] = it.ttid
        }
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Vvc_Export_Professional_Event_V1_2_8", params)
    }

    /**
     * Sets the watermark UI: pro users get the logo marked removed and every watermark view
     * hidden, a closed helper shows only the watermark, and otherwise the close icons are shown.
     */
    private fun initWatermarkAd() {
        if (null != vidTemplate) {
            watermarkHelper.setPlace(vidTemplate!!.ttid)
        }
        watermarkHelper.dismiss()
        if (payService != null && payService.isPro) {
            watermarkHelper.markLogoRemoved()
            binding.viewWatermark.visibility = View.GONE
            binding.iconCloseWatermark.visibility = View.GONE
            binding.iconCloseWatermarkTop.visibility = View.GONE
            return
        }
        if (!watermarkHelper.isOpen) {
            binding.viewWatermark.visibility = View.VISIBLE
            binding.iconCloseWatermark.visibility = View.GONE
            binding.iconCloseWatermarkTop.visibility = View.GONE
            return
        }

        // With preload on, the ad is loaded now and the views are switched again when it loads or
        // fails, as long as the activity is not finishing.
        if (watermarkHelper.config.preLoadOpen == true) {

            watermarkHelper.showAd(requireActivity(), object : AdListener3 {
                override fun onAdLoadStart(adLoadInfo: AdLoadInfo?) {}

                override fun onAdLoaded(item: AdItem?, flag: Int) {
                    if (activity != null && !activity!!.isFinishing) {
                        binding.iconCloseWatermark.visibility = View.VISIBLE
                        binding.iconCloseWatermarkTop.visibility = View.VISIBLE
                        binding.viewWatermark.visibility = View.GONE
                        binding.viewWatermark.setOnClickListener { onWatermarkClickListener("logo") }
                    }
                }

                override fun onAdFailedToLoad(errorCode: String, errorMessage: String, item: AdItem?, flag: Int) {
                    if (activity != null && !activity!!.isFinishing) {
                        binding.iconCloseWatermark.visibility = View.GONE
                        binding.iconCloseWatermarkTop.visibility = View.GONE
                        binding.viewWatermark.visibility = View.VISIBLE
                    }
                }
            })
        }
        // Runs whether or not preload is on, so the close icons show until the load callbacks
        // change them.
        binding.viewWatermark.visibility = View.GONE
        binding.iconCloseWatermark.visibility = View.VISIBLE
        binding.iconCloseWatermarkTop.visibility = View.VISIBLE
        binding.iconCloseWatermark.setOnClickListener { onWatermarkClickListener("logo") }
        binding.iconCloseWatermarkTop.setOnClickListener { onWatermarkClickListener("icon") }
    }

    /**
     * Waits two seconds after setup before the back ad presenter may show its enter ad.
     */
    private fun initAd() {
        lifecycleScope.launch {
            delay(2000)
            EditorBackAdPresenter.tryShowOnEnter(requireActivity())
        }
    }

    override fun returnPageName(): String {
        return "TemplateVVCEditorFragment"
    }

    companion object {
        /**
         * Request codes for the gallery and crop screens, told apart in onActivityResult.
         */
        private const val REQUEST_CODE = 1001
        private const val REQUEST_CODE_FOR_CROP = 1002

        /** Value of the export state dialog's lazy. */
        @JvmStatic
        fun provideExportStateDialog() = CloudExportStateDialogFragment()

        /** Value of the watermark helper's lazy. */
        @JvmStatic
        fun provideWatermarkHelper() = WatermarkAdPresenterHelperImpl.requireInstance()

        /** Value of the exporting banner helper's lazy. */
        @JvmStatic
        fun provideExportingBannerAdHelper() = ExportingBannerAdHelper()

        /** Value of the interstitial helper's lazy. */
        @JvmStatic
        fun getInterstitialAdHelperInstance(): InterstitialAdController = LocalTemplateAdManager.instance

        /** The back dialog's cancel button only closes the dialog. */
        @JvmStatic
        fun onDialogClick(dialog: VidDialog) {
            dialog.dismiss()
        }

        /** Dismissing the back dialog does nothing more. */
        @JvmStatic
        fun emptyBackAction() {
        }
    }
}
