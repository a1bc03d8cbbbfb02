/*
 * Runs a video face fusion as a chain of coroutine steps that share the object's scope and job.
 * requestService queues start for the main thread, and start uploads the face photo and sends the
 * make request. queryResult polls the server's result with a time limit, and downloadVideo saves
 * the made video to the cache and publishes its path. mRequestModel, statistics, outputCallback
 * and businessId are shared by these steps and reset by each new start. queryResult, downloadVideo
 * and cancelService do nothing until a start has set the scope. Failures reach
 * outputCallback.onError and a fail event that carries statistics.
 */
package com.garvotia.mast.face_fusion

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import api.FaceFusionApi
import app.AppConstants
import app.EventNames
import app.config3.AppConfig
import app.config3.PreferenceHelper
import app.json.RemoteConfigManager
import appcontext.AppContextHolder
import com.dordeno.engine.component.enginebasic.api.IESUploader
import com.dordeno.mobile.cloud.template.upload.UploadProvider
import com.dordeno.vivashow.kotlinext.toJson
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.SimCardUtil
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.garvotia.mast.bean.FaceFusionContent
import com.garvotia.mast.bean.FaceFusionQueryContent
import com.garvotia.mast.bean.FaceFusionUploadResult
import com.garvotia.mast.bean.FaceFusionUserState
import com.garvotia.mast.bean.FaceProgressBean
import com.garvotia.mast.bean.VideoFaceFusionOutput
import com.google.gson.Gson
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.service.pay.IModulePayService
import http.core.HttpCore
import http.core.JsonRequestFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.File
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * Video face fusion: the face photo is uploaded, the face fusion server makes the template video
 * with it (a make, then result queries until the job is done), and the made video is downloaded.
 * progressFlow follows the steps: upload 1-20, queries 20-49, download 50-70, saved 70-100.
 * One fusion runs at a time; the request starts on the main thread as the pending task.
 */
object FaceFusionHelper {
    /** Result queries stop with "make timeout" this many seconds after the make was queued. */
    private const val QUERY_TIMEOUT_SECONDS = 300

    /**
     * The lazy delegate takes FaceFusionPrimaryValueFunction as its initializer through an
     * unchecked cast, so the flow is created on first access, not when the object loads. Every
     * start sets it back to FaceProgressBean(0, null, false).
     */
    @Suppress("UNCHECKED_CAST")
    val progressFlow: MutableStateFlow<FaceProgressBean?> by lazy(FaceFusionPrimaryValueFunction() as () -> MutableStateFlow<FaceProgressBean?>)

    /** Set once a cancel went through. */
    @Suppress("UNCHECKED_CAST")
    val loadingFlow: MutableStateFlow<Boolean> by lazy(FaceFusionSecondaryValueFunction() as () -> MutableStateFlow<Boolean>)

    /** The downloaded made video, once there is one. */
    val videoPathFlow: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * Set together with scope in start, so once queryResult gets past its scope check this is
     * always initialized.
     */
    lateinit var mRequestModel: FaceFusionRequestModel
    /**
     * Replaced by a fresh map on each start. downloadVideo adds duration and onFailed adds error,
     * and the map rides along with the success, fail and cancel events.
     */
    var statistics: HashMap<String, String> = HashMap()
    /**
     * Replaced on each start; queryResult calls its onRequest and onFailed its onError.
     */
    var outputCallback: FaceFusionQueryCallback<VideoFaceFusionOutput>? = null
    var queryContent: FaceFusionQueryContent? = null
    /**
     * Reported as the duration entry of the success event in downloadVideo.
     */
    var cloudDuration: Long = 0
    /**
     * Wall-clock milliseconds taken at each start.
     */
    var startTime: Long = 0

    /**
     * The scope of the last start; while null, queryResult, downloadVideo and cancelService return
     * without doing anything.
     */
    private var scope: CoroutineScope? = null
    /**
     * Holds the upload coroutine and is then replaced by the query coroutine, so cancelService
     * stops whichever of those runs now. The download coroutine is not stored here.
     */
    private var job: Job? = null
    /**
     * Cleared by start and set by queryResult. It names the download file and is the id
     * cancelService sends; while it is null, no server cancel is sent.
     */
    private var businessId: String? = null
    /**
     * downloadVideo publishes its file only when this equals the output's videoUrl; any other
     * download is written to the cache but not reported.
     */
    private var downloadTaskId: String? = null
    /**
     * Holds at most one start. A second requestService before runPendingTask overwrites it, so
     * only the latest request runs.
     */
    private var pendingTask: (() -> Unit)? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Each call gives a new, separate flow holding null.
     */
    @JvmStatic
    fun createPrimaryValue(): MutableStateFlow<FaceProgressBean?> = MutableStateFlow(null)

    @JvmStatic
    fun createSecondaryValue(): MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Starts the face fusion of template with the face photo of requestModel; callback hears the
     * query, its result and errors. The request starts on the main thread.
     */
    fun requestService(
        scope: CoroutineScope,
        template: VidTemplate,
        requestModel: FaceFusionRequestModel,
        callback: FaceFusionQueryCallback<VideoFaceFusionOutput>?
    ) {
        // The arguments are captured now; the start itself runs later, after the posted runnable
        // reaches the main looper.
        pendingTask = { start(scope, template, requestModel, callback) }
        mainHandler.post(FaceFusionPendingTaskRunnable())
    }

    @JvmStatic
    fun runPendingTask() {
        // Reading and clearing the task before invoking it means a repeated call finds null and
        // does nothing.
        val task = pendingTask
        pendingTask = null
        task?.invoke()
    }

    private fun start(
        scope: CoroutineScope,
        template: VidTemplate,
        requestModel: FaceFusionRequestModel,
        callback: FaceFusionQueryCallback<VideoFaceFusionOutput>?
    ) {
        // Stops the previous fusion's coroutine before the shared state is reset below, so its
        // late results cannot land in the new run.
        job?.cancel()
        this.scope = scope
        mRequestModel = requestModel
        outputCallback = callback
        queryContent = null
        businessId = null
        startTime = System.currentTimeMillis()
        // A null ttid is recorded as an empty string.
        statistics = hashMapOf("ttid" to (template.ttid ?: ""), "templateCode" to requestModel.templateCode)
        loadingFlow.value = false
        videoPathFlow.value = null
        progressFlow.value = FaceProgressBean(0, null, false)
        job = scope.launch {
            // The upload runs on IO. A uri with no path is handed to the uploader as an empty
            // string.
            val url = withContext(Dispatchers.IO) { uploadPhoto(requestModel.imageFileUri.path ?: "") }
            // Null comes only from the uploader's failure callback, and it ends the run with
            // ERROR_CODE_10001.
            if (url == null) {
                onFailed(FaceFusionCode.ERROR_CODE_10001, "upload face photo failed")
                return@launch
            }
            // The make body carries the user type, SIM country, language, the template's code and
            // rule, and a one-item list with the uploaded photo URL.
            val content = FaceFusionContent(
                resolveUserType(), SimCardUtil.getCountryCode(AppContextHolder.getContext()), language(),
                requestModel.templateCode, requestModel.templateRule, listOf(url)
            )
            val make = HttpCore.createService(FaceFusionApi::class.java, FaceFusionApi.MAKE_PATH)
                .make(JsonRequestFactory.createJsonRequestWithExtra(FaceFusionApi.MAKE_PATH, JSONObject(content.toJson() ?: ""), null))
            // A mutable int box shared by reference with pollUpload, so its count survives across
            // polls.
            val repeatCount = Ref.IntRef()
            // The flow body runs on IO through flowOn. Anything it throws goes to onFailed through
            // catch instead of cancelling the scope, and collectUploads collects on the scope's
            // own dispatcher.
            flow {
                logRequestStart()
                pollUpload(this@FaceFusionHelper, make, repeatCount)
            }.flowOn(Dispatchers.IO)
                .catch { error -> onFailed(error) }
                .collectUploads(this@FaceFusionHelper, template)
        }
    }

    /**
     * Suspends until the uploader calls back: success resumes with the returned string, failure
     * resumes with null, and progress is ignored.
     */
    private suspend fun uploadPhoto(path: String): String? = suspendCancellableCoroutine { continuation ->
        UploadProvider.uploadImage(path, -10001, object : IESUploader.UploadListener {
            override fun onSuccess(value: String) {
                continuation.resume(value)
            }

            override fun onProgress(progress: Int) {}

            override fun onFailure(t: Throwable) {
                continuation.resume(null)
            }
        })
    }

    /** An upload result is done when the server named the make's task and business ids. */
    fun isSuccessResult(result: FaceFusionUploadResult): Boolean {
        // Null data counts as not done, and TextUtils.isEmpty treats both null and empty ids as
        // missing.
        val data = result.data ?: return false
        return !TextUtils.isEmpty(data.taskId) && !TextUtils.isEmpty(data.businessId)
    }

    /** The user state the server expects: subscriber for Pro users, general otherwise, as configured. */
    fun resolveUserType(): Int {
        // The release key is used only when both debugEnabled and fromNotification are false;
        // either flag being true picks the debug key.
        val key = if (!AppConfig.debugEnabled && !AppConfig.fromNotification) AppConstants.RemoteConfigKeys.faceFusionUserState
        else AppConstants.RemoteConfigKeys.faceFusionUserStateDebug
        // A parse exception gives null through runCatching, and a null result falls back to a
        // default FaceFusionUserState.
        val state = runCatching {
            Gson().fromJson(RemoteConfigManager.getInstance().getString(key), FaceFusionUserState::class.java)
        }.getOrNull() ?: FaceFusionUserState()
        val payService = ModuleServiceMgr.getService(IModulePayService::class.java)
        // A missing pay service counts as not Pro, so the generalUser value is returned.
        return if (payService != null && payService.isPro) state.subscriberUser else state.generalUser
    }

    private fun language(): String {
        // An empty community choice falls back to the system language; a null result from both
        // becomes "en".
        var lang = PreferenceHelper.getPreferences("system_select_community").getString("system_select_community", "en")
        if (TextUtils.isEmpty(lang)) {
            lang = PreferenceHelper.getPreferences("system_language").getString("system_language", "en")
        }
        return lang ?: "en"
    }

    /** Queries the made video until the job is done, then downloads it. */
    fun queryResult(taskId: String?, businessId: String?, templateCode: String?, statisticsData: HashMap<String, String>) {
        val scope = scope ?: return
        this.businessId = businessId
        // Writes into the caller's map, which need not be statistics.
        statisticsData["businessId"] = businessId ?: ""
        // The uri stays in the content handed to onRequest, but the request body is built from a
        // copy with imageUri set to null.
        val content = FaceFusionQueryContent(resolveUserType(), taskId, businessId, imageUri = mRequestModel.imageFileUri)
        queryContent = content
        outputCallback?.onRequest(content)
        val query = HttpCore.createService(FaceFusionApi::class.java, FaceFusionApi.QUERY_RESULT_PATH)
            .queryResult(JsonRequestFactory.createJsonRequestWithExtra(FaceFusionApi.QUERY_RESULT_PATH, JSONObject(content.copy(imageUri = null).toJson() ?: ""), null))
        // Whole seconds when the query is queued. With QUERY_TIMEOUT_SECONDS at 300, a query
        // queued at 1000 gives up at 1300.
        val enqueuedAt = currentTimeSeconds()
        val count = Ref.IntRef()
        // Replaces job, so cancelService now stops this query.
        job = scope.launch {
            val output = flow {
                logQueryStart()
                runFaceFusionQuery(this, count, query, enqueuedAt, QUERY_TIMEOUT_SECONDS)
            }.flowOn(Dispatchers.IO).catch { error -> onFailed(error) }
            collectFaceFusionFlow(scope, output)
        }
    }

    fun setTaskId(taskId: String) {
        downloadTaskId = taskId
    }

    /** Downloads the made video into the cache folder and reports it in videoPathFlow. */
    fun downloadVideo(output: VideoFaceFusionOutput) {
        val scope = scope ?: return
        scope.launch {
            // Named by businessId, or by the current milliseconds when there is none, so two
            // downloads for the same businessId write the same file.
            val file = File(AppContextHolder.getContext().cacheDir, "face_fusion/" + (businessId ?: System.currentTimeMillis().toString()) + ".mp4")
            val saved = withContext(Dispatchers.IO) {
                runCatching {
                    file.parentFile?.mkdirs()
                    // A missing body is checked before the HTTP status and gives ERROR_CODE_10002.
                    // A failed status uses the HTTP code and message as the error.
                    OkHttpClient().newCall(Request.Builder().url(output.videoUrl).build()).execute().use { response ->
                        val body = response.body ?: throw FaceFusionServiceException(FaceFusionCode.ERROR_CODE_10002, "no video")
                        if (!response.isSuccessful) throw FaceFusionServiceException(response.code, response.message)
                        // contentLength is -1 when the size is unknown, and then no download
                        // progress is reported.
                        val total = body.contentLength()
                        body.byteStream().use { input ->
                            file.outputStream().use { out ->
                                val buffer = ByteArray(8192)
                                var done = 0L
                                while (true) {
                                    val read = input.read(buffer)
                                    if (read < 0) break
                                    out.write(buffer, 0, read)
                                    done += read
                                    // Long math, for example 500000 of 2000000 bytes gives 25.
                                    if (total > 0) onDownloadProgress(done * 100 / total)
                                }
                            }
                        }
                    }
                    true
                }.getOrElse { error ->
                    withContext(Dispatchers.Main) { onFailed(error) }
                    false
                }
            }
            // A stale or failed download changes neither progress nor videoPathFlow, and sends no
            // success event.
            if (saved && downloadTaskId == output.videoUrl) {
                reportExportProgress(100)
                videoPathFlow.value = file.path
                statistics["duration"] = cloudDuration.toString()
                UserBehaviorServiceHolder.getUserBehaviorService()
                    ?.onKVEvent(AppContextHolder.getContext(), EventNames.aiFaceTemplateSuccess, statistics)
            }
        }
    }

    /** Cancels the running fusion on the server; the query stops. */
    fun cancelService() {
        // The local job is cancelled first, so the query stops even when no scope or businessId
        // lets the server cancel go out.
        job?.cancel()
        val scope = scope ?: return
        val id = businessId ?: return
        scope.launch {
            // The cancel call runs on IO; its errors go to handleCancelError and its result to
            // CancelCollector.
            flow { emitCancelResult(this@FaceFusionHelper, id) }
                .flowOn(Dispatchers.IO)
                .catch { error -> handleCancelError(error) }
                .collect(CancelCollector(this@FaceFusionHelper, scope))
        }
    }

    /**
     * Sends the cancel event with the statistics of the current run.
     */
    fun reportCancel() {
        UserBehaviorServiceHolder.getUserBehaviorService()
            ?.onKVEvent(AppContextHolder.getContext(), EventNames.aiFaceTemplateCancel, statistics)
    }

    /**
     * A FaceFusionServiceException keeps its own code; any other error becomes ERROR_CODE_9999. A
     * null message is sent as "".
     */
    private fun onFailed(error: Throwable) {
        if (error is FaceFusionServiceException) {
            onFailed(error.code, error.message ?: "")
        } else {
            onFailed(FaceFusionCode.ERROR_CODE_9999, error.message ?: "")
        }
    }

    private fun onFailed(code: Int, message: String) {
        outputCallback?.onError(code, message)
        // Stored as "code message", for example "10001 upload face photo failed". It replaces any
        // earlier error entry before the fail event is sent.
        statistics["error"] = "$code $message"
        UserBehaviorServiceHolder.getUserBehaviorService()
            ?.onKVEvent(AppContextHolder.getContext(), EventNames.aiFaceTemplateFail, statistics)
    }
}

/**
 * Truncates wall-clock milliseconds to whole seconds, for example 1700000123456 ms gives
 * 1700000123.
 */
internal fun currentTimeSeconds(): Int = (System.currentTimeMillis() / 1000).toInt()
