/*
 * Runs template composition for one export and publishes its outcome through two LiveData fields,
 * exportState and progress. initialize must run first, because startComposite and the callbacks
 * read lateinit fields it sets. startComposite builds a TemplateComposer whose callback maps
 * errors, progress, results and a ready project onto that state. For AI kiss/hug templates it
 * creates a project and runs a coroutine pipeline of its own: prepare two bitmaps, join them,
 * upload, machine review, submit, then poll. A 500 ms timer nudges progress upward between real
 * reports, never past a cap set by the last reported percent.
 */
package com.garvotia.mast.cloudcompose

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appcontext.AppContextHolder
import valmevik.api.ValmeVikApi
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.privatra.jallarix.common.MSize
import com.dordeno.mobile.cloud.template.upload.UploadProvider
import com.dordeno.engine.component.enginebasic.api.IESUploader
import com.dordeno.mobile.engine.composite.CompositeProjectImpl
import com.dordeno.mobile.engine.composite.api.ICompositeProject
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener
import com.dordeno.mobile.engine.composite.constants.CompositeState
import com.dordeno.mobile.engine.composite.local.slider.QEComposePrjResult
import com.dordeno.mobile.engine.composite.model.CloudMakeResponse
import com.dordeno.mobile.engine.composite.model.CloudQueryResponse
import com.dordeno.mobile.platform.valmevik.model.ValmeVikMakeResponse
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse
import com.dordeno.vivashow.db.entity.TemplateEntity
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.eventbus.PlainEvent
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.SimCardUtil
import com.lorlavia.mobile.tools.service.cloud.ImageFacePoint
import com.lorlavia.mobile.tools.service.mast.ClipEngineModel
import com.lorlavia.mobile.tools.service.template.SecondTabRecordBean
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams
import com.garvotia.mast.bean.MachineReviewQueryResultResp
import com.garvotia.mast.bean.MachineReviewReq
import com.garvotia.mast.bean.MachineReviewResp
import com.garvotia.mast.studio.VideoExportViewModel
import app.cloud.TemplateComposer
import datamodel.DataRecord
import app.media3.MediaEnv
import http.core.HttpCore
import http.core.JsonRequestFactory
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import app.config3.PreferenceHelper
import app.editor.ProjectHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import review.TurntableApi
import templatedb.TemplateDbManager
import jallarix.engine.base.QUtils
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

/**
 * Drives cloud template composition (including the AI kiss/hug flow) and exposes
 * the export state and progress to observers.
 */
class CloudComposeViewModel : ViewModel() {

    /**
     * exportState carries EXPORT_STATE_SUCCESS and EXPORT_STATE_FAIL in ExportEvent.state;
     * observers compare against these strings.
     */
    companion object {
        const val TAG = "CloudComposeViewModel"
        const val EXPORT_STATE_SUCCESS = "cloud_export_state_success"
        const val EXPORT_STATE_FAIL = "cloud_export_state_fail"
    }

    // ================== Template inputs ==================
    lateinit var vidTemplate: VidTemplate
    /**
     * Its files list supplies the image paths for the composer and the AI kiss/hug pipeline.
     */
    lateinit var galleryOutParams: GalleryOutParams
    lateinit var uploadTemplateParams: UploadTemplateParams
    /**
     * Copied from uploadTemplateParams.videoPath during initialize; later changes to
     * uploadTemplateParams do not update it.
     */
    lateinit var videoPath: String
    var imagePaths: ArrayList<String>? = null
    var facePoints: ArrayList<ImageFacePoint>? = null
    /**
     * Passed to the composer as resolutionLevel.
     */
    var cropModel: Int = 0
    var cropRatio: String? = ""
    var effectType: Int = 0
    var selectedPaths: ArrayList<String>? = null
    /**
     * Must be non-null when onProjectReady runs, because that callback dereferences it with !!.
     */
    var clipPaths: List<String>? = null
    var secondTabRecordBean: SecondTabRecordBean? = null

    // ================== Lifecycle state ==================
    private var cleared = false

    // ================== Composite state ==================
    private var exporting = false
    /**
     * Set only on the AI kiss/hug path. The coroutine helpers write results into it, and onCleared
     * nulls it so later steps of an unfinished pipeline do nothing.
     */
    private var compositeProject: CompositeProjectImpl? = null
    /**
     * Receives onCompositing, onSuccess and onFailure from the AI kiss/hug pipeline; it is also
     * nulled in onCleared.
     */
    private var resultListener: ICompositeResultListener? = null
    /**
     * Volatile because the field is read and written from more than one thread.
     */
    @Volatile
    var composeTask: TemplateComposer? = null
    /**
     * The progress timer subscription, started by startComposite and stopped by cancelPolling.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Collects taskId, businessId and failure details across callbacks; the progress callback
     * writes it to templateStore whenever a new taskId appears.
     */
    val templateEntity: TemplateEntity = TemplateEntity()
    private val templateStore: TemplateDbManager = TemplateDbManager()

    // ================== Observable state ==================
    val exportState: MutableLiveData<VideoExportViewModel.ExportEvent> = MutableLiveData()
    /**
     * Holds percent values from 0 to 100. The timer writes it directly on the main thread, and the
     * callbacks write it with postValue.
     */
    val progress: MutableLiveData<Int> = MutableLiveData()
    /**
     * Upper bound for the timer's increments; each onProgress report resets it.
     */
    private var maxProgress: Int = 1

    /**
     * Starts from the template's declared size. If the engine returns info for the clip, it uses
     * indices 3 and 4 of that array as width and height instead.
     */
    fun getVideoSize(path: String?): MSize {
        var width = vidTemplate.width
        var height = vidTemplate.height
        val info = QUtils.getVideoInfo(MediaEnv.getInstance().config.engine, path)
        if (info != null) {
            width = info[3]
            height = info[4]
        }
        return MSize(width, height)
    }

    /**
     * Calling this twice does no harm, because the second call finds the field already null.
     */
    private fun cancelPolling() {
        timerDisposable?.dispose()
        timerDisposable = null
    }

    // ================== Init ==================
    fun initialize(
        template: VidTemplate,
        outParams: GalleryOutParams,
        uploadParams: UploadTemplateParams,
        images: ArrayList<String>?,
        facePts: ArrayList<ImageFacePoint>?,
        crop: Int,
        ratio: String?,
        effect: Int,
        selPaths: ArrayList<String>?,
        clips: List<String>?,
        secondTab: SecondTabRecordBean?,
    ) {
        // Each field here is overwritten, so calling initialize again replaces the whole input
        // set.
        vidTemplate = template
        galleryOutParams = outParams
        uploadTemplateParams = uploadParams
        // Reads the value uploadParams holds now; onResult later overwrites
        // uploadTemplateParams.videoPath with the composed URL.
        videoPath = uploadTemplateParams.videoPath
        facePoints = facePts
        imagePaths = images
        cropModel = crop
        cropRatio = ratio
        effectType = effect
        selectedPaths = selPaths
        clipPaths = clips
        secondTabRecordBean = secondTab
    }

    // ================== Composite logic ==================
    fun startComposite(context: Context, cloudPictureOrGif: Boolean = false, levelUrl: Boolean = false) {
        // Re-entrancy guard: onError and onResult clear the flag, so a second call is ignored
        // until the current export reports a result or an error.
        if (exporting) return
        if (vidTemplate.isCloud && galleryOutParams == null) return
        exporting = true
        val builder = TemplateComposer.Builder()
        builder.removeWatermark = vidTemplate.isCloudPictureOrGif
        builder.resolutionLevel = cropModel
        builder.keepAudio = cloudPictureOrGif
        builder.simpleComposite = levelUrl
        // Cloud pictures are sent with media type 2; all other templates use 1.
        builder.mediaType = if (vidTemplate.isCloudPicture) 2L else 1L
        builder.styleId = vidTemplate.lang
        builder.aspectRatio = SimCardUtil.getCountryCode(AppContextHolder.getContext())
        builder.clipRatio = vidTemplate.templateRule
        builder.musicId = vidTemplate.templateExtend
        builder.templateId = vidTemplate.templateCode
        builder.templateName = vidTemplate.title
        builder.sceneId = vidTemplate.downurl
        // Falls back to an empty list when the gallery returned no files, so the builder never
        // receives null here.
        builder.imagePaths = if (galleryOutParams != null && galleryOutParams.files != null) galleryOutParams.files else ArrayList()
        builder.mediaExtras = imagePaths
        builder.facePoints = facePoints
        builder.skipResolution = vidTemplate.isForceCloud
        val composite = TemplateComposer(builder)

        // The callbacks post their updates with postValue, which accepts calls from any thread.
        composite.callback = object : TemplateComposer.Callback {
            override fun onError(state: CompositeState, message: String, errorCode: Int) {
                // Resets exporting and stops the timer before posting, so an observer that retries
                // from the failure event can call startComposite again.
                exporting = false
                cancelPolling()
                val export = VideoExportViewModel.ExportEvent()
                export.state = EXPORT_STATE_FAIL
                export.code = errorCode
                export.message = message
                // Error code 10902007 gives failType 1, 10902008 gives 2, 10902009 gives 3, and
                // any other code gives 0; the message is stored in every case.
                when {
                    10902007 == errorCode -> {
                        templateEntity.failMsg = message
                        templateEntity.failType = 1
                    }
                    10902008 == errorCode -> {
                        templateEntity.failMsg = message
                        templateEntity.failType = 2
                    }
                    10902009 == errorCode -> {
                        templateEntity.failMsg = message
                        templateEntity.failType = 3
                    }
                    else -> {
                        templateEntity.failMsg = message
                        templateEntity.failType = 0
                    }
                }
                exportState.postValue(export)
            }

            // A taskId is persisted only when it is non-empty and differs from the stored one, so
            // repeated reports for the same task do not rewrite the entity.
            override fun onProgress(percent: Int, taskId: String, businessId: String) {
                if (!TextUtils.isEmpty(taskId) && taskId != templateEntity.taskId) {
                    templateEntity.taskId = taskId
                    templateEntity.businessId = businessId
                    templateStore.save(templateEntity)
                }
                // The reported percent sets the cap the timer may reach before the next report.
                // For example, a report of 10 posts 10 and lets the timer creep to 40. A report of
                // 88 posts 70 instead, with a cap of 99. Any other value caps at 99, so a reported
                // 100 is later clamped down to 99 by the next tick.
                when (percent) {
                    1 -> maxProgress = 10
                    10 -> maxProgress = 40
                    40 -> maxProgress = 50
                    50 -> maxProgress = 70
                    88 -> { maxProgress = 99; progress.postValue(70); return }
                    else -> maxProgress = 99
                }
                progress.postValue(percent)
            }

            // Stops the timer first, so a pending tick cannot overwrite the final 100.
            override fun onResult(videoMessage: DataRecord) {
                cancelPolling()
                uploadTemplateParams.privateState = 0
                // Mapping from the DataRecord: timestamp becomes the duration, url the video path,
                // description the picture path and name the thumbnail. label is the path probed
                // for the real size.
                uploadTemplateParams.setmVideoDuration(videoMessage.timestamp)
                uploadTemplateParams.videoPath = videoMessage.url
                uploadTemplateParams.picturePath = videoMessage.description
                uploadTemplateParams.thumbPath = videoMessage.name
                uploadTemplateParams.templateId = vidTemplate.ttid
                uploadTemplateParams.setmVideoType("template")
                val size: MSize = getVideoSize(videoMessage.label)
                uploadTemplateParams.setmVideoWidth(size.width)
                uploadTemplateParams.setmVideoHeight(size.height)
                val export = VideoExportViewModel.ExportEvent()
                export.state = EXPORT_STATE_SUCCESS
                export.code = 200
                // Progress is posted before the success event, so observers see 100 by the time
                // exportState reports success.
                progress.postValue(100)
                exportState.postValue(export)
                // exporting is cleared only after the event is posted, so startComposite stays
                // blocked until that point.
                exporting = false
            }

            // Hands the composed project to the local editor instead of finishing an export. It
            // builds one empty ClipEngineModel per clip path, so three clip paths give three
            // models.
            override fun onProjectReady(result: ICompositeProject) {
                EventBusModules.getGlobalBus().post(PlainEvent())
                ProjectHolder.getInstance().setCompositeProject(result)
                val list = ArrayList<ClipEngineModel>()
                for (index in clipPaths!!.indices) {
                    list.add(ClipEngineModel())
                }
                // These flags mark the template as already pre-processed locally before it is
                // passed to the editor.
                vidTemplate.isCloudPreProcessSuccess = true
                vidTemplate.setCloudPreProcess(1)
                vidTemplate.isLocalCloud = true
                ModuleServiceMgr.getService(IEditorService::class.java).openLocalMastTemplateEditor(
                    context, list, vidTemplate,
                    galleryOutParams,
                    ArrayList(clipPaths!!),
                    selectedPaths,
                    null,
                    vidTemplate.templateCategoryId,
                    vidTemplate.templateCategoryName,
                    cropRatio,
                    effectType,
                    secondTabRecordBean)
            }
        }

        // The AI kiss/hug path casts the first element of the pair to CompositeProjectImpl, which
        // throws if createProject returns another type. It then reports the first stage and starts
        // the coroutine pipeline. Other templates let the composer run the whole job.
        if (vidTemplate.isAiKissHugEffect) {
            val projectAndListener = composite.createProject(5000, 40, System.currentTimeMillis())
            compositeProject = projectAndListener.first as CompositeProjectImpl
            resultListener = projectAndListener.second
            resultListener?.onCompositing(null, 1, 0)
            aiKissHugComposite()
        } else {
            composite.composeWithListener(5000, 40, System.currentTimeMillis())
        }
        // The field is set only after composition has started, so a readiness callback that
        // arrives first sees the previous value.
        composeTask = composite

        // The first tick fires after 1000 ms and later ticks every 500 ms. Ticks are observed on
        // the main thread because advanceProgress uses the LiveData value setter, which must run
        // there.
        timerDisposable = Observable.interval(1000L, 500L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ tick -> advanceProgress(tick) }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
    }

    /**
     * Adds 1 per tick and clamps at maxProgress. For example, after a report of 50 the cap is 70,
     * so ticks move the value 51, 52 and so on up to 70, then hold it there. A value that is
     * already above the cap drops back to the cap on the next tick.
     */
    private fun advanceProgress(tick: Long?) {
        val current = (progress.value ?: 0) + 1
        progress.value = if (current > maxProgress) maxProgress else current
        Objects.toString(progress)
    }

    // ================== Cleanup ==================
    fun clearComposeTask() {
        composeTask = null
    }

    /**
     * Releases the composer and stops the timer. super.onCleared cancels viewModelScope, which
     * ends a running AI kiss/hug coroutine at its next suspension point.
     */
    public override fun onCleared() {
        compositeProject = null
        resultListener = null
        composeTask?.release()
        cancelPolling()
        cleared = true
        super.onCleared()
    }

    // ================== AI kiss/hug composite logic ==================
    private suspend fun aiHugImageReview(imagePath: String): Boolean {
        val req = MachineReviewReq(arrayListOf(imagePath))
        val resp = try {
            val service = HttpCore.createService(TurntableApi::class.java, "/api/rest/review/machine/review")
            val jSONObject = JSONObject(Gson().toJson(req))
            val request = JsonRequestFactory.createJsonRequestWithExtra("/api/rest/review/machine/review", jSONObject, null)
            service.machineReview(request)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }

        if (resp != null && resp.success == true && resp.code == 200 && resp.data?.taskId?.isNotEmpty() == true) {
            return aiHugImgReviewPollQueryResult(resp.data.taskId)
        }
        return false
    }

    /**
     * Makes up to 60 queries spaced 2 s apart, about two minutes at most. It returns true only
     * when reviewState is 1. Polling continues only on an unsuccessful response with code
     * 12101008. Any other outcome ends with false, including null, another error, or a successful
     * response whose reviewState is not 1.
     */
    private suspend fun aiHugImgReviewPollQueryResult(taskId: String): Boolean {
        val maxPollCount = 30 * 2
        var reviewAttempts = 0
        var reviewResult = false
        while (reviewAttempts < maxPollCount) {
            reviewAttempts++
            val queryResult = aiHugImgReviewQueryResult(taskId)
            if (queryResult != null && true == queryResult.success && 200 == queryResult.code && null != queryResult.data && queryResult.data.reviewState == 1) {
                reviewResult = true
                break
            }
            // Only a "still reviewing" error keeps polling.
            if (queryResult != null && !queryResult.success && 12101008 == queryResult.code) {
                delay(2000)
            } else {
                break
            }
        }
        return reviewResult
    }

    /**
     * Returns null on any exception, and the poll loop treats null as a final failure rather than
     * retrying.
     */
    private suspend fun aiHugImgReviewQueryResult(taskId: String): MachineReviewQueryResultResp? {
        return try {
            val service = HttpCore.createService(TurntableApi::class.java, "/api/rest/review/machine/queryResult")
            val json = JSONObject()
            json.put("taskId", taskId)
            val request = JsonRequestFactory.createJsonRequestWithExtra("/api/rest/review/machine/queryResult", json, null)
            service.queryReviewResult(request)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Makes up to 60 queries. On a successful response with code 200 it stores the file URL and
     * responses in the project, then reports success. Any other code except 10902002 reports
     * failure, using 704 when there was no response at all. Either outcome ends the loop.
     */
    private suspend fun aiHugPollQueryResult(businessId: String) {
        val maxQueryCount = 30 * 2
        var haveResult = false
        var attempts = 0
        while (attempts < maxQueryCount && !haveResult) {
            attempts++
            val queryResult = aiHugQueryResult(businessId, attempts)
            if (queryResult != null && queryResult.success && queryResult.code == 200) {
                val fileUrl = queryResult.data.fileUrl
                compositeProject?.let { project ->
                    val listenerResult = QEComposePrjResult()
                    listenerResult.prjPath = queryResult.data.fileUrl
                    listenerResult.mQueryResponse = queryResult
                    listenerResult.mCloudQueryResponse = CloudQueryResponse.toCloudQueryResponse(queryResult)
                    project.setCompositeResult(listenerResult)
                }
                resultListener?.onSuccess(compositeProject)
                haveResult = true
            } else if (queryResult != null && 10902002 == queryResult.code) {
                // Still composing on the server; wait before the next query.
                delay(5000L)
            } else {
                val errorCode = queryResult?.code ?: 704
                val errorMsg = queryResult?.message ?: ""
                resultListener?.onFailure(null, errorCode, errorMsg)
                haveResult = true
            }
        }
    }

    /**
     * lastQuery becomes true on attempt 60, the final attempt aiHugPollQueryResult makes. The Rx
     * call is turned into a suspension: an error resumes with null, and cancelling the coroutine
     * disposes the request.
     */
    private suspend fun aiHugQueryResult(taskId: String, nowCount: Int): ValmeVikQueryResponse? {
        val queryJsonObj = JSONObject()
        queryJsonObj.put("businessId", taskId)
        queryJsonObj.put("lastQuery", nowCount == 60)
        return try {
            suspendCancellableCoroutine<ValmeVikQueryResponse?> { continuation ->
                val disposable = HttpCore.createService(ValmeVikApi::class.java, "api/rest/cfc/file/queryResult")
                    .fileQueryResult(JsonRequestFactory.createJsonRequestWithExtra("api/rest/cfc/file/queryResult", queryJsonObj, null))
                    .subscribeOn(Schedulers.io())
                    .subscribe({ valmeVikQueryResponse ->
                        continuation.resume(valmeVikQueryResponse)
                    }, { throwable -> continuation.resume(null) }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
                continuation.invokeOnCancellation {
                    disposable.dispose()
                }
            }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Builds the request body for a single uploaded image. When the community preference is empty
     * it falls back to the system language preference, and both lookups default to "en".
     */
    private suspend fun aiHugSubmitTask(content: String?): ValmeVikMakeResponse? {
        val json = JSONObject()
        json.put("forceMake", false)
        json.put("fileType", 1)
        json.put("taskMode", "aiEffect")
        json.put("currentRightsType", 0)
        var lang = PreferenceHelper.getPreferences("system_select_community").getString("system_select_community", "en")
        if (TextUtils.isEmpty(lang)) {
            lang = PreferenceHelper.getPreferences("system_language").getString("system_language", "en")
        }
        json.put("lang", lang)
        json.put("country", SimCardUtil.getCountryCode(AppContextHolder.getContext()))
        json.put("templateUrl", vidTemplate.downurl ?: "")
        json.put("templateRule", vidTemplate.templateRule ?: "")
        json.put("templateCode", vidTemplate.templateCode ?: "")
        val array = JSONArray()
        val item = JSONObject()
        item.put("url", content ?: "")
        array.put(item)
        json.put("datas", array)
        return try {
            suspendCancellableCoroutine<ValmeVikMakeResponse?> { continuation ->
                val disposable = HttpCore.createService(ValmeVikApi::class.java, "api/rest/cfc/simple/make/async")
                    .simpleMakeAsync(JsonRequestFactory.createJsonRequestWithExtra("api/rest/cfc/simple/make/async", json, null))
                    .subscribeOn(Schedulers.io())
                    .subscribe({ valmeVikMakeResponse ->
                        val errorCode = valmeVikMakeResponse.code
                        // Only a successful response with code 200 is written into the project.
                        // Every response, successful or not, is returned so the caller can check
                        // it; a network error returns null.
                        if (valmeVikMakeResponse.success && 200 == errorCode) {
                            compositeProject?.let { project ->
                                val listenerResult = QEComposePrjResult()
                                listenerResult.mData = valmeVikMakeResponse.data
                                listenerResult.mCloudMakeResponse = CloudMakeResponse.toCloudMakeResponse(valmeVikMakeResponse)
                                project.setCompositeResult(listenerResult)
                            }
                        }
                        continuation.resume(valmeVikMakeResponse)
                    }, { throwable -> continuation.resume(null) }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
                continuation.invokeOnCancellation {
                    disposable.dispose()
                }
            }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Resumes with the uploaded value on success and null on failure; upload progress is ignored.
     */
    private suspend fun aiHugUpload(filePath: String): String? {
        return try {
            suspendCancellableCoroutine<String?> { continuation ->
                UploadProvider.uploadImage(filePath, -10001, object : IESUploader.UploadListener {
                    override fun onSuccess(value: String) {
                        continuation.resume(value)
                    }

                    override fun onProgress(progress: Int) { /* no-op */ }

                    override fun onFailure(t: Throwable) {
                        continuation.resume(null)
                    }
                })
            }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Runs the pipeline steps in a fixed order, and each step depends on the one before. The first
     * failure reports through resultListener and stops: 702 for local, upload and review failures,
     * and the server code or 703 for submission.
     */
    private fun aiKissHugComposite() {
        viewModelScope.launch {
            val imgPaths = galleryOutParams.files
            val (aiHugEventCropModel, aiHugEventEffectType) = getAiHugEventParam()
            val pair: kotlin.Pair<Bitmap?, Bitmap?>
            // Effect type 4 pairs the first gallery image with the template's preset image. Type 1
            // needs exactly two gallery images. Any other type yields no bitmaps and fails below.
            if (aiHugEventEffectType == 4) {
                pair = getAiHugPreImg(aiHugEventCropModel, imgPaths!!)
            } else if (aiHugEventEffectType == 1) {
                pair = if (imgPaths.size == 2) {
                    getAiHug2LocalImg(aiHugEventCropModel, imgPaths!!)
                } else {
                    kotlin.Pair(null, null)
                }
            } else {
                pair = kotlin.Pair(null, null)
            }

            val bmp: Bitmap? = pair.component1()
            val bmp2: Bitmap? = pair.component2()

            if (bmp == null || bmp2 == null) {
                resultListener?.onFailure(null, 702, "pre process img is null")
                return@launch
            }

            // Each bitmap is scaled down first, then the two are joined side by side and saved as
            // one temporary file.
            val combineBmp = AiHugKissPreProcessUtils.joinHorizontally(
                AiHugKissPreProcessUtils.scaleToMaxSize(bmp),
                AiHugKissPreProcessUtils.scaleToMaxSize(bmp2)
            )
            val combineBmpFile = AiHugKissPreProcessUtils.saveBitmapToTempFile(combineBmp)

            val combineBmpFileFilePath = combineBmpFile?.absolutePath
            if (combineBmpFileFilePath.isNullOrEmpty()) {
                resultListener?.onFailure(null, 702, "combine bmp file is null")
                return@launch
            }

            val imgUploadUrl = aiHugUpload(combineBmpFileFilePath)
            if (imgUploadUrl.isNullOrEmpty()) {
                resultListener?.onFailure(null, 702, "upload img failed")
                return@launch
            }

            // The uploaded image must pass machine review before the task is submitted.
            val reviewPass = aiHugImageReview(imgUploadUrl)
            if (!reviewPass) {
                resultListener?.onFailure(null, 702, "img machine review not pass")
                return@launch
            }

            val resp = aiHugSubmitTask(imgUploadUrl)
            // Submission fails when there is no response, success is false, or the response has no
            // businessId.
            if (resp == null || !resp.success || resp.data.businessId.isNullOrEmpty()) {
                val errorCode = resp?.code ?: 703
                val errorMsg = resp?.message ?: ""
                resultListener?.onFailure(null, errorCode, errorMsg)
                return@launch
            }

            val taskId = resp.data.businessId
            taskId?.let { aiHugPollQueryResult(it) }
        }
    }

    /**
     * Parses the template's event info on the IO dispatcher and reads parameter.cropModel and
     * parameter.effectType as strings. Each missing value becomes -1, and any parse error returns
     * (-1, -1), which makes the pipeline fail. For example,
     * {"parameter":{"cropModel":"2","effectType":"4"}} gives (2, 4).
     */
    private suspend fun getAiHugEventParam(): kotlin.Pair<Int, Int> {
        return withContext(Dispatchers.IO) {
            try {
                var aiHugEventCropModel = -1
                var aiHugEventEffectType = -1

                val eventFromTemplateInfo = vidTemplate.getEventFromTemplateInfo()
                val jsonObject = JsonParser.parseString(eventFromTemplateInfo ?: "")?.getAsJsonObject()

                val parameter = jsonObject?.getAsJsonObject("parameter")
                aiHugEventCropModel = Integer.parseInt(parameter?.get("cropModel")?.getAsString() ?: "-1")
                aiHugEventEffectType = Integer.parseInt(parameter?.get("effectType")?.getAsString() ?: "-1")

                return@withContext aiHugEventCropModel to aiHugEventEffectType
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext -1 to -1
            }
        }
    }

    /**
     * Finds the preset image URL at process_rule, then the first process_event_data_sources entry,
     * then the first process_events entry, then algo_aigc_image2video_event.input_url. Any error
     * or missing key returns an empty string. The result is (null, null) if the URL is empty, the
     * gallery list is empty, or either bitmap fails to load.
     */
    private suspend fun getAiHugPreImg(cropModel: Int, imgPaths: MutableList<String?>?): kotlin.Pair<Bitmap?, Bitmap?> {
        val preImgUrl = withContext(Dispatchers.IO) {
            try {
                val templateRule = vidTemplate.getTemplateRule()
                val jsonObject = JsonParser.parseString(templateRule ?: "")?.getAsJsonObject()
                val processRule = jsonObject?.getAsJsonObject("process_rule")
                val processEventDataSources = processRule?.getAsJsonArray("process_event_data_sources")
                val processEventDataSource = processEventDataSources?.firstOrNull()?.getAsJsonObject()
                val processEvents = processEventDataSource?.getAsJsonArray("process_events")
                val processEvent = processEvents?.firstOrNull()?.getAsJsonObject()
                val eventData = processEvent?.getAsJsonObject("algo_aigc_image2video_event")
                return@withContext eventData?.get("input_url")?.getAsString() ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext ""
            }
        }
        if (preImgUrl.isEmpty() || imgPaths.isNullOrEmpty()) {
            return null to null
        }
        val inputImg: String? = imgPaths.firstOrNull()
        if (inputImg.isNullOrEmpty()) {
            return null to null
        }
        // The local image is prepared with last argument 0 and the URL image with 1, in the same
        // order as the joined output, left then right.
        val leftBitmap = AiHugKissPreProcessUtils.processFileBitmap(inputImg, 0.5625f, cropModel, 0)
        if (leftBitmap == null) {
            return null to null
        }
        val preImgBitmap = AiHugKissPreProcessUtils.processUrlToBitmap(preImgUrl, 0.5625f, cropModel, 1)
        if (preImgBitmap == null) {
            return null to null
        }
        return leftBitmap to preImgBitmap
    }

    /**
     * The caller has already checked that the list has exactly two entries; a null entry or a
     * failed decode returns (null, null).
     */
    private suspend fun getAiHug2LocalImg(cropModel: Int, imgFilePaths: MutableList<String?>): kotlin.Pair<Bitmap?, Bitmap?> {
        val leftImgPath = imgFilePaths.get(0) ?: return null to null
        val rightImgPath = imgFilePaths.get(1) ?: return null to null
        val leftBitmap = AiHugKissPreProcessUtils.processFileBitmap(leftImgPath, 0.5625f, cropModel, 0)
        if (leftBitmap == null) {
            return null to null
        }
        val rightBitmap = AiHugKissPreProcessUtils.processFileBitmap(rightImgPath, 0.5625f, cropModel, 1)
        if (rightBitmap == null) {
            return null to null
        }
        return leftBitmap to rightBitmap
    }
}
