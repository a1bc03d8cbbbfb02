/*
 * Runs one cloud template composition at a time, with all of its state held in a process-wide
 * singleton. restoreFromBundle loads the template, gallery output, upload params and tracking
 * fields from a Bundle. startFakeProgress then shows timed placeholder progress before
 * startCompose builds a TemplateComposer. ComposerCallback receives the composer's reports and
 * updates the shared progress, exportStatus and templateEntity. It forwards them to the attached
 * ExportListener and, while resultPending is set, also posts result events on the global bus.
 * openCloudEdit hands the same state and composer to CloudEditActivity, and reset, which
 * restoreFromBundle calls first, clears everything.
 */
package com.garvotia.mast.cloudcompose

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import appcontext.AppContextHolder

import app.cloud.SessionHolder
import app.cloud.TemplateComposer

import com.privatra.jallarix.common.MSize
import com.dordeno.mobile.engine.composite.api.ICompositeProject
import com.dordeno.mobile.engine.composite.constants.CompositeState
import com.dordeno.vivashow.config.RemoteConfigAccessor
import com.dordeno.vivashow.db.entity.TemplateEntity
import com.dordeno.vivashow.eventbus.ValmeVikResultEvent
import com.dordeno.vivashow.eventbus.ValmeVikShowHomeTipEvent
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.eventbus.PlainEvent
import com.dordeno.vivashow.lib.ad.AdPlacementIds
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.SimCardUtil
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.tools.service.cloud.ImageFacePoint
import com.lorlavia.mobile.tools.service.mast.ClipEngineModel
import com.lorlavia.mobile.tools.service.template.SecondTabRecordBean
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.template.addSecondTabParams
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams
import com.garvotia.mast.cloudedit.CloudEditActivity

import datamodel.DataRecord

import app.editor.ProjectHolder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import app.log.Logger

import app.media3.MediaEnv

import templatedb.TemplateDbManager

import jallarix.engine.base.QUtils

/**
 * Because this is an object, every field persists across screens until reset; listener and
 * resultPending are set from outside and steer where results go.
 */
object CloudLoadingCompositeMgr {
    private const val TAG = "ValmeVikMgr"
    /**
     * Job of the placeholder countdown; real composer progress, errors and results cancel it so
     * the countdown stops overwriting progress.
     */
    private var fakeProgressJob: Job? = null

    private var template: VidTemplate? = null
    private var galleryParams: GalleryOutParams? = null
    private var uploadParams: UploadTemplateParams? = null
    private var videoPath: String? = ""
    private var secondTabRecord: SecondTabRecordBean? = null

    private var templateTextList: ArrayList<String>? = null
    private var facePoints: ArrayList<ImageFacePoint>? = null
    private var exportHdType = 0


    private var fromSource: String? = ""
    private var fromPos: Int = 0
    private var defaultImageList: ArrayList<String>? = null
    private var extPaths: List<String>? = null

    /**
     * Shared progress value: 0 to 10 while the countdown runs, then the composer's percent, and
     * 100 once a result arrives.
     */
    private var progress = 0
    var listener: ExportListener? = null
    private var composer: TemplateComposer? = null
    /**
     * Set on the first composer progress report while resultPending is true, so the start event
     * (status 0) is posted only once per run.
     */
    var startReported = false

    /**
     * When true, postResult broadcasts status changes and reset posts a failure event before
     * clearing.
     */
    var resultPending = false
    /**
     * Collects taskId, businessId and failure details during a run; it is saved to the database
     * and passed to CloudEditActivity.
     */
    var templateEntity: TemplateEntity = TemplateEntity()
    private val templateDbManager: TemplateDbManager = TemplateDbManager()
    var showImage = ""
    private val eventParams = HashMap<String, String>()

    /**
     * reset cancels this scope, and a cancelled scope cannot launch again, so startFakeProgress
     * and restoreFromBundle each create a fresh one.
     */
    private var scope: CoroutineScope = MainScope()

    private const val EXPORT_WAITING = 0    //等待
    private const val EXPORT_SUCCESS = 1    //成功
    private const val EXPORT_FAIL = 2   //失败
    /**
     * -1 means no compose has started since the last reset; startCompose moves it to
     * EXPORT_WAITING, and the callback moves it to EXPORT_SUCCESS or EXPORT_FAIL.
     */
    var exportStatus = -1

    /**
     * Fills the static ad id slots from the current template before starting the template wheel
     * with that single template; if template is null, the list passed holds a null entry.
     */
    fun openTemplateWheel(activity: FragmentActivity) {
        AdPlacementIds.appOpenAdId = template?.ttid
        AdPlacementIds.bannerAdId = ""
        AdPlacementIds.interstitialAdId = template?.traceId ?: ""
        AdPlacementIds.rewardAdId = "home_cloud_loading_tip"
        val editorService = ModuleServiceMgr.getService(IEditorService::class.java)
        editorService.startTemplateWheel(
            activity,
            listOf(template),
            0,
            "",
            "",
            "home_cloud_loading_tip",
            false,
            null,
            null
        )
    }

    /**
     * Last value sent through showHomeTip; it can only change through that method, so it always
     * matches the last posted event.
     */
    var homeTipValue = -1
        private set
    /**
     * Posts the hide value (-1) first, and sends a failure result only if one is still owed. It
     * then drops the composer and every input, so a later startCompose returns early until
     * restoreFromBundle sets a template again.
     */
    fun reset() {
        showHomeTip(-1)
        if (resultPending){
            //返回失败结构
            EventBusModules.getBus("EVENT_BUS_MODULE_GLOBAL").post(ValmeVikResultEvent(null,-1))
            resultPending = false
        }
        // Cancels the countdown coroutine along with the scope; the scope is not recreated here.
        scope.cancel()
        exportStatus = -1
        composer?.release()
        composer = null
        listener = null
        resultPending = false
        templateEntity = TemplateEntity()
        progress = 0
        startReported = false
        template = null
        galleryParams = null
        uploadParams = null
        videoPath = ""
        facePoints = null
        templateTextList = null
        exportHdType = 0

        fromSource = ""
        fromPos = 0
        defaultImageList = null
        extPaths = null
        secondTabRecord = null
    }

    /**
     * Broadcasts the value to the home screen and remembers it in homeTipValue.
     */
    fun showHomeTip(value: Int) {
        //显示首页弹窗
        EventBusModules.getGlobalBus()
            .post(ValmeVikShowHomeTipEvent(value))
        homeTipValue = value
    }

    /**
     * Runs at most once per loaded template: it needs a template, and it only proceeds while
     * exportStatus is still -1.
     */
    fun startCompose() {
        if (template == null) {
            return
        }
        if (exportStatus != -1){
            return
        }
        // Set before the composer starts, so a second call, for example from a countdown that
        // finishes late, returns at the guard above.
        exportStatus = EXPORT_WAITING

        val paramBuilder: TemplateComposer.Builder = TemplateComposer.Builder()
        paramBuilder.removeWatermark = template?.isCloudPictureOrGif ?: false
        paramBuilder.resolutionLevel = exportHdType
        paramBuilder.keepAudio = true
        paramBuilder.simpleComposite = false //设置是否使用simple
        // Picture templates use media type 2; every other template uses 1.
        paramBuilder.mediaType = if (template?.isCloudPicture == true) 2L else 1L
        paramBuilder.styleId = template?.lang
        paramBuilder.aspectRatio = SimCardUtil.getCountryCode(AppContextHolder.getContext())
        paramBuilder.clipRatio = template?.templateRule
        paramBuilder.musicId = template?.templateExtend
        paramBuilder.templateId = template?.templateCode
        paramBuilder.templateName = template?.title
        paramBuilder.sceneId = template?.downurl
        // With no gallery output, an empty list is passed instead of null.
        paramBuilder.imagePaths = galleryParams?.files ?: ArrayList()
        paramBuilder.mediaExtras = templateTextList
        paramBuilder.facePoints = facePoints
        paramBuilder.skipResolution = template?.isForceCloud ?: false
        val compose = TemplateComposer(paramBuilder)
        // Sets the callback before composeWithListener starts, so early reports are not lost.
        compose.callback = ComposerCallback()
        compose.composeWithListener(5000, 20, System.currentTimeMillis())
        composer = compose
    }


    /**
     * Cancels any earlier countdown. With a remote forcedWaitingTime of zero or less, it composes
     * at once; otherwise it counts down first and composes when the count ends.
     */
    fun startFakeProgress() {
        scope.cancel()
        val config = RemoteConfigAccessor.getValmeVikNewProcessConfig().forcedWaitingTime
        if (config <= 0) {
            startCompose()
            return
        }
        scope = MainScope()
        fakeProgressJob = scope.launch {
            Logger.log(TAG, "startFakeProgress start countTime")
            val totalTime = config * 1000L
            // (0..10).count() is 11, so with forcedWaitingTime 3 the total is 3000 ms and each
            // step waits 3000 / 11 = 272 ms, about 2992 ms over 11 steps.
            val timeDelay = totalTime / (0..10).count()
            for (i in 0..10) {
                delay(timeDelay)
                // The placeholder only reaches 10, which leaves real composer percentages room to
                // take over through the progress <= percent check.
                progress = i
                listener?.onProgress(progress)
            }
            Logger.log(TAG, "startFakeProgress end countTime")
            //假进度完成后，直接开始执行合成操作
            startCompose()
        }
    }


    /**
     * Replays the current state to a listener attached after the fact; at 100 it also repeats the
     * success result, because that result may have fired before the listener was set.
     */
    fun notifyProgress() {
        listener?.onProgress(progress)
        if (progress == 100){
            listener?.apply {
                onResult(ExportState().apply {
                    state = "cloud_export_state_success"
                    code = 200
                })
            }
        }
    }

    interface ExportListener {
        fun onProgress(progress: Int)
        fun onResult(state: ExportState)
    }

    class ExportState {
        var state: String? = null
        var message: String? = null
        var code = 0
    }

    /**
     * Starts from the template's width and height (0 when missing) and replaces them with entries
     * 3 and 4 of the engine's video info when that lookup returns data for the path.
     */
    fun getVideoSize(path: String?): MSize {
        var w = template?.width ?: 0
        var h = template?.height ?: 0
        val videoInfo = QUtils.getVideoInfo(MediaEnv.getInstance().getConfig().getEngine(), path)
        if (videoInfo != null) {
            w = videoInfo[3]
            h = videoInfo[4]
        }
        return MSize(w, h)
    }


    /**
     * Only startCompose creates this callback; every branch writes to the outer object's shared
     * fields.
     */
    private class ComposerCallback : TemplateComposer.Callback {
        /**
         * Stores the project in ProjectHolder and opens the local template editor with one empty
         * ClipEngineModel per ext path. Both extPaths and template must be non-null here, which
         * restoreFromBundle provides.
         */
        override fun onProjectReady(project: ICompositeProject) {
            EventBusModules.getGlobalBus().post(PlainEvent())
            ProjectHolder.getInstance().compositeProject = project
            val clipModels: ArrayList<ClipEngineModel> = ArrayList()
            for (Scene in 0 until extPaths!!.size) {
                clipModels.add(ClipEngineModel())
            }
            // Marks the template as locally preprocessed before it is handed to the editor, so the
            // editor receives these flags.
            template!!.isCloudPreProcessSuccess = true
            template!!.setCloudPreProcess(1)
            template?.isLocalCloud = true
            val editor = ModuleServiceMgr.getService(
                IEditorService::class.java
            )
            editor.openLocalMastTemplateEditor(
                AppContextHolder.getContext(),
                clipModels,
                template,
                galleryParams,
                extPaths?.let { ArrayList(it) },
                defaultImageList,
                null,
                template?.templateCategoryId,
                template?.templateCategoryName,
                fromSource,
                fromPos,
                secondTabRecord
            )
        }

        /**
         * Stops the countdown and records the message. failType is 1, 2 or 3 for the three listed
         * codes and 0 for any other code; the failure then goes to the listener and, if pending,
         * to the bus.
         */
        override fun onError(state: CompositeState, message: String, errorCode: Int) {
            fakeProgressJob?.cancel()
            if (10902007 == errorCode) {
                templateEntity.failMsg = message
                templateEntity.failType = 1
            } else if (10902008 == errorCode) {
                templateEntity.failMsg = message
                templateEntity.failType = 2
            } else if (10902009 == errorCode) {
                templateEntity.failMsg = message
                templateEntity.failType = 3
            } else {
                templateEntity.failMsg = message
                templateEntity.failType = 0
            }
            exportStatus = EXPORT_FAIL
            listener?.apply {
                onResult(ExportState().apply {
                    this.state = "cloud_export_state_fail"
                    code = errorCode
                    this.message = message
                })
            }
            postResult(EXPORT_FAIL)
        }

        override fun onProgress(percent: Int, taskId: String, businessId: String) {
            // Saves the entity only when a non-empty taskId differs from the stored one, so
            // repeated reports for the same task write it once.
            if (!TextUtils.isEmpty(taskId)) {
                if (taskId != templateEntity.taskId) {
                    templateEntity.taskId = taskId
                    templateEntity.businessId = businessId
                    templateDbManager.save(templateEntity)
                }
            }
            // Progress never goes backwards: a percent below the current value, such as 5 while
            // the countdown shows 8, is ignored and the countdown keeps running.
            if (progress <= percent) {
                fakeProgressJob?.cancel()
                progress = percent
                listener?.onProgress(progress)
            }
            if (resultPending) {
                //第一次进度
                if (!startReported) {
                    startReported = true
                    //合成开始
                    postResult(0)
                }
            }
        }

        /**
         * Copies the result's fields into uploadParams and takes the size from the file named by
         * label. It then sets progress to 100 and reports success; a result that arrives after
         * reset cleared the template is dropped.
         */
        override fun onResult(videoMessage: DataRecord) {
            fakeProgressJob?.cancel()
            if (template == null) {
                return
            }
            //上传数据
            uploadParams?.privateState = 0
            uploadParams?.setmVideoDuration(videoMessage.timestamp)
            uploadParams?.videoPath = videoMessage.url
            uploadParams?.picturePath = videoMessage.description
            uploadParams?.thumbPath = videoMessage.name
            uploadParams?.templateId = template?.ttid
            uploadParams?.setmVideoType("template")
            val size = getVideoSize(videoMessage.label)
            uploadParams?.setmVideoWidth(size.width)
            uploadParams?.setmVideoHeight(size.height)

            exportStatus = EXPORT_SUCCESS
            progress = 100
            listener?.onProgress(progress)
            listener?.apply {
                onResult(ExportState().apply {
                    state = "cloud_export_state_success"
                    code = 200
                })
            }
            postResult(EXPORT_SUCCESS)
        }
    }

    /**
     * Always starts from a clean reset; a null bundle leaves the manager empty, with no scope
     * recreated.
     */
    fun restoreFromBundle(bundle : Bundle?){
        reset()
        if (bundle == null){
            return
        }
        //恢复值对象
        scope = MainScope()
        template = bundle.getParcelable(VidTemplate::class.java.name)
        galleryParams = bundle.getParcelable(GalleryOutParams::class.java.name)
        uploadParams = bundle.getParcelable("upload_template_params")
        // videoPath follows uploadParams, so it becomes null when the bundle has no upload params.
        videoPath = uploadParams?.videoPath
        facePoints = bundle.getParcelableArrayList("face_point_list")
        templateTextList = bundle.getStringArrayList("cloud_template_text_list")
        exportHdType = bundle.getInt("BUNDLE_KEY_EXPORT_HD_TYPE")

        fromSource = uploadParams?.from
        fromPos = uploadParams?.fromPos ?: 0

        defaultImageList = bundle.getStringArrayList("ext_default_image_list_key")
        extPaths = bundle.getStringArrayList("ext_paths_key")
        secondTabRecord = bundle.getSerializable(SecondTabRecordBean::class.java.name) as? SecondTabRecordBean

        // Uses showImg when it is non-empty, otherwise icon, otherwise "".
        showImage = if (template?.showImg.isNullOrEmpty()) template?.icon ?: "" else template?.showImg ?: ""

        // Rebuilt on every restore, so extra keys merged in by sendEvent last only until the next
        // template.
        eventParams.clear()
        eventParams["category_id"] = uploadParams?.categoryId ?: ""
        eventParams["category_name"] = uploadParams?.categoryName ?: ""
        eventParams["template_id"] = template?.ttid ?: ""
        eventParams["template_name"] = template?.title ?: ""
        eventParams["template_type"] = template?.typeName ?: ""
        eventParams["template_subtype"] = template?.subtype ?: ""
        eventParams["traceId"] = template?.traceId ?: ""
        eventParams["from"] = fromSource ?: ""
        eventParams.addSecondTabParams(secondTabRecord)
    }

    /**
     * Posts a (null, -1) result first, then packs the state under the same keys restoreFromBundle
     * reads, plus templateEntity. It shares the live composer through SessionHolder instead of the
     * bundle.
     */
    fun openCloudEdit(activity: FragmentActivity) {
        EventBusModules.getGlobalBus()
            .post(ValmeVikResultEvent(null,-1))

        val intent = Intent(activity, CloudEditActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("upload_template_params", uploadParams)
        bundle.putParcelable(VidTemplate::class.java.name, template)
        bundle.putParcelable(GalleryOutParams::class.java.name, galleryParams)
        bundle.putStringArrayList(
            "cloud_template_text_list", templateTextList
        )
        bundle.putParcelableArrayList(
            "face_point_list", facePoints
        )
        bundle.putInt("BUNDLE_KEY_EXPORT_HD_TYPE", exportHdType)
        bundle.putSerializable(TemplateEntity::class.java.name, templateEntity)
        bundle.putSerializable(SecondTabRecordBean::class.java.name,secondTabRecord)
        intent.putExtras(bundle)
        SessionHolder.session = composer
        activity.startActivity(intent)
    }

    /**
     * Merges a non-empty map into the shared eventParams before logging, so those keys also appear
     * in every later event until restoreFromBundle clears them.
     */
    fun sendEvent(
        activity: FragmentActivity,
        eventKey: String,
        map: HashMap<String, String>? = null
        ){
        val hashMap = map?.takeIf { it.isNotEmpty() }
        hashMap?.let { eventParams.putAll(it) }
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            activity, eventKey, eventParams
        )
    }


    /**
     * Does nothing unless a result is owed; it sends showImage with the status, 0 for start, 1 for
     * success or 2 for failure.
     */
    fun postResult(exportStatus: Int){
        if (resultPending){
            EventBusModules.getGlobalBus()
                .post(
                    ValmeVikResultEvent(
                        showImage,
                        exportStatus
                    )
                )
        }
    }
}
