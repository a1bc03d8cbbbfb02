/*
 * Keeps the editing state for a beat-style template video and drives its export, publishing
 * progress and results through LiveData. loadFromBundle reads the launch arguments, copies the
 * current storyboard and records the music settings. initBeatMusic then pushes those settings onto
 * the filter effects of the current project's data clip. Later edits (music, speed, volume, beats
 * style, filter style) change fields and then rewrite those effects. exportWithHdType stamps a
 * start time and hands a configured request to the export service; its listener fills the shared
 * uploadParams that openPreviewPage passes on. The many report methods send analytics events, and
 * most of them build their maps with fillTrackingParams.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import appcontext.AppContextHolder
import com.dordeno.vivashow.ad.WatermarkAdPresenterHelperImpl
import com.dordeno.vivashow.base.BaseApp
import com.dordeno.vivashow.lib.ad.AdPlacementIds
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.tools.service.IEditorExportService
import com.lorlavia.mobile.tools.service.editor.EditorExportListener
import com.lorlavia.mobile.tools.service.editor.ExportResultBean
import com.lorlavia.mobile.tools.service.engine.ExportType
import com.lorlavia.mobile.tools.service.mast.ClipEngineModel
import com.lorlavia.mobile.tools.service.mast.ImAstService
import com.lorlavia.mobile.tools.service.template.SecondTabRecordBean
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.template.addSecondTabParams
import com.lorlavia.mobile.tools.service.tool.editor.EditorType
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams
import com.selterel.mobile.engineapi.api.EngineProImpl
import com.selterel.mobile.engineapi.api.IEnginePro
import com.selterel.mobile.engineapi.api.project.IProjectService
import com.selterel.garvotia.module.service.RecommendService
import app.crash.FileUtils2
import java.text.DecimalFormat
import app.log.Logger
import app.cache2.MusicDbManager
import app.cache2.TopMusicCache
import app.cache2.UserMusicCache
import app.bgm.ProjectManager
import app.activity.TemplateReporter
import app.storage.StoragePaths
import jallarix.engine.base.QRange
import jallarix.engine.base.QStyle
import jallarix.engine.clip.QClip
import jallarix.engine.clip.QMediaSource
import jallarix.engine.storyboard.QStoryboard

class ViewModelBeatEditor : ViewModel() {

    companion object {
        /**
         * Both watermark paths are always assigned together in startExport.
         */
        const val firstWatermarkPath = "assets_android://jallarix/watermark/0x4C80000000080960.xyt"
        const val endWatermarkPath = "assets_android://jallarix/watermark/0x0100000000080960.xyt"
        const val galleryType = 1
        const val captureType = 2
    }

    /**
     * Set by exportWithHdType from the elapsed-time clock; costTime is computed from it only when
     * reportExportResult receives "cancel".
     */
    var startTime: Long = 0L
    var costTime: Long = 0L
    /**
     * Recomputed on every read from the project manager's current storyboard, not from the local
     * storyboard copy below.
     */
    val currentDuration: Int
        get() {
            return queryDuration()
        }
    /**
     * A null editorType, or any type other than the two listed, yields "unknow".
     */
    val editorTypeName: String?
        get() {
            return when (editorType) {
                EditorType.Normal -> {
                    "gallery_edit"
                }
                EditorType.NormalCamera -> {
                    "capture_edit"
                }
                else -> {
                    "unknow"
                }
            }
        }
    /**
     * Reads property 4111 of effect 0 in group (3, 1) of the current data clip; applyMusicToClip
     * writes a QMediaSource to that same property. The casts are unchecked, so a missing effect or
     * a source that is not a String throws instead of giving null.
     */
    val effectSourcePath: String
        get() {
            val project = ProjectManager.getInstance().getCurrentProject()
            val exportDataClip: QClip = project.storyboard.dataClip
            val clipEffect = exportDataClip.getEffectByGroup(3, 1, 0)
            val mediaSource =
                clipEffect.getProperty(4111) as QMediaSource
            return mediaSource.getSource() as String
        }

    private fun queryDuration(): Int {
        return ProjectManager.getInstance().currentStoryboard.duration
    }

    /**
     * Set from the bundle in loadFromBundle; every report method reads it through null checks,
     * except reportEditOperation, which requires it.
     */
    var template: VidTemplate? = null
    var galleryParams: GalleryOutParams? = null
    var defaultImageList: ArrayList<String>? = null
    var musicParams: MusicOutParams? = null
    var clipEngineModels: List<ClipEngineModel>? = null
    var editorType: EditorType? = null
    var coverFrame: Int = 0
    var categoryId: String? = null
    var categoryName: String? = null
    var secondTabRecord: SecondTabRecordBean? = null
    /**
     * Start and length are combined into a QRange by applyEffectProperties and applyMusicToClip.
     */
    var musicStartPos = 0
    var musicLength = 0
    /**
     * Each view model creates its own engine; it receives the theme lyric parameters and the
     * clip-effect update requests.
     */
    val engine: IEnginePro = EngineProImpl().newInstance()

    /**
     * Receives Start, Fail and Complete states. postValue is used so the export listener can
     * report from any thread.
     */
    val stateLiveData = MutableLiveData<ExportStateBean>()
    val progressLiveData = MutableLiveData<Int>()
    /**
     * Filled once in loadFromBundle by duplicating the current storyboard. The edit methods work
     * on the project's storyboard, not on this copy.
     */
    val storyboard = QStoryboard()
    /**
     * Runs on the main thread and is used only to debounce the speed and volume runnables.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * One instance is reused: exportFinished overwrites its fields and openPreviewPage passes it
     * on, so the preview carries the latest finished export.
     */
    val uploadParams = UploadTemplateParams()
    /**
     * -1 means no list position; fillTrackingParams adds "pos" only when this is zero or more.
     */
    var fromPos = -1
    var from: String? = ""
    var musicId = ""
    var musicName = ""
    var musicPath = ""
    var sourcePath = ""
    var magicId = ""
    var magicName = ""
    var beatsId = ""
    var beatsName = ""
    /**
     * Defaults to 3.0 and is reset to 3.0 by loadFromBundle; outside code changes it only through
     * setSpeed.
     */
    var speed: Float = 3.0f
        private set
    /**
     * Kept as one instance so that removeCallbacks in setSpeed can cancel a pending run.
     */
    val speedRunnable = Runnable { applySpeedToEffects() }
    var volume: Float = 1.0f
        private set
    val volumeRunnable = Runnable { applyVolumeToEffects() }

    /**
     * Sends the export event with the full tracking map, then a recommendation action only when a
     * template is loaded.
     */
    private fun reportExport() {
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            AppContextHolder.getContext(),
            "Template_Video_Export_V1_0_0",
            fillTrackingParams(HashMap<String, String?>())
        )
        template?.let {
            ModuleServiceMgr.getService(
                RecommendService::class.java
            )?.postActionReport("Template_Video_Export", it.ttid, categoryId, it.traceId)
        }
    }

    /**
     * Example: "/m/id12_sound.mp3" has the file name "id12_sound", which contains "id" and ends
     * with "_sound", so it is looked up in the user music cache. Other names go to the top music
     * cache. Both lookups use the full path as the key. An empty path or a cache miss returns -1.
     */
    fun findMusicId(musicPath: String): Long {
        if (TextUtils.isEmpty(musicPath)) {
            return -1
        }
        val fileName = FileUtils2.getFileNameWithoutExtension(musicPath)!!
        if (fileName.contains("id") && fileName.endsWith("_sound")) {
            val userMusic = UserMusicCache.getInstance().getUserMusicByKey(musicPath)
            userMusic?.let {
                return it.id.toLong()
            }
        } else {
            val topMusic = TopMusicCache.getInstance().getTopMusicByKey(musicPath)
            topMusic?.let {
                return it.id.toLong()
            }
        }
        return -1
    }

    /**
     * Fills the caller's map in place and returns that same map. Music fields come from the first
     * of these that applies: "0"/"0" for no music or dummy.mp3, the database row, the stored
     * musicId/musicName, or else "1" and the raw path. Example: "/a/b.mp3" with no row and an
     * empty musicId gives music_id "1" and music_name "/a/b.mp3".
     */
    fun fillTrackingParams(paramMap: HashMap<String, String?>): HashMap<String, String?> {
        if (TextUtils.isEmpty(musicPath) || musicPath.endsWith("dummy.mp3")) {
            paramMap["music_id"] = "0"
            paramMap["music_name"] = "0"
        } else {
            val music = MusicDbManager.getInstance().getTopMusicByPath(musicPath)
            if (music == null) {
                if (TextUtils.isEmpty(musicId) || TextUtils.isEmpty(musicName)) {
                    paramMap["music_id"] = "1"
                    paramMap["music_name"] = musicPath
                } else {
                    paramMap["music_id"] = musicId
                    paramMap["music_name"] = musicName
                }
            } else {
                paramMap["music_id"] = music.id.toString()
                paramMap["music_name"] = music.title
            }
        }
        paramMap["beats_id"] = beatsId
        paramMap["beats_name"] = beatsName
        paramMap["magic_id"] = magicId
        paramMap["magic_name"] = magicName
        // Both category fields must be non-null here, which requires loadFromBundle to have found
        // them in the bundle; otherwise this throws.
        paramMap["category_id"] = categoryId!!
        paramMap["category_name"] = categoryName!!
        if ("template_search" == from) {
            paramMap["keyword"] = AdPlacementIds.nativeAdId
        }
        if (fromPos >= 0){
            paramMap["pos"] = fromPos.toString()
        }
        paramMap["from"] = from
        // Template fields are added only when a template is loaded; exportFinished relies on this
        // for template_id and template_name.
        template?.let {
            paramMap["template_id"] = it.ttid
            paramMap["template_name"] = it.title
            paramMap["template_type"] = it.typeName
            paramMap["template_subtype"] = it.subtype
            paramMap["traceId"] = it.traceId ?: ""
            paramMap["cache"] = "${it.isCurrentCacheData}"
        }
        paramMap["text_edited"] = "none"
        paramMap["pushId"] = BaseApp.globalString
        (paramMap as HashMap<String, String>).addSecondTabParams(secondTabRecord)
        return paramMap
    }

    /**
     * Only 1 maps to "720"; any other value, including 0 or negatives, maps to "480".
     */
    fun getResolutionLabel(expHDType: Int): String {
        return if (expHDType == 1) {
            "720"
        } else {
            "480"
        }
    }

    /**
     * The template is read first because updateCoverFrame needs it together with the current
     * storyboard's duration. When music parameters are present they also go to the engine's theme
     * lyric API, and their path, start and length are copied into fields. Volume and speed return
     * to 1.0 and 3.0 on every load. Missing keys leave fromPos at -1 and from as "".
     */
    fun loadFromBundle(bundle: Bundle) {
        template = bundle.getParcelable<VidTemplate>("ARG_TEMPLATE")
        updateCoverFrame(template)
        clipEngineModels = bundle.getParcelableArrayList<ClipEngineModel>("ARG_CLIP_ENGINE_MODELS")
        galleryParams = bundle.getParcelable<GalleryOutParams>(GalleryOutParams::class.java.name)
        defaultImageList = bundle.getStringArrayList("ARG_DEFAULT_IMAGE_LIST")
        musicParams =
            bundle.getParcelable<MusicOutParams>(MusicOutParams::class.java.name)?.also {
                engine.themeLyricApi.setThemeParams(
                    it.mMusicStartPos,
                    it.mMusicLength,
                    it.mMusicFilePath,
                    it.lyricPath
                )
                musicPath = it.mMusicFilePath
                musicStartPos = it.mMusicStartPos
                musicLength = it.mMusicLength
            }
        secondTabRecord = bundle.getSerializable(SecondTabRecordBean::class.java.name) as SecondTabRecordBean?
        volume = 1.0f
        speed = 3.0f

        if (ProjectManager.getInstance().currentStoryboard != null) {
            ProjectManager.getInstance().currentStoryboard.duplicate(storyboard)
        }
        categoryId = bundle.getString("template_category_id")
        categoryName = bundle.getString("template_category_name")
        fromPos = bundle.getInt("template_from_pos", -1)
        from = bundle.getString("template_from", "")
    }

    /**
     * Effects are rewritten only when music parameters were loaded, but sourcePath is read in
     * every case, so effect 0 of group (3, 1) must exist.
     */
    fun initBeatMusic() {
        musicParams?.let {
            Logger.debug("TemplateBeatEditorFragment", " =======>   initBeatMusic")
            applyEffectProperties()
        }
        sourcePath = effectSourcePath
    }

    /**
     * Leaves coverFrame unchanged when there is no current storyboard or no template.
     */
    fun updateCoverFrame(template: VidTemplate?) {
        if (ProjectManager.getInstance().currentStoryboard != null) {
            val duration = ProjectManager.getInstance().currentStoryboard.getDuration()
            if (template != null) {
                coverFrame = template.parseCoverFrame(duration).toInt()
            }
        }
    }

    /**
     * Prefers titleFromTemplate over title. Category values come from the template, not from this
     * class's fields, and must be non-null.
     */
    fun reportAlbumPageEnter() {
        template?.let {
            val params = HashMap<String, String>()
            params["template_name"] =
                if (TextUtils.isEmpty(it.titleFromTemplate)) it.title else it.titleFromTemplate
            params["template_id"] = it.ttid
            params["template_type"] = it.typeName
            params["template_subtype"] = it.subtype
            params["category_id"] = it.templateCategoryId!!
            params["category_name"] = it.templateCategoryName!!
            params["from"] = "edit_page"

            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                AppContextHolder.getContext(),
                "Template_Album_Page_Enter_V1_0_0",
                params
            )
        }
    }

    fun reportExportClick() {
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            AppContextHolder.getContext(),
            "Template_Video_Export_Click",
            fillTrackingParams(HashMap<String, String?>())
        )
        TemplateReporter.reportAction(
            "Template_Video_Export_Click",
            template?.ttid,
            categoryId,
            template?.traceId
        )
    }

    /**
     * Writes the current volume to property 4328 on every effect in group (1, -4). It runs through
     * volumeRunnable after the debounce delay and does not call updateClipEffect itself.
     */
    fun applyVolumeToEffects() {
        val project = ProjectManager.getInstance().getCurrentProject()
        val exportDataClip: QClip = project.storyboard.dataClip
        val count = exportDataClip.getEffectCountByGroup(1, -4)
        var i = 0
        while (i < count) {
            val clipEffect = exportDataClip.getEffectByGroup(1, -4, i)
            clipEffect.setProperty(4328, volume)
            i++
        }
    }

    /**
     * Same pass as applyVolumeToEffects, but it writes speed to property 4329.
     */
    fun applySpeedToEffects() {
        Logger.debug("TemplateBeatEditorFragment", "change speed value")
        val project = ProjectManager.getInstance().getCurrentProject()
        val exportDataClip: QClip = project.storyboard.dataClip
        val count = exportDataClip.getEffectCountByGroup(1, -4)
        var i = 0
        while (i < count) {
            val clipEffect = exportDataClip.getEffectByGroup(1, -4, i)
            clipEffect.setProperty(4329, speed)
            i++
        }
    }

    /**
     * Rewrites all five music, range, volume and speed properties on every group (1, -4) effect
     * from the current fields, then asks the engine to update the data clip. Callers must
     * therefore set the fields first. With zero effects the loop is skipped, but the update is
     * still sent.
     */
    fun applyEffectProperties() {
        val project = ProjectManager.getInstance().getCurrentProject()
        val exportDataClip: QClip = project.storyboard.dataClip
        val count = exportDataClip.getEffectCountByGroup(1, -4)
        for (i in 0 until count) {
            val filterEffect =
                exportDataClip.getEffectByGroup(1, -4, i)
            filterEffect.setProperty(4139, musicPath)
            filterEffect.setProperty(4140, QRange(musicStartPos, musicLength))
            filterEffect.setProperty(4141, true)
            filterEffect.setProperty(4328, volume)
            filterEffect.setProperty(4329, speed)
        }
        engine.playerApi.engineWork.updateClipEffect(exportDataClip, 6, null)
    }

    fun reportBeatsClick() {
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            AppContextHolder.getContext(),
            "Template_Beats_Click_V1_0_0",
            HashMap<String, String>()
        )
    }

    fun reportBeatsMaterialExport(materialName: String, materialId: String) {
        val params = HashMap<String, String>()
        params["material_name"] = materialName
        params["material_id"] = materialId
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            AppContextHolder.getContext(),
            "Template_Beats_Material_Export_V1_0_0",
            params
        )
    }

    fun reportBeatsOperationResult(result: String) {
        val params = HashMap<String, String>()
        params["result"] = result
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            AppContextHolder.getContext(),
            "Template_Beats_Operation_Result_V1_0_0",
            params
        )
    }

    /**
     * Requires a loaded template and both category fields; otherwise it throws before sending
     * anything.
     */
    fun reportEditOperation(operation: String) {
        val vidTemplate = template!!
        val params = HashMap<String, String>()
        params["template_id"] = vidTemplate.ttid
        if (!TextUtils.isEmpty(vidTemplate.titleFromTemplate)) {
            params["template_name"] =
                vidTemplate.titleFromTemplate
        } else {
            params["template_name"] =
                vidTemplate.title
        }
        params["category_id"] = categoryId!!
        params["category_name"] = categoryName!!
        params["template_type"] = vidTemplate.typeName
        params["template_subtype"] = vidTemplate.subtype
        params["operation"] = operation
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            AppContextHolder.getContext(),
            "Template_Edit_Operation_V1_0_1",
            params
        )
    }

    /**
     * The category fields are dereferenced before the template check, so this throws even when no
     * template is loaded. The event and the recommendation report are sent only when a template
     * exists. The recommendation uses the template's own category id.
     */
    fun reportEditPageEnter() {
        val params = HashMap<String, String?>()
        params["category_id"] = categoryId!!
        params["category_name"] = categoryName!!
        template?.let {
            params["template_id"] = it.ttid
            params["template_name"] = it.title
            params["adjusted"] =
                if (it.isNeedCustomAdjust) "yes" else "no"
            params["template_type"] = it.typeName
            params["template_subtype"] = it.subtype
            params["traceId"] = it.traceId ?: ""
            params["from"] = from
            params["cache"] = it.isCurrentCacheData.toString()
            params.put("pushId", BaseApp.globalString)
            if ("template_search" == from) {
                params["keyword"] = AdPlacementIds.nativeAdId
            }
            (params as HashMap<String, String>).addSecondTabParams(secondTabRecord)
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                AppContextHolder.getContext(),
                "Template_Edit_Page_Enter_V1_0_0",
                params
            )
            ModuleServiceMgr.getService(RecommendService::class.java)
                ?.postActionReport(
                    "Template_Edit_Page_Enter",
                    it.ttid,
                    it.templateCategoryId,
                    it.traceId
                )
        }
    }

    /**
     * template_type is fixed to "beats_theme", matching reportExportResult and the success event.
     */
    fun reportExportFail(reson: String, resolution: Int) {
        val params = HashMap<String, String>()
        params["resolution"] = getResolutionLabel(resolution)
        params["error"] = reson
        params["template_type"] = "beats_theme"
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            AppContextHolder.getContext(),
            "Template_Export_Fail_V1_0_0",
            params
        )
        TemplateReporter.reportAction(
            "Template_Export_Fail_V1_0_0",
            template?.ttid,
            categoryId,
            template?.traceId
        )
    }

    /**
     * For "cancel", costTime is measured from startTime and divided as Longs before formatting.
     * Example: startTime 10000 and now 15500 give costTime 5500, and 5500 / 1000 = 5, so "5" is
     * sent.
     */
    fun reportExportResult(result: String, resolution: Int) {
        val params = HashMap<String, String?>()
        params["result"] = result
        params["resolution"] = getResolutionLabel(resolution)
        params["template_type"] = "beats_theme"
        params["category_id"] = categoryId
        params["category_name"] = categoryName
        if ("cancel" == result) {
            costTime = SystemClock.elapsedRealtime() - startTime
            params["cancelCostTime"] =
                DecimalFormat("#.##").format(costTime / 1000L)
        }
        template?.let {
            params["adjusted"] =
                if (it.isNeedCustomAdjust) "yes" else "no"
            params["cloud2funny"] =
                if (it.isCloud2Funny) "yes" else "no"
            params["template_id"] = it.ttid
            if (!TextUtils.isEmpty(it.titleFromTemplate)) {
                params["template_name"] = it.titleFromTemplate
            } else {
                params["template_name"] = it.title
            }
            params["template_subtype"] = it.subtype
            params["traceId"] = it.traceId ?: ""
            params["cache"] = it.isCurrentCacheData.toString()
            params.put("pushId", BaseApp.globalString)
        }
        (params as HashMap<String, String>).addSecondTabParams(secondTabRecord)
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            AppContextHolder.getContext(),
            "Template_Export_Result_V1_0_0",
            params
        )

    }

    fun reportExportSuccess(params: HashMap<String, String>) {
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            AppContextHolder.getContext(),
            "Template_Export_Success_V1_0_0",
            params
        )
        TemplateReporter.reportAction("Template_Export_Success_V1_0_0", template?.ttid, categoryId, template?.traceId)
    }

    fun reportMagicClick() {
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            AppContextHolder.getContext(),
            "Template_Magic_Click_V1_0_0",
            HashMap<String, String>()
        )
    }

    fun reportMagicMaterialExport(materialName: String, materialId: String) {
        val paramMap = HashMap<String, String>()
        paramMap["material_name"] = materialName
        paramMap["material_id"] = materialId
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            AppContextHolder.getContext(),
            "Template_Magic_Material_Export_V1_0_0",
            paramMap
        )
    }

    fun reportMagicOperationResult(result: String) {
        val params = HashMap<String, String>()
        params["result"] = result
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            AppContextHolder.getContext(),
            "Template_Magic_Operation_Result_V1_0_0",
            params
        )
    }

    /**
     * The result is fixed to "yes"; there is no negative variant here.
     */
    fun reportMusicLibraryResult() {
        val params = hashMapOf("result" to "yes")
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            AppContextHolder.getContext(),
            "Music_Library_Operation_Result_V1_0_0",
            params
        )
    }

    /**
     * Does nothing when the export service is not registered.
     */
    fun cancelExport() {
        ModuleServiceMgr.getService(IEditorExportService::class.java)?.cancelExport()
    }

    /**
     * Overwrites the caller's privacy, edit type and export type. Watermarks are set when a video
     * ad is active or when no ad is ready; if an ad is ready and is not a video ad, the watermark
     * paths stay as the caller left them. The Start state and the export report are issued before
     * the service receives the request.
     */
    fun startExport(
        exportParams: IEditorExportService.ExportParams
    ) {
        exportParams.privateState = 0
        exportParams.editType = 2
        exportParams.expType = ExportType.normal
        if (WatermarkAdPresenterHelperImpl.requireInstance().isVideoAd()) {
            exportParams.firstWaterMarkPath = firstWatermarkPath
            exportParams.endWaterMarkPath = endWatermarkPath
        } else if (!WatermarkAdPresenterHelperImpl.requireInstance().isAdReady()) {
            exportParams.firstWaterMarkPath = firstWatermarkPath
            exportParams.endWaterMarkPath = endWatermarkPath
        }

        exportParams.isSaveDraft = false
        exportParams.exportPath = StoragePaths.getInstance().getExportPath()
        exportParams.editorExportListener = object : EditorExportListener {
            override fun exportCancel() {
            }

            override fun exportProgress(progress: Int) {
                progressLiveData.postValue(progress)
            }

            // Posts Fail with the engine's error code, then sends the result event and the fail
            // event for the same resolution.
            override fun exportFailed(errorCode: Int, msg: String) {
                stateLiveData.postValue(
                    ExportStateBean(
                        ExportState.Fail,
                        errorCode
                    )
                )
                reportExportResult("fail", exportParams.expHDType)
                reportExportFail(msg, exportParams.expHDType)
            }

            // Copies the export result into the shared uploadParams, then takes the music,
            // template, sticker, filter and category fields from a freshly filled tracking map.
            override fun exportFinished(exportBean: ExportResultBean) {
                val uploadParams = uploadParams
                uploadParams.videoPath = exportBean.exportUrl
                uploadParams.thumbPath = exportBean.strCoverURL
                uploadParams.mHashTag = exportBean.hashTag
                uploadParams.mVideoDuration = exportBean.duration
                uploadParams.mVideoWidth = exportBean.width
                uploadParams.mVideoHeight = exportBean.height
                uploadParams.privateState = 0
                uploadParams.mVideoType = "template"
                ModuleServiceMgr.getService(IProjectService::class.java)?.let {
                    var musicPath = it.getProjectBgMusic(exportBean.prjUrl)
                    var musicId = findMusicId(musicPath)
                    uploadParams.setMusicId("$musicId")
                }
                val paramMap = HashMap<String, String?>()
                fillTrackingParams(paramMap)
                uploadParams.setMusicId(paramMap["music_id"])
                uploadParams.setMusicName(paramMap["music_name"])
                uploadParams.setTemplateId(paramMap["template_id"])
                uploadParams.setTemplateName(paramMap["template_name"])
                uploadParams.setStickerId(paramMap["beats_id"])
                uploadParams.setStickerName(paramMap["beats_name"])
                uploadParams.setFilterId(paramMap["magic_id"])
                uploadParams.setFilterName(paramMap["magic_name"])
                uploadParams.setTitleId(paramMap["title_id"])
                uploadParams.setTitleName(paramMap["title_name"])
                uploadParams.setTemplateType(paramMap["template_type"])
                uploadParams.setCategoryId(paramMap["category_id"])
                uploadParams.setCategoryName(paramMap["category_name"])
                uploadParams.setTextEdited(paramMap["text_edited"])
                try {   // falls back to -1 when the position is missing or not a number
                    // "pos" exists only when fromPos is zero or more, so for the default -1 this
                    // throws and the catch gives -1 as well.
                    val string = paramMap["pos"]!!
                    uploadParams.setFromPos(string.toInt())
                } catch (e: Exception) {
                    uploadParams.setFromPos(-1)
                }
                uploadParams.setFrom(from)

                if (WatermarkAdPresenterHelperImpl.requireInstance().isAdReady()) {
                    uploadParams.setIsNeedWaterMark(1)
                } else {
                    uploadParams.setIsNeedWaterMark(0)
                }
                uploadParams.setIsNeedWaterMark(0)
                // Complete is posted before the success events are sent.
                stateLiveData.postValue(
                    ExportStateBean(
                        ExportState.Complete,
                        0
                    )
                )
                reportExportResult("success", exportParams.expHDType)
                val params = HashMap<String, String>()
                params["resolution"] =
                    getResolutionLabel(exportParams.expHDType)
                params["duration"] = "${exportBean.exportTime}s"
                params["size"] = "${exportBean.videoSize}kb"
                params["template_type"] = "beats_theme"
                // Empty when no template was loaded, because the tracking map then has no
                // template_id.
                params["ttid"] = uploadParams.getTemplateId() ?: ""
                reportExportSuccess(params)
            }
        }
        stateLiveData.postValue(
            ExportStateBean(
                ExportState.Start,
                0
            )
        )
        reportExport()
        ModuleServiceMgr.getService(IEditorExportService::class.java).startExport(exportParams)
        progressLiveData.postValue(0)
    }

    /**
     * Only stores the values; nothing reaches the engine until applyMusicToClip or
     * applyEffectProperties runs.
     */
    fun setMusicSource(musicPath: String, musicStartPosition: Int, musicLength: Int) {
        this.musicPath = musicPath
        this.musicStartPos = musicStartPosition
        this.musicLength = musicLength
    }

    /**
     * Records the start time that a later "cancel" result measures against, and builds a fresh
     * request with an empty hashtag for each export.
     */
    fun exportWithHdType(expHDType: Int) {
        startTime = SystemClock.elapsedRealtime()
        costTime = 0
        val exportParams = IEditorExportService.ExportParams()
        exportParams.hashTag = ""
        exportParams.expHDType = expHDType
        startExport(exportParams)
    }

    /**
     * Passes the shared uploadParams, so it reflects whatever exportFinished last wrote.
     */
    fun openPreviewPage(activity: Activity?, expHDType: Int) {
        ModuleServiceMgr.getService(ImAstService::class.java)?.openPreviewPageWithExpType(
            activity,
            uploadParams,
            template,
            null,
            null,
            null,
            expHDType,
            secondTabRecord
        )
    }

    /**
     * Writes the media source, range and property 4113 to effect 0 of group (3, 1).
     * applyEffectProperties then pushes the same path and range onto every group (1, -4) effect
     * and triggers the engine update.
     */
    fun applyMusicToClip() {
        val project = ProjectManager.getInstance().getCurrentProject()
        val exportDataClip: QClip = project.storyboard.getDataClip()
        val clipEffect = exportDataClip.getEffectByGroup(3, 1, 0)
        clipEffect.setProperty(
            4111,
            QMediaSource(0, false, musicPath)
        )
        clipEffect.setProperty(
            4112,
            QRange(musicStartPos, musicLength)
        )
        clipEffect.setProperty(4113, 1)
        applyEffectProperties()
    }

    /**
     * Debounces: calls at 0, 50 and 120 ms each cancel the pending run, so the runnable fires
     * once, at 220 ms, with the last speed.
     */
    fun setSpeed(s: Float) {
        handler.removeCallbacks(speedRunnable)
        speed = s
        handler.postDelayed(speedRunnable, 100L)
    }

    /**
     * Same 100 ms debounce as setSpeed, applied through volumeRunnable.
     */
    fun setVolume(v: Float) {
        handler.removeCallbacks(volumeRunnable)
        volume = v
        handler.postDelayed(volumeRunnable, 100L)
    }

    /**
     * Opens each effect's style path (property 4103) with a temporary QStyle to read its category.
     * Only category 1 effects receive the new path, and each QStyle is destroyed inside the loop.
     * The properties are reapplied even when nothing matched.
     */
    fun applyBeatsEffect(beatsPathValue: String) {
        val project = ProjectManager.getInstance().getCurrentProject()
        val exportDataClip: QClip = project.storyboard.getDataClip()
        val filterEffectCount = exportDataClip.getEffectCountByGroup(1, -4)
        for (i in 0 until filterEffectCount) {
            val filterEffect = exportDataClip.getEffectByGroup(1, -4, i)
            val xytPath = filterEffect.getProperty(4103)
            val qStyle = QStyle()
            qStyle.create(xytPath.toString(), null, 0)
            val categoryID = qStyle.getCategroyID()
            if (categoryID == 1) {
                filterEffect.setProperty(
                    4103,
                    beatsPathValue
                )
            }
            qStyle.destroy()
        }
        applyEffectProperties()
    }

    /**
     * Same pass as applyBeatsEffect, but only category 2 effects are replaced.
     */
    fun applyFilterEffect(filterPathValue: String) {
        val project = ProjectManager.getInstance().getCurrentProject()
        val exportDataClip: QClip = project.storyboard.getDataClip()
        val filterEffectCount = exportDataClip.getEffectCountByGroup(1, -4)
        for (i in 0 until filterEffectCount) {
            val filterEffect = exportDataClip.getEffectByGroup(1, -4, i)
            val xyt = filterEffect.getProperty(4103)
            val qStyle = QStyle()
            qStyle.create(xyt.toString(), null, 0)
            val categoryID = qStyle.getCategroyID()
            if (categoryID == 2) {
                filterEffect.setProperty(
                    4103,
                    filterPathValue
                )
            }
            qStyle.destroy()
        }
        applyEffectProperties()
    }

    /**
     * Returns null when no gallery parameters were in the bundle.
     */
    fun getGalleryFiles(): List<String>? {
        return galleryParams?.files
    }
}
