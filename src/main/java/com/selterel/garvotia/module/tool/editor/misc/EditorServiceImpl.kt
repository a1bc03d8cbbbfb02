/*
 * Runs the editor module's service: it starts the editing engines on a background pool and
 * launches the editor, matting, gallery and template-wheel screens through intents.
 * syscLoadEngineSdk initialises native assets, the basic, VVC and composite SDKs in that order and
 * then sets flagEngineLoaded. openTemplateEditorFromBanner waits on that flag before
 * prepareTemplateData fetches the template, and related templates for deeplink or notification
 * entries, through coroutines, then opens the wheel. Several open methods share lastOpen as a 3000
 * ms debounce. The companion exposes static bridges for asset transfer and a blocking
 * prepareVvcSource, which waits on a latch until template composition reports back.
 */
package com.selterel.garvotia.module.tool.editor.misc

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.AssetManager
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.config3.AppConfig
import app.config3.PreferenceHelper
import appcontext.AppContextHolder
import listener.AppInfo
import app.assets.AssetRegistry
import com.dordeno.engine.component.enginebasic.ESSdkClient
import com.dordeno.engine.component.enginebasic.api.IESDownloader
import com.dordeno.engine.component.enginebasic.api.IESUploader
import com.dordeno.engine.component.template.XytInstallListener
import com.dordeno.engine.component.template.XytManager
import com.dordeno.engine.component.vvc.vvcsdk.XySDKClient
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCComposite
import com.dordeno.engine.component.vvc.vvcsdk.model.MediaMissionModel
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel
import com.dordeno.mobile.cloud.template.upload.UploadProvider
import com.dordeno.mobile.component.ai.model.QEModelClient
import com.dordeno.mobile.component.facelandmark.QEFaceClient
import com.dordeno.mobile.component.segcloth.QESegClothClient
import com.dordeno.mobile.component.seghead.QESegHeadClient
import com.dordeno.mobile.component.segment.QESegmentClient
import com.dordeno.mobile.component.smarttrim.QESmartClient
import com.dordeno.mobile.engine.composite.CompositeSdkClient
import com.dordeno.mobile.engine.composite.api.ICompositeProject
import com.dordeno.mobile.engine.composite.constants.CompositeState
import com.dordeno.vivashow.config.RemoteConfigAccessor
import com.dordeno.vivashow.config.VvcCropStyleConfig
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.eventbus.PlaceholderEvent
import com.dordeno.vivashow.kotlinext.logError
import com.dordeno.vivashow.lib.ad.AdPlacementIds
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.task.TaskPoolHelper
import com.dordeno.vivashow.utils.SimCardUtil
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.lib.annotation.LeafType
import com.lorlavia.mobile.common.service.RetrofitCallback
import com.lorlavia.mobile.tools.service.engine.IVvcEditorService
import com.lorlavia.mobile.tools.service.gallery.IGalleryService
import com.lorlavia.mobile.tools.service.mast.ClipEngineModel
import com.lorlavia.mobile.tools.service.template.ITemplateService2
import com.lorlavia.mobile.tools.service.template.SecondTabRecordBean
import com.lorlavia.mobile.tools.service.template.TemplateServiceUtils
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.editor.EditorType
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService
import com.lorlavia.mobile.tools.service.tool.editor.hdexport.OnExpItemClickCB
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams
import com.selterel.garvotia.module.service.IAppFrameworkService
import com.selterel.garvotia.module.tool.editor.misc.dialog.ExportDialogUtils
import com.selterel.garvotia.module.tool.editor.misc.dialog.RecommendPopupWindow
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelActivity
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelPresenterImpl
import com.selterel.garvotia.module.tool.editor.misc.ui.EditorActivity
import com.selterel.garvotia.module.tool.editor.misc.ui.LocalMastActivity
import com.selterel.garvotia.module.tool.editor.misc.ui.MattingActivity
import com.selterel.garvotia.module.tool.editor.misc.ui.MultiFaceEffectActivity
import com.selterel.garvotia.module.tool.editor.misc.ui.VVCEditorActivity
import com.selterel.garvotia.template.net.TemplateProxy
import app.cloud.TemplateComposer
import crash.CrashSetup
import app.crash.ErrorReporter
import datamodel.DataRecord
import http.core.HttpCore
import http.core.JsonRequestFactory
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.common3.LoadingManager
import app.log.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import app.media3.MediaEnv
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import io.reactivex.Observable
import app.json.RemoteConfigManager
import io.reactivex.schedulers.Schedulers
import tree.Branch
import tree.Leaf
import jallarix.utils.QStreamAssets
import java.util.LinkedList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

/**
 * Marks the class as a SERVICE leaf on the named branch map.
 */
@Leaf(
    branch = Branch(name = "com.selterel.garvotia.module.tool.editor.misc.ModuleToolEditorRouterMap"),
    leafType = LeafType.SERVICE
)
/**
 * Holds four pieces of mutable state: the polling subscription, the debounce timestamp, the
 * engine-loaded flag and the native-assets flag. Every instance keeps its own copy of each.
 */
class EditorServiceImpl : IEditorService {

    companion object {
        private const val TAG = "EditorServiceImpl"

        @JvmStatic
        fun downloadSdkAsset(assetName: String?, type: Int, listener: IESDownloader.DownloadListener?) {
            UploadProvider.download(assetName, type, listener)
        }

        @JvmStatic
        fun prepareVvcSource(vvcSourceModel: VVCSourceModel?, iUploadListener: IVVCComposite.UploadListener) {
            if (vvcSourceModel == null) {
                return
            }
            // One count is enough because every branch below ends in one countDown. It comes
            // either directly or through CompositeTaskCallback, which counts down on error or on
            // result.
            val countDownLatch = CountDownLatch(1)
            // Only clip or pip sources can be recomposed from a template; every other source
            // passes through untouched.
            if (vvcSourceModel.isClipOrPip) {
                val mediaMissionModel: MediaMissionModel? = vvcSourceModel.mediaMissionModel
                if (mediaMissionModel != null) {
                    var template: VidTemplate? = null
                    // The template lookup runs only when templateCode is non-empty. The code is
                    // converted by TemplateServiceUtils.hexToLong and then looked up by ttid.
                    if (!TextUtils.isEmpty(vvcSourceModel.templateCode)) {
                        val templateService: ITemplateService2 = ModuleServiceMgr.getService(ITemplateService2::class.java)
                        template = templateService.getVidTemplateByTtidLong(
                            TemplateServiceUtils.hexToLong(vvcSourceModel.templateCode).toLong()
                        )
                    }
                    // Takes the fallback when there is no matching template, no templateInfo, or
                    // an empty rule. The source then keeps the raw media file path and the latch
                    // drops at once, with no composition.
                    if (template == null || vvcSourceModel.templateInfo == null || TextUtils.isEmpty(
                            vvcSourceModel.templateInfo.getRule()
                        )
                    ) {
                        vvcSourceModel.path = mediaMissionModel.filePath
                        // Re-attaches the same media model, which mirrors the error path of
                        // CompositeTaskCallback.
                        vvcSourceModel.mediaMissionModel = mediaMissionModel
                        countDownLatch.countDown()
                    } else {
                        // Builds a composition request from the template fields and the single
                        // media file path. The latch is released by the callback attached below,
                        // not by this call.
                        TemplateComposer(
                            TemplateComposer.Builder().apply {
                                removeWatermark = true
                                resolutionLevel = 2
                                styleId = template.lang
                                clipRatio = template.templateRule
                                sceneId = template.downurl
                                aspectRatio = SimCardUtil.getCountryCode(AppContextHolder.getContext())
                                templateId = vvcSourceModel.templateCode
                                imagePaths = listOf(mediaMissionModel.filePath)
                                skipResolution = true
                                useFilter = true
                            }
                        ).also {
                            // Passes the source, the media model and the latch to the callback.
                            // The callback writes the resulting path back into the source before
                            // it releases the latch.
                            it.callback = CompositeTaskCallback(
                                template = vvcSourceModel,
                                mediaMissionModel =  mediaMissionModel,
                                latch = countDownLatch
                            )
                        }.startCompose(2500, 20, System.currentTimeMillis())
                    }
                } else {
                    // With no media model there is nothing to compose, so the source is reported
                    // as is.
                    countDownLatch.countDown()
                }
            } else {
                countDownLatch.countDown()
            }
            try {
                // A failed composition still ends in onSuccess, because
                // CompositeTaskCallback.onError restores the original file path. Only an interrupt
                // while waiting reaches onFailure.
                countDownLatch.await()
                iUploadListener.onSuccess(vvcSourceModel)
            } catch (e: InterruptedException) {
                iUploadListener.onFailure(e)
                e.printStackTrace()
            }
        }


        @JvmStatic
        fun uploadSdkAsset(assetName: String?, type: Int, listener: IESUploader.UploadListener?) {
            UploadProvider.uploadImage(assetName, type, listener)
        }

        /**
         * KV 上报事件
         */
        @JvmStatic
        fun reportKvEvent(eventName: String?, eventMap: HashMap<String?, String?>?) {
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), eventName, eventMap)
        }

    }


    /**
     * Holds the current engine-wait poll started by openTemplateEditorFromBanner. A later call, or
     * the first tick that sees the engine loaded, disposes it.
     */
    private var mDisposable: Disposable? = null
    /**
     * Stores the time, in ms, of the last open that was accepted. openTemplateEditor,
     * openLocalMastTemplateEditor and startMatting share this field, so one of them blocks all
     * three for 3000 ms. Example: an open is accepted at 10,000. A call at 12,500 gives a gap of
     * 2,500, which is under 3000, so it is dropped. A call at 13,000 gives exactly 3000, which is
     * accepted.
     */
    private var lastOpen: Long = 0

    /**
     * Written on a pool thread by syscLoadEngineSdk and read on the main thread by polling ticks.
     * Volatile makes the pool thread's write visible to those reads.
     */
    @Volatile
    private var flagEngineLoaded //Editor引擎是否已经初始化
            = false

    /**
     * Stays false when native init throws, so a later call to initQStreamAssets tries again.
     */
    private var s_QStreamAssetsInited = false
    /**
     * The lifecycle hooks do nothing; the service holds no resources that need releasing here.
     */
    override fun onCreate() {}
    override fun onRelease() {}
    override fun onStop() {}
    /**
     * Returns at once; the work runs on the shared task pool. The steps run in a fixed order:
     * crash and native-asset setup, basic SDK, VVC SDK, composite SDK. The flag is set only after
     * all four return. If any step throws, the Runnable ends early, so the flag stays false and no
     * timing event is sent.
     */
    override fun syscLoadEngineSdk() {
        TaskPoolHelper.getExecutor().execute {
            val start = System.currentTimeMillis()
            initSo()
            basicSdkInit()
            vvcSdkinit()
            localPreSdkinit()
            flagEngineLoaded = true
            val end = System.currentTimeMillis()

            // 上报 Editor engine init costTime
            val eventMap = HashMap<String?, String?>(1)
            // Records the elapsed time as a string of milliseconds. Example: start 1,000 and end
            // 1,850 give "850".
            eventMap["templateInitCostTime"] = "" + (end - start)
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                AppContextHolder.getContext(), "DEV_ENGINE_INIT_COST_TIME",  eventMap
            )
        }
    }

    /**
     * Sets up crash capture before the native asset layer, so anything that fails during asset
     * init happens after the crash handler is in place.
     */
    private fun initSo() {
        CrashSetup.init(AppContextHolder.getContext())

        ErrorReporter.setModule(23)

        // Uses the application context's AssetManager, so the native layer never keeps an Activity
        // alive.
        val assetManager = AppContextHolder.application.applicationContext.assets
        initQStreamAssets(assetManager)
    }

    @Synchronized
    private fun initQStreamAssets(assetManager: AssetManager) {
        if (s_QStreamAssetsInited) {
            return
        }
        QStreamAssets.mAssetManager = assetManager
        try {
            QStreamAssets.native_Init("assets_android://", assetManager)
            s_QStreamAssetsInited = true
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Configures the basic engine with the engine from MediaEnv and with bridge objects for event
     * reporting, downloading and uploading.
     */
    private fun basicSdkInit() {
        ESSdkClient.getInstance().init(
            AppContextHolder.getContext(),
            ESSdkClient.ClientConfig().apply {
                engine = MediaEnv.getInstance().getConfig().getEngine()
                eventReport = EventReportBridge()
                downloader = DownloaderBridge()
                uploader = UploaderBridge()
            }
        )
    }

    /**
     * Computes the crop level before XySDKClient.init, because the level is part of the config
     * that init receives. The model, segmentation, face, head, cloth and smart clients then start
     * with the application. The Xyt manager starts last and installs every registered asset path.
     */
    private fun vvcSdkinit() {
        val config = XySDKClient.SdkConfig()
        config.composite = CompositeBridge()
        config.cropLevel = getCropLevel()
        XySDKClient.getInstance().init(
            AppContextHolder.getContext(), config)
        QEModelClient.init(AppContextHolder.application)
        QESegmentClient.init(AppContextHolder.application)
        QEFaceClient.init(AppContextHolder.application)
        QESegHeadClient.init(AppContextHolder.application)
        QESegClothClient.init(AppContextHolder.application)
        QESmartClient.init(AppContextHolder.application)
        XytManager.init(AppContextHolder.application, true)
        XytManager.installAsset(AssetRegistry.ALL_PATHS, XytInstallCallback())
    }

    private fun localPreSdkinit() {
        CompositeSdkClient.init(AppContextHolder.getContext())
    }

    /**
     * Returns the crop level of the first config item whose ttid equals the VVC editor service's
     * ttid, or 5 if nothing matches. Example: items {ttid A, level 3} and {ttid B, level 7} with
     * service ttid B give 7. A null config or null item list gives 5. If the service is absent,
     * defaultTtmId is null, and an item whose ttid is null would then match.
     */
    private fun getCropLevel(): Int {
        var cropLevel = 5
        val vvcEditorService = ModuleServiceMgr.getService(
            IVvcEditorService::class.java
        )
        val defaultTtmId = vvcEditorService?.ttid
        val cropStyleConfig: VvcCropStyleConfig? = RemoteConfigManager.getInstance().getObject(
            if (AppConfig.fromNotification || AppConfig.debugEnabled) "debug_vvc_crop_style_v_1_1_9"
            else "RELEASE_VVC_CROP_STYLE_V_1_1_9", VvcCropStyleConfig::class.java
        )
        if (cropStyleConfig != null && cropStyleConfig.getCropItems() != null) {
            val len = cropStyleConfig.getCropItems().size
            for (i in 0 until len) {
                val item: VvcCropStyleConfig.CropItem = cropStyleConfig.getCropItems().get(i)
                if (defaultTtmId == item.ttid) {
                    cropLevel = item.cropLevel
                    break
                }
            }
        }
        return cropLevel
    }

    /**
     * Both callbacks are empty, so the result of the asset install is not acted on anywhere in
     * this service.
     */
    class XytInstallCallback : XytInstallListener {
        override fun onSuccess() {
        }

        override fun onFailed(errorCode: Int, errorMsg: String) {
        }
    }

    /**
     * Lets callers set or clear the loaded flag directly. Clearing it makes later banner opens
     * poll again until something sets it back.
     */
    override fun setEngineLoadState(value: Boolean) {
        flagEngineLoaded = value
    }

    /**
     * Has no lastOpen debounce, unlike the other template editor opens. tagPage is added only when
     * it is non-null, while medias is always put, even when null. Everything goes into one Bundle
     * that is merged into the intent.
     */
    override fun openVvcTemplateEditor(
        activity: Activity?,
        template: VidTemplate?,
        categoryId: String?,
        categoryName: String?,
        medias: ArrayList<String>?,
        from: String?,
        fromPos: Int,
        tagPage: SecondTabRecordBean?
    ) {
        if (activity == null || activity.isFinishing) {
            return
        }
        val intent = Intent(activity, VVCEditorActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable(VidTemplate::class.java.name, template)
        bundle.putString("template_category_id", categoryId)
        bundle.putString("template_category_name", categoryName)
        bundle.putString("template_from", from)
        bundle.putInt("template_from_pos", fromPos)
        if (tagPage != null) {
            bundle.putSerializable(
                SecondTabRecordBean::class.java.name,
                tagPage
            )
        }
        bundle.putStringArrayList("medias", medias)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    override fun openTemplateEditor(
        activity: Activity?,
        template: VidTemplate,
        musicOutParams: MusicOutParams?,
        galleryOutParams: GalleryOutParams?,
        defaultImageList: ArrayList<String?>?,
        categoryId: String?,
        categoryName: String?,
        fromPos: Int,
        operation: HashSet<String>?,
        from: String?
    ) {
        // Rejects the call when the last accepted open was under 3000 ms ago or the activity is
        // gone. The timestamp is updated before the activity starts, so a second tap right after
        // this one is dropped.
        if (System.currentTimeMillis() - lastOpen < 3000 || activity == null || activity.isFinishing) {
            return
        }
        lastOpen = System.currentTimeMillis()
        val intent: Intent = Intent(activity, EditorActivity::class.java)
        intent.putExtra("ARG_TEMPLATE", template)
        intent.putExtra(
            IEditorService.OpenType::class.java.name,
            IEditorService.OpenType.New
        )
        // Lyric templates open as EditorType.Template; all others open as TemplateBeats.
        if (template.isLyric()) {
            intent.putExtra(EditorType::class.java.name, EditorType.Template)
        } else {
            intent.putExtra(EditorType::class.java.name, EditorType.TemplateBeats)
        }
        intent.putExtra("ARG_DEFAULT_IMAGE_LIST", defaultImageList)
        intent.putExtra("template_category_id", categoryId)
        intent.putExtra("template_category_name", categoryName)
        intent.putExtra("template_from_pos", fromPos)
        intent.putExtra("edit_opration", operation)

        // Music and gallery params are added only when present. The editor therefore sees a
        // missing extra rather than a stored null.
        if (musicOutParams != null) {
            intent.putExtra(
                MusicOutParams::class.java.name,
                musicOutParams
            )
        }
        
        if (galleryOutParams != null) {
            intent.putExtra(
                GalleryOutParams::class.java.name,
                galleryOutParams
            )
        }
        activity.startActivity(intent)
    }


    override fun openTemplateEditorFromBanner(
        activity: FragmentActivity?,
        templateCode: String,
        tcid: String,
        subtype: String,
        from: String
    ) {
        if (activity == null || activity.isFinishing) {
            return
        }
        // If the engine is already up, go straight on. Otherwise show loading and poll every 100
        // ms on the shared pool, handling ticks on the main thread. The first tick that sees the
        // flag true disposes the poll and continues. A new call disposes any earlier poll before
        // starting its own.
        if (flagEngineLoaded) {
            prepareTemplateData(activity, templateCode, tcid, subtype, from)
            return
        }
        // This loading indicator covers only the wait for the engine. It is dismissed on the
        // successful tick, just before prepareTemplateData shows its own.
        LoadingManager.showLoading(activity)
        // 引擎未加载完时轮询，加载完成后再进入
        mDisposable?.dispose()
        // The interval runs on the task pool and is observed on the main thread.
        // prepareTemplateData, and the UI it touches, therefore run on the main thread, the same
        // thread as the direct path above.
        mDisposable = Observable.interval(100, TimeUnit.MILLISECONDS).subscribeOn(
            Schedulers.from(
                TaskPoolHelper.getExecutor()
            )
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { aLong ->
                if (flagEngineLoaded) {
                    if (mDisposable != null) {
                        mDisposable!!.dispose()
                    }
                    LoadingManager.dismissLoading()
                    prepareTemplateData(activity, templateCode, tcid, subtype, from)
                }
            },
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
    }

    /**
     * Builds the JSON body for the related-template request. Example from getVidTemplateListAsync:
     * from "315_deeplink_1", ttid "deeplink", limit equal to the remote page size, and shareTtid
     * equal to the opened template code. That code appears both as the single entry of
     * latestVisits and as shareTemplateCode. A JSONException returns whatever was filled in up to
     * that point.
     */
    private fun generateContent(
        from: String,
        ttid: String,
        limit: Int,
        shareTtid: String
    ): JSONObject {
        val jsonObject = JSONObject()
        return try {
            jsonObject.put("countryCode", SimCardUtil.getCountryCode(AppContextHolder.getContext()))
            jsonObject.put("lang", getCommunityLanguage())
            jsonObject.put("templateVersion", "393216")
            jsonObject.put("customId", ttid)
            jsonObject.put("pageNum", "1")
            jsonObject.put("pageSize", limit)
            jsonObject.put("ignoreMinCode", false)
            jsonObject.put("reinstall", AppInfo.isReinstall())
            jsonObject.put("firstOpenTime", AppInfo.getFirstOpenTime())
            jsonObject.put("registerTime", AppInfo.getRegisterTime())
            jsonObject.put("recSceneCode", from)
            jsonObject.put("latestVisits", JSONArray(listOf(shareTtid)))
            jsonObject.put("shareTemplateCode", shareTtid)
            // The preference defaults to true, so closeRecommend is sent only when the user has
            // explicitly turned it off.
            val isPersonalRO =
                PreferenceHelper.getPreferences("spkey_isPersonalRO_V134")
                    .getBoolean("spkey_isPersonalRO_V134", true)
            if (!isPersonalRO) {
                jsonObject.put("closeRecommend", true)
            }
            jsonObject.put("minSize", 10)
            val frameworkService =
                ModuleServiceMgr.getService(
                    IAppFrameworkService::class.java
                )
            // Install-referrer fields are added only when the framework service exists and each
            // value is non-empty. An absent field is simply left out of the body.
            if (frameworkService != null) {
                val installReferrerTTid: String? = frameworkService.getInstallReferrerTTid()
                if (!TextUtils.isEmpty(installReferrerTTid)) {
                    jsonObject.put("dpTemplateCode", installReferrerTTid)
                }
                val installReferrerMediaSource: String? =
                    frameworkService.getInstallReferrerMediaSource()
                val installReferrerAdset: String? = frameworkService.getInstallReferrerAdset()
                val installReferrerCampaign: String? =
                    frameworkService.getInstallReferrerCampaign()
                if (!TextUtils.isEmpty(installReferrerMediaSource)) {
                    jsonObject.put("mediaSource", installReferrerMediaSource)
                }
                if (!TextUtils.isEmpty(installReferrerAdset)) {
                    jsonObject.put("adset", installReferrerAdset)
                }
                if (!TextUtils.isEmpty(installReferrerCampaign)) {
                    jsonObject.put("campaign", installReferrerCampaign)
                }
            }
            jsonObject
        } catch (e: JSONException) {
            e.printStackTrace()
            jsonObject
        }
    }

    /**
     * 获取社区语言
     */
    private fun getCommunityLanguage(): String {
        var readLang = PreferenceHelper.getPreferences("system_select_community")
            .getString("system_select_community", "en")
        if (TextUtils.isEmpty(readLang)) {
            readLang = PreferenceHelper.getPreferences("system_language")
                .getString("system_language", "en")
        }
        return readLang + "_" + SimCardUtil.getCountryCode(AppContextHolder.getContext())
    }

    /**
     * Only the three banner channels ask the wheel to load further pages. Deeplink and
     * notification entries get false and show just the prefetched list.
     */
    private fun needRequest(channel: String?): Boolean {
        return TextUtils.equals(channel, "topBanner") || TextUtils.equals(
            channel,
            "startup_banner"
        ) || TextUtils.equals(channel, "banner")
    }

    /**
     * Fetches the template inside the activity's lifecycleScope on Dispatchers.Default, so
     * destroying the activity cancels the work. Deeplink and notification entries also pull
     * related templates and post a PlaceholderEvent. The wheel opens at index 0 on the main
     * thread. If the fetch returns null for another entry, the wheel still opens with an empty
     * list.
     */
    private fun prepareTemplateData(
        activity: FragmentActivity?,
        templateCode: String,
        tcid: String,
        subtype: String,
        from: String
    ) {
        "getTem".logError(TAG)
        LoadingManager.showLoading(
            activity,
            "",
            false
        )
        val templateService: ITemplateService2? =
            ModuleServiceMgr.getService(
                ITemplateService2::class.java
            )
        activity?.apply {
            lifecycleScope.launch(Dispatchers.Default) {
                val list: LinkedList<VidTemplate> = LinkedList()

                // 先拿模板
                val template = getVidTemplateAsync(templateService!!, templateCode, tcid, subtype)
                // Stores the template's ttid, traceId and the entry source in global
                // AdPlacementIds fields for later readers. The banner id is reset to empty.
                AdPlacementIds.appOpenAdId = template?.ttid
                AdPlacementIds.bannerAdId = ""
                AdPlacementIds.interstitialAdId = template?.traceId ?: ""
                AdPlacementIds.rewardAdId = from

                template?.let { list.add(it) }
                // deeplink / 通知进入时，再拉取相关模板
                if (from == "deeplink" || from == "notification") {
                   // The deferred is awaited straight away, so the related fetch runs after the
                   // template fetch rather than alongside it.
                   val relationDeferred = async {  getVidTemplateListAsync(templateCode)}

                    list.addAll(relationDeferred.await())
                    // Publishes the combined list to the wheel presenter before the event is
                    // posted. startTemplateWheel below sets the same list again.
                    TemplateWheelPresenterImpl.setTemplateList(list.toMutableList())
                    withContext(Dispatchers.Main) {
                        EventBusModules.getGlobalBus()
                            .post(PlaceholderEvent())
                    }
                }
                // Dismisses the loading indicator and starts the activity on the main thread,
                // where UI calls have to run.
                withContext(Dispatchers.Main) {
                    LoadingManager.dismissLoading()

                    startTemplateWheel(
                        activity,
                        list,
                        0,
                        "",
                        "",
                        from,
                        needRequest(from),
                        null,
                        null
                    )
                }
            }
        }
    }

    /**
     * Turns the callback API into a suspend call. It resumes with the template on success,
     * possibly null, or with null on error. onFinish does not resume, so if neither onSuccess nor
     * onError fires, the caller stays suspended until its scope is cancelled.
     */
    suspend fun getVidTemplateAsync(
        templateService: ITemplateService2,
        ttid: String,
        subTabCode: String,
        subTabId: String
    ): VidTemplate? = suspendCancellableCoroutine { cont ->

        templateService.getVidTemplateAsync(
            false,
            ttid,
            subTabCode,
            subTabId,
            object : RetrofitCallback<VidTemplate>() {
                override fun onError(code: Int, errorMessage: String) {
                    super.onError(code, errorMessage)
                    Logger.error(TAG, "[openTemplateEditorFromBanner] onError $errorMessage")
                    // Resuming with null rather than an exception lets prepareTemplateData carry
                    // on and open the wheel without the template.
                    cont.resume(null)
                }

                override fun onFinish() {
                    super.onFinish()
                }

                override fun onSuccess(vidTemplate: VidTemplate?) {
                    cont.resume(vidTemplate)
                }
            },
        )
    }

    /**
     * Returns the related templates for a template code, or an empty list. A remote page size of 0
     * skips the request entirely. Any exception while building or running the request yields an
     * empty list. Example: page size 5 and 3 items returned give a list of 3 converted templates.
     */
    suspend fun getVidTemplateListAsync(templateCode: String): List<VidTemplate> {
        val list = mutableListOf<VidTemplate>()
        val adapId = "deeplink"
        val randomCount = RemoteConfigAccessor.getDeeplinkTemplatePageSize()
        if (randomCount == 0) return emptyList()

        val relationTemplate = try {
            val templateApi = HttpCore.createService(
                TemplateProxy.TemplateApi::class.java,
                "/api/rest/tc/getRelationTemplatePost"
            )
            val request = JsonRequestFactory.createJsonRequestWithExtra(
                "/api/rest/tc/getRelationTemplatePost", generateContent("315_${adapId}_1", adapId, randomCount, templateCode), null
            )
            templateApi.getRelationTemplate(request)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Converts each returned entry with TemplateProxy.toVidTemplate. A null response or null
        // data leaves the list empty.
        relationTemplate?.data?.let {
            list.addAll(it.map { r -> TemplateProxy.toVidTemplate(r) })
        }
        return list
    }

    /**
     * The template list goes to the presenter through a static setter, not through the intent, so
     * only positions and tags travel as extras. startIndex is used both as the start position and
     * as template_from_pos.
     */
    override fun startTemplateWheel(
        activity: Activity?,
        templateList: List<VidTemplate>?,
        startIndex: Int,
        categoryId: String?,
        categoryTitle: String?,
        from: String?,
        needRequestNextPage: Boolean,
        tagSubTabId: String?,
        tagSubTabName: String?
    ) {
        if (activity == null || activity.isFinishing) {
            return
        }
        val intent: Intent = Intent(activity, TemplateWheelActivity::class.java)
        TemplateWheelPresenterImpl.setTemplateList(templateList?.toMutableList())
        intent.putExtra("ARG_POSITION", startIndex)
        intent.putExtra("ARG_TAG_CATEGORY_ID", categoryId)
        intent.putExtra("ARG_TAG_CATEGORY_TITLE", categoryTitle)
        intent.putExtra("ARG_TAG_FROM", from)
        intent.putExtra("ARG_TAG_SUBTAB_TAGID", tagSubTabId)
        intent.putExtra("ARG_TAG_SUBTAB_NAME", tagSubTabName)
        intent.putExtra("template_from_pos", startIndex)
        intent.putExtra("ARG_NEED_REQUEST_NEXT_PAGE", needRequestNextPage)
        activity.startActivity(intent)
    }

    /**
     * Passes the loaded templates straight to the static wheel presenter.
     */
    override fun setTemplateWheelLoadData(vidTemplateList: List<VidTemplate>) {
        TemplateWheelPresenterImpl.setLoadData(vidTemplateList)
    }

    /**
     * Reads the volatile flag, so callers on any thread see the latest value set by the loader or
     * by setEngineLoadState.
     */
    override fun getEngineLoadState(): Boolean {
        return flagEngineLoaded
    }

    /**
     * Delegates to the singleton ProjectMakingAssistant, which owns project state beyond this
     * call.
     */
    override fun initProject(
        engineModels: ArrayList<ClipEngineModel>,
        list: ArrayList<String>?,
        template: VidTemplate?
    ) {
        ProjectMakingAssistant.getInstance().initProject(engineModels, list, template)
    }

    /**
     * Opens EditorActivity in TemplateMast mode with no lastOpen debounce. Gallery params are put
     * even when null. The category, source and operation values go in a Bundle merged into the
     * same intent.
     */
    override fun openMastTemplateEditor(
        activity: Activity?,
        engineModels: ArrayList<ClipEngineModel?>,
        template: VidTemplate?,
        galleryOutParams: GalleryOutParams?,
        originalImageList: ArrayList<String?>?,
        defaultImageList: ArrayList<String?>?,
        maskImageList: ArrayList<String?>?,
        categoryId: String?,
        categoryName: String?,
        operation: HashSet<String?>?,
        from: String?,
        fromPos: Int
    ) {
        if (activity == null || activity.isFinishing) {
            return
        }
        val intent: Intent = Intent(activity, EditorActivity::class.java)
        intent.putExtra("ARG_CLIP_ENGINE_MODELS", engineModels)
        intent.putExtra(EditorType::class.java.name, EditorType.TemplateMast)
        intent.putExtra(
            IEditorService.OpenType::class.java.name,
            IEditorService.OpenType.New
        )
        intent.putExtra("ARG_TEMPLATE", template)
        intent.putExtra("ARG_ORIGINAL_IMAGE_LIST", originalImageList)
        intent.putExtra("ARG_DEFAULT_IMAGE_LIST", defaultImageList)
        intent.putExtra("ARG_MASK_IMAGE_LIST", maskImageList)
        intent.putExtra(
            GalleryOutParams::class.java.name,
            galleryOutParams
        )
        val bundle = Bundle()
        bundle.putString("template_category_id", categoryId)
        bundle.putString("template_category_name", categoryName)
        bundle.putInt("template_from_pos", fromPos)
        bundle.putString("template_from", from)
        bundle.putSerializable("edit_opration", operation)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }


    /**
     * Checks only that the activity is alive, then leaves argument packing to
     * MultiFaceEffectActivity.start.
     */
    override fun openMultiFaceEffect(
        activity: Activity?,
        template: VidTemplate?,
        requestCode: String?,
        galleryOutParams: GalleryOutParams,
        originalImageList: ArrayList<String?>?,
        category: String?,
        screenPosition: String?,
        ttidPath: String?,
        ttidHexNum: Int,
        tagPage: SecondTabRecordBean?
    ) {
        if (activity == null || activity.isFinishing) {
            return
        }
        MultiFaceEffectActivity.start(
            activity,
            template,
            requestCode,
            galleryOutParams,
            originalImageList,
            category,
            screenPosition,
            ttidPath,
            ttidHexNum,
            tagPage
        )
    }

    /**
     * Takes a Context rather than an Activity, so there is no isFinishing check, only null and the
     * shared 3000 ms debounce. Here screenPosition is stored under template_from.
     */
    override fun openLocalMastTemplateEditor(
        context: Context?,
        engineModels: ArrayList<ClipEngineModel?>,
        template: VidTemplate?,
        galleryOutParams: GalleryOutParams?,
        originalImageList: ArrayList<String?>?,
        defaultImageList: ArrayList<String?>?,
        maskImageList: ArrayList<String?>?,
        categoryId: String?,
        categoryName: String?,
        screenPosition: String?,
        fromPos: Int,
        tagPage: SecondTabRecordBean?
    ) {
        if (System.currentTimeMillis() - lastOpen < 3000 || context == null) {
            return
        }
        lastOpen = System.currentTimeMillis()
        val intent = Intent(context, LocalMastActivity::class.java)
        intent.putExtra(
            "ARG_CLIP_ENGINE_MODELS",
            engineModels
        )
        intent.putExtra(EditorType::class.java.name, EditorType.TemplateMast)
        intent.putExtra(
            IEditorService.OpenType::class.java.name,
            IEditorService.OpenType.New
        )
        intent.putExtra("ARG_TEMPLATE", template)
        intent.putExtra("ARG_ORIGINAL_IMAGE_LIST", originalImageList)
        intent.putExtra("ARG_DEFAULT_IMAGE_LIST", defaultImageList)
        intent.putExtra("ARG_MASK_IMAGE_LIST", maskImageList)
        intent.putExtra(
            GalleryOutParams::class.java.name,
            galleryOutParams
        )
        intent.putExtra(
            SecondTabRecordBean::class.java.name,
            tagPage
        )
        val bundle = Bundle()
        bundle.putString("template_category_id", categoryId)
        bundle.putString("template_category_name", categoryName)
        bundle.putString("template_from", screenPosition)
        bundle.putInt("template_from_pos", fromPos)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * Shows the popup centred on contentView and registers it as an observer of the activity
     * lifecycle. Dismissing the popup also dismisses the supplied dialog and removes the observer.
     * An exposure event with the popup id and template ttid is then sent.
     */
    override fun showRecommendPopupWindow(
        activity: FragmentActivity,
        contentView: View,
        popupId: Int,
        title: String,
        desc: String,
        template: VidTemplate,
        dialogInterface: DialogInterface
    ) {
        if (activity.isFinishing) {
            return
        }

        val popupWindow = RecommendPopupWindow(activity, popupId)
        popupWindow.bindTemplate(title, desc, template)

        popupWindow.setOnDismissListener {
            dialogInterface.dismiss()
            activity.lifecycle.removeObserver(popupWindow)
        }
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0)

        // The observer is added after the popup is shown. The dismiss listener set above is what
        // removes it again.
        activity.lifecycle.addObserver(popupWindow)

        // 统计
        val eventMap = HashMap<String, String>()
        eventMap["Pop_up_id"] = "" + popupId
        eventMap["Pop_template_id"] = template.ttid
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            activity,
            "Tem_Pop_Exposure",
            eventMap
        )
    }

    /**
     * Guards against a null or finishing activity before handing the unlock dialog to
     * ExportDialogUtils.
     */
    override fun showHdExportUnlockDlg(
        activity: FragmentActivity?,
        type: Int,
        remainHdCount: Int,
        cb: OnExpItemClickCB?
    ) {
        if (activity == null || activity.isFinishing) {
            return
        }
        ExportDialogUtils.showGoProDialog(type, remainHdCount, activity, cb)
    }

    /**
     * Guards against a null or finishing activity before handing the export chooser to
     * ExportDialogUtils, which receives the state map as is.
     */
    override fun showHDExpDialog(
        activity: FragmentActivity?,
        remainHdCount: Int,
        listener: OnExpItemClickCB?,
        state: MutableMap<Int, Boolean>?
    ) {
        if (activity == null || activity.isFinishing) {
            return
        }
        ExportDialogUtils.showExportChooser(activity, remainHdCount, listener, state)
    }

    /**
     * Shares the 3000 ms lastOpen debounce with the other editor opens, then starts
     * MattingActivity in TemplateMast mode with the same image-list extras as the mast editor.
     */
    override fun startMatting(
        activity: Activity?,
        clipEngineModels: ArrayList<ClipEngineModel?>?,
        template: VidTemplate?,
        galleryOutParams: GalleryOutParams?,
        originalImageList: ArrayList<String?>?,
        defaultImageList: ArrayList<String?>?,
        maskImageList: ArrayList<String?>?,
        categoryId: String?,
        categoryName: String?,
        from: String?,
        fromPos: Int,
        operation: HashSet<String?>?
    ) {
        if (System.currentTimeMillis() - lastOpen < 3000 || activity == null || activity.isFinishing) {
            return
        }
        lastOpen = System.currentTimeMillis()

        val intent: Intent = Intent(activity, MattingActivity::class.java)
        intent.putExtra(
            "ARG_CLIP_ENGINE_MODELS",
            clipEngineModels
        )

        intent.putExtra(EditorType::class.java.name, EditorType.TemplateMast)
        intent.putExtra(
            IEditorService.OpenType::class.java.name,
            IEditorService.OpenType.New
        )
        intent.putExtra("ARG_TEMPLATE", template)
        intent.putExtra("ARG_ORIGINAL_IMAGE_LIST", originalImageList)
        intent.putExtra("ARG_DEFAULT_IMAGE_LIST", defaultImageList)
        intent.putExtra("ARG_MASK_IMAGE_LIST", maskImageList)
        intent.putExtra(
            GalleryOutParams::class.java.name,
            galleryOutParams
        )
        val bundle = Bundle()
        bundle.putString("template_category_id", categoryId)
        bundle.putString("template_category_name", categoryName)
        bundle.putString("template_from", from)
        bundle.putInt("template_from_pos", fromPos)
        bundle.putSerializable("edit_opration", operation)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * Opens the gallery for a template without waiting for the engine. This uses the four-argument
     * getVidTemplateAsync, unlike the suspend wrapper above. A null template only clears the
     * loading indicator, and so does an error.
     */
    override fun openTemplateEditorFromAlbum(
        activity: FragmentActivity,
        templateCode: String,
        tcid: String,
        subtype: String,
        from: String,
        secondTabRecordBean: SecondTabRecordBean?
    ) {
        LoadingManager.showLoading(
            activity,
            "",
            false
        )
        val templateService: ITemplateService2 =
            ModuleServiceMgr.getService(
                ITemplateService2::class.java
            )
        templateService.getVidTemplateAsync(
            templateCode,
            tcid,
            subtype,
            object : RetrofitCallback<VidTemplate?>() {
                override fun onSuccess(vidTemplate: VidTemplate?) {
                    AdPlacementIds.appOpenAdId = vidTemplate?.ttid
                    AdPlacementIds.bannerAdId = ""
                    AdPlacementIds.interstitialAdId = vidTemplate?.traceId ?: ""
                    LoadingManager.dismissLoading()
                    var galleryType: IGalleryService.TemplateType =
                        IGalleryService.TemplateType.Cloud
                    // Templates that report isCloudText use the CloudText gallery type; every
                    // other template uses Cloud.
                    if (vidTemplate != null && vidTemplate.isCloudText()) {
                        galleryType = IGalleryService.TemplateType.CloudText
                    }
                    if (vidTemplate != null) {
                        gotoGallery(
                            activity,
                            vidTemplate,
                            galleryType,
                            vidTemplate.getTemplateImgLength(),
                            from,
                            secondTabRecordBean
                        )
                    }
                }

                override fun onError(code: Int, errorMessage: String) {
                    super.onError(code, errorMessage)
                    Logger.error(
                        TAG,
                        "[openTemplateEditorFromBanner] onError $errorMessage"
                    )
                    LoadingManager.dismissLoading()
                }

                override fun onFinish() {
                    super.onFinish()
                }
            })
    }

    /**
     * Dismisses loading again before opening the gallery, in case a caller reaches this without
     * doing so. It passes the template, its image count, the entry source and the tag page, and
     * fixes the other gallery arguments to empty values.
     */
    private fun gotoGallery(
        activity: Activity,
        template: VidTemplate,
        type: IGalleryService.TemplateType,
        imgCount: Int,
        from: String,
        tagPage: SecondTabRecordBean?
    ) {
        LoadingManager.dismissLoading()
        val service: IGalleryService =
            ModuleServiceMgr.getService(
                IGalleryService::class.java
            )
        service.openGalleryForTemplate(
            activity,
            null,
            null,
            null,
            imgCount,
            type,
            template,
            0,
            "",
            "",
            "",
            -1,
            null,
            from,
            true,
            tagPage
        )
    }


    /**
     * Releases the latch from prepareVvcSource on either outcome. On result, both the source path
     * and the media file path become the composed output's label. On error, the original file path
     * is kept. A second countDown after the first has no effect.
     */
    class CompositeTaskCallback(
        private val template: VVCSourceModel,
        private val mediaMissionModel: MediaMissionModel,
        private val latch: CountDownLatch
    ) : TemplateComposer.Callback {
        override fun onProjectReady(result: ICompositeProject) {}

        override fun onProgress(progress: Int, taskId: String, businessId: String) {}

        override fun onError(state: CompositeState, msg: String, errorCode: Int) {
            template.path = mediaMissionModel.filePath
            template.mediaMissionModel = mediaMissionModel
            latch.countDown()
        }

        override fun onResult(data: DataRecord) {
            template.path = data.label
            mediaMissionModel.filePath = data.label
            template.mediaMissionModel = mediaMissionModel
            latch.countDown()
        }
    }
}
