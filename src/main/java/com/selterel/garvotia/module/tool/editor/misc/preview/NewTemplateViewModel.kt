/*
 * Backs a template preview screen: it finds a template on disk or downloads it, picks its
 * soundtrack from the template's event JSON, fetches preview images and pushes each result to
 * observers through LiveData. The music path runs downloadMusicFromEvent, then downloadMusic, then
 * the service download, then downloadLrc, and ends in postMusicParams. When a step fails,
 * onAudioFailed switches to a fixed fallback track, and the shared retryFlag allows that only once
 * per chain. Download reporting reads a start time stored in preferences under a key built from
 * the template ttid, then removes that key. Most results are posted from background threads with
 * postValue.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import android.app.Activity
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.lib.ad.AdPlacementIds
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.task.TaskScheduler
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.common.service.RetrofitCallback
import com.lorlavia.mobile.tools.service.event.NotifyLikeTemplates
import com.lorlavia.mobile.tools.service.music.AudioInfo
import com.lorlavia.mobile.tools.service.music.IMusicSelectService2
import com.lorlavia.mobile.tools.service.music.MusicDownloadListener
import com.lorlavia.mobile.tools.service.music.TopMediaItem
import com.lorlavia.mobile.tools.service.template.ITemplateService2
import com.lorlavia.mobile.tools.service.template.TemplateDownloadListener
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams
import com.selterel.garvotia.module.tool.editor.misc.room.TemplateDatabase
import app.template.storage.TemplateLikeEntity
import app.config3.PreferenceHelper
import app.crash.FileUtils2
import app.crash.PathConfig
import app.common3.LoadingManager
import app.cache2.MusicDbManager
import app.log.Logger
import app.storage.StoragePaths
import appcontext.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.math.BigDecimal

class NewTemplateViewModel : ViewModel() {

    /**
     * Observers get a null value here when no usable track exists, for example when the event JSON
     * is empty or the chosen track is not stored.
     */
    val musicParams = MutableLiveData<MusicOutParams>()

    /**
     * Holds the locally saved preview images; it is set only when downloadPreviews finishes and
     * the state is not CANCEL.
     */
    val galleryParams = MutableLiveData<GalleryOutParams>()

    /**
     * Gets the ready template, either found on disk or freshly downloaded, and gets null when a
     * download fails.
     */
    val templateLiveData = MutableLiveData<VidTemplate>()

    /**
     * Returns true and posts the template to templateLiveData when its file already exists, so the
     * caller can skip a download; returns false otherwise. It may first swap in the stored record
     * and move old-location files.
     */
    fun loadLocalTemplate(vidTemplate: VidTemplate) :Boolean {
        val templateService = ModuleServiceMgr.getService(
            ITemplateService2::class.java
        )
        var mTemplate = vidTemplate
        // With no file path, the service's stored copy (looked up by ttidLong) is used instead,
        // after the request-specific flags from the incoming template are copied onto it.
        if (TextUtils.isEmpty(vidTemplate.filePath)) {
            val oldVV =
                templateService.getVidTemplateByTtidLong(vidTemplate.ttidLong)
            if (oldVV != null) {
                oldVV.isSuggest = vidTemplate.isSuggest
                oldVV.setBodySegment(if (vidTemplate.isBodySegment) 1 else 0)
                oldVV.extendFromTemplateInfoCountry =
                    vidTemplate.extendFromTemplateInfoCountry
                oldVV.subtype = vidTemplate.subtype
                oldVV.isCurrentCacheData = vidTemplate.isCurrentCacheData
                // The images are filled from the incoming template only when the stored one has
                // none, so a stored non-empty value is kept.
                if (oldVV.showImg == null || oldVV.showImg.isEmpty()) {
                    if (vidTemplate.showImg != null && !vidTemplate.showImg.isEmpty()) {
                        oldVV.showImg = vidTemplate.showImg
                    }
                }
                if (oldVV.icon == null || oldVV.icon.isEmpty()) {
                    if (vidTemplate.icon != null && !vidTemplate.icon.isEmpty()) {
                        oldVV.icon = vidTemplate.icon
                    }
                }
                mTemplate = oldVV
            }
        }
        var hasLocal = false
        if (!mTemplate.isVvc()) {
            if (!TextUtils.isEmpty(mTemplate.filePath)) {
                // The migration runs only when an old-style prefix is configured and the path
                // starts with that prefix but not with the current PATH_SDCARD.
                if (!TextUtils.isEmpty(PathConfig.PATH_SDCARD_PRE30)) {
                    if (!mTemplate.filePath.startsWith(PathConfig.PATH_SDCARD) && mTemplate.filePath.startsWith(
                            PathConfig.PATH_SDCARD_PRE30
                        )
                    ) {
                        migrateTemplatePath(mTemplate, templateService!!)
                        // The new path is copied back because mTemplate may be a different object
                        // from the caller's vidTemplate.
                        vidTemplate.filePath = mTemplate.filePath
                    }
                }
                // A path that is recorded but whose file is missing leaves hasLocal false.
                if (File(mTemplate.filePath).exists()) {
                    templateLiveData.postValue(mTemplate)
                    hasLocal = true
                }
            }
        } else if (mTemplate.isVvc()) {
            // VVC templates are looked up by the incoming ttid as "<ttid>.vvc", first in vvcDir
            // and then under PATH_SDCARD_PRE30; a hit in either one counts as local.
            var tempPath = PathConfig.vvcDir
            tempPath = tempPath + vidTemplate.ttid + ".vvc"
            if (FileUtils2.isFileExists(tempPath)) {
                templateLiveData.postValue(mTemplate)
                hasLocal = true
            } else {
                tempPath =
                    PathConfig.PATH_SDCARD_PRE30 + vidTemplate.ttid + ".vvc"
                if (FileUtils2.isFileExists(tempPath)) {
                    templateLiveData.postValue(mTemplate)
                    hasLocal = true
                }
            }
        }
        return hasLocal
    }

    /**
     * Tracks the preview image batch; only START and COMPLETE are posted in this class.
     */
    val downloadState = MutableLiveData<PreViewDownloadState>()



    /**
     * Receives the list position of a template that prepareTemplateData has stored as offline.
     */
    val indexLiveData = MutableLiveData<Int>()

    /**
     * Saves one image under the base dir's template folder, named by the text after the last slash
     * ("a/b/pic.jpg" gives "pic.jpg"). It returns the local path, or an empty string on failure.
     * An existing file with that name is reused without any request.
     */
    private fun downloadImageFile(imageUrl: String): String {
        val fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1)
        val path = StoragePaths.getBaseDir() + "/template/"
        val myFilePath = path + fileName

        // 使用 Ok Http 网络请求库
        val request =
            Request.Builder()
                .url(imageUrl)
                .build()
        if (!FileUtils2.isFileExists(myFilePath)) {
            val tempFile = File(path)
            //如果文件夹不存在
            if (!tempFile.exists()) {
                //创建文件夹
                tempFile.mkdirs()
            }
            try {
                // execute is synchronous and blocks the calling thread, so this method must run
                // off the main thread, as it does in downloadPreviews.
                val response: Response = FirebasePerfOkHttpClient.execute(OkHttpClient().newCall(request))
                response.use {
                    // An error status is treated as a failed image and nothing is saved.
                    if (!response.isSuccessful) return ""
                    val inputStream = response.body?.byteStream()
                    val outputStream: OutputStream = FileOutputStream(myFilePath)
                    outputStream.use {
                        val buffer = ByteArray(1024) //缓冲区
                        var len: Int
                        if (inputStream != null) {
                            while (inputStream.read(buffer).also { len = it } != -1) {
                                outputStream.write(buffer, 0, len)
                            }
                        }
                        outputStream.flush()
                    }
                    inputStream?.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // The empty string tells downloadPreviews to leave this image out of the list.
                return ""
            }
        }
        return myFilePath
    }

    /**
     * Is true while one fallback attempt is still allowed. It is reset to true after a chain ends
     * by success or by the final fallback post, so the next chain starts fresh.
     */
    private var retryFlag = true

    /**
     * Posts music params directly when the track is already downloaded. Otherwise it fetches the
     * audio info, downloads the audio and then the lyrics; any failure along the way goes to
     * onAudioFailed.
     */
    private fun downloadMusic(activity: Activity, audioType: Int, audioId: Long) {
        val musicService =
            ModuleServiceMgr.getService(IMusicSelectService2::class.java as Class<out IMusicSelectService2>)
        val download =
            musicService.isDownload(
                audioType,
                audioId
            )
        if (download) {
            retryFlag = true
            postMusicParams(activity, audioType, audioId)
        } else {
            musicService.getTemplateAudioInfoById(
                audioType,
                audioId,
                object : RetrofitCallback<AudioInfo>() {
                    override fun onSuccess(audioInfo: AudioInfo) {
                        musicService.downloadMusic(
                            audioInfo,
                            true,
                            object : MusicDownloadListener {
                                override fun onPercent(bytesReceived: Long) {}
                                override fun onSuccess() {
                                    // Lyrics are fetched after the audio; downloadLrc posts the
                                    // params whether or not the lyrics arrive.
                                    downloadLrc(
                                        activity,
                                        audioInfo
                                    )
                                    retryFlag = true
                                }

                                override fun onFailed(errMsg: String) {
                                    onAudioFailed(activity)
                                }
                            })
                    }

                    // A failed audio info call takes the same fallback as a failed download.
                    override fun onError(errorCode: Int, errorMessage: String) {
                        super.onError(errorCode, errorMessage)
                        onAudioFailed(activity)
                    }

                    // A failed call, such as no network, arrives here rather than in onError.
                    override fun onException(e: Throwable) {
                        super.onException(e)
                        onAudioFailed(activity)
                    }
                })
        }
    }

    /**
     * Trace: the first failure finds retryFlag true, clears it and retries with track type 2, id
     * 1950765980. If that also fails, the flag is false, so the same track is posted as is;
     * postMusicParams then posts null if it is not stored.
     */
    private fun onAudioFailed(activity: Activity) {
        if (retryFlag) {
            retryFlag = false
            downloadMusic(
                activity,
                2,
                1950765980
            )
        } else {
            postMusicParams(
                activity,
                2,
                1950765980
            )
            retryFlag = true
        }
    }

    /**
     * Fetches lyrics, then posts music params on success and on failure alike. If the service
     * lookup returns null, nothing is posted.
     */
    private fun downloadLrc(activity: Activity, audioInfo: AudioInfo) {
        val musicService = ModuleServiceMgr.getService(
            IMusicSelectService2::class.java as Class<IMusicSelectService2?>
        )
        if (musicService != null) {
            musicService.downloadLrc(audioInfo, object : MusicDownloadListener {
                override fun onPercent(bytesReceived: Long) {
                    //不用处理进度
                }

                override fun onSuccess() {
                    //歌词下载成功，重新获取音乐
                    postMusicParams(activity, audioInfo.audioType, audioInfo.audioId)
                }

                override fun onFailed(errMsg: String) {
                    postMusicParams(activity, audioInfo.audioType, audioInfo.audioId)
                }
            })
        }
    }

    /**
     * Builds MusicOutParams for the stored track, set to start at position 0 and to run for the
     * track's whole duration.
     */
    private fun postMusicParams(activity: Activity, audioType: Int, audioId: Long) {
        val musicService =
            ModuleServiceMgr.getService(
                IMusicSelectService2::class.java
            )
        val musicItem = musicService.getMediaItemById(
            activity, audioType,
            audioId
        )
        // A track that is not stored (its download failed) is posted as no music.
        if (musicItem == null) {
            musicParams.postValue(null)
            return
        }
        var lrcPath: String? = null
        // Only TopMediaItem carries a lyric path; any other item gets a null lyricPath.
        if (musicItem is TopMediaItem) {
            lrcPath = musicItem.lrcPath
        }
        val newMusicFilePathParams = MusicOutParams().apply {
            mMusicStartPos = 0
            mMusicLength = musicItem.duration.toInt()
            mMusicFilePath = musicItem.path
            lyricPath = lrcPath
        }
        musicParams.postValue(newMusicFilePathParams)
    }

    /**
     * Fetches the current online version of a template. When its publish time differs from the
     * copy passed in, it refreshes the local database entry and broadcasts the change. On error
     * code 103041004 it stores the passed template as offline and reports its list position.
     */
    fun prepareTemplateData(pos: Int, template: VidTemplate) {
        val templateService = ModuleServiceMgr.getService(ITemplateService2::class.java)
        templateService.getVidTemplateAsync(
            false,
            template.templateCode,
            template.tcid,
            template.subtype, object : RetrofitCallback<VidTemplate?>() {
                override fun onSuccess(vidTemplate: VidTemplate?) {
                    LoadingManager.dismissLoading()
                    if (vidTemplate != null) {
                        // The ad placement fields are overwritten from the fetched template's ttid
                        // and traceId, with banner cleared and a null traceId stored as an empty
                        // string.
                        AdPlacementIds.appOpenAdId = vidTemplate.ttid
                        AdPlacementIds.bannerAdId = ""
                        AdPlacementIds.interstitialAdId = vidTemplate.traceId ?: ""
                        //只有当线上版本与本地版本不一致时才操作本地数据库
                        if (template.publishtime != vidTemplate.publishtime) {
                            //刷新后更新本地数据库
                            viewModelScope.launch(Dispatchers.IO) {
                                // Runs on the IO dispatcher because it is a database write; the
                                // notification event is posted only after the insert returns.
                                TemplateDatabase.getInstance().templateDao
                                    .insert(
                                        TemplateLikeEntity(
                                            vidTemplate.ttid,
                                            vidTemplate,
                                            vidTemplate.publishtime,
                                            System.currentTimeMillis()
                                        )
                                    )
                                EventBusModules.getGlobalBus()
                                    .post(NotifyLikeTemplates(vidTemplate, 2))
                            }
                        }
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    super.onError(errorCode, errorMessage)
                    if (errorCode == 103041004) {
                        viewModelScope.launch(Dispatchers.IO) {
                            // The flag is set on the caller's template object before it is stored,
                            // so that object also reflects the offline state.
                            template.isOffline = true
                            TemplateDatabase.getInstance().templateDao
                                .insert(
                                    TemplateLikeEntity(
                                        template.ttid,
                                        template,
                                        template.publishtime,
                                        System.currentTimeMillis()
                                    )
                                )
                            indexLiveData.postValue(pos)
                        }
                    }
                }

                // Adds nothing beyond the base behaviour.
                override fun onFinish() {
                    super.onFinish()
                }
            }
        )
    }

    /**
     * Sends a Template_Download_Fail event with the template id and type, the elapsed time when a
     * start time was stored, and a remapped error code.
     */
    private fun reportDownloadFailure(template: VidTemplate?, errorCode: Int, errorMsg: String?) {
        val params: HashMap<String, String> = HashMap()
        if (template != null) {
            params["template_id"] = template.ttid
            params["template_type"] = template.typeName
            val mTemplateStartTimePrefix = "prefix_template_start_time_" + template.ttid
            if (PreferenceHelper.containsKey(mTemplateStartTimePrefix)) {
                val downloadStartTime =
                    PreferenceHelper.getPreferences(mTemplateStartTimePrefix)
                        .getLong(mTemplateStartTimePrefix, -1)
                // Only a positive stored start time is used; the -1 default, meaning no value,
                // skips the timing.
                if (downloadStartTime > 0) {
                    val costTime =
                        (SystemClock.uptimeMillis() - PreferenceHelper.getPreferences(
                            mTemplateStartTimePrefix
                        )
                            .getLong(mTemplateStartTimePrefix, -1)) / 1000.0
                    // Example: a start at 5000 ms uptime and a current uptime of 17340 ms give
                    // 12.34 s, which rounds half-up to "12.3".
                    if (costTime > 0) {
                        val costTimeBigDecimal = BigDecimal(costTime)
                        val bigDecimal = costTimeBigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP)
                        params["cost_time"] = bigDecimal.toString()
                    }
                    // The start key is removed once read, so a later report for the same ttid
                    // finds no stale time.
                    PreferenceHelper.getPreferences(mTemplateStartTimePrefix)
                        .remove(mTemplateStartTimePrefix)
                }
            }
        }
        // Error code -1000 is reported as 1000 and -1001 as 1001; every other code is reported as
        // 1002.
        var errorCodeReportValue = 1002
        if (errorCode == -1000) {
            errorCodeReportValue = 1000
        } else if (errorCode == -1001) {
            errorCodeReportValue = 1001
        }
        params["error_code"] = errorCodeReportValue.toString()
        params["error_msg"] = errorMsg ?: ""
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            AppContextHolder.getAppContext(),
            "Template_Download_Fail",
            params
        )
    }

    /**
     * Sends a Template_Download_Success event only when a positive start time exists and the
     * elapsed time is positive; otherwise no event is sent.
     */
    private fun reportDownloadSuccess(template: VidTemplate?) {
        if (template != null) {
            //成功后删除下载时间记录
            val mTemplateStartTimePrefix = "prefix_template_start_time_" + template.ttid
            if (PreferenceHelper.containsKey(mTemplateStartTimePrefix)) {
                val downloadStartTime =
                    PreferenceHelper.getPreferences(
                        mTemplateStartTimePrefix
                    ).getLong(mTemplateStartTimePrefix, -1L)

                if (downloadStartTime > 0L) {
                    val costTime =
                        (SystemClock.uptimeMillis() - PreferenceHelper.getPreferences(
                            mTemplateStartTimePrefix
                        ).getLong(mTemplateStartTimePrefix, -1)) / 1000.0
                    if (costTime > 0L) {
                        val params: HashMap<String, String> = HashMap()
                        params["template_id"] = template.ttid
                        params["template_type"] = template.typeName
                        val costTimeBigDecimal = BigDecimal(costTime)
                        val bigDecimal = costTimeBigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP)
                        params["cost_time"] = bigDecimal.toString()
                        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                            AppContextHolder.getAppContext(), "Template_Download_Success",
                            params
                        )
                    }
                    // The key is removed even when the elapsed time was not positive and no event
                    // went out.
                    PreferenceHelper.getPreferences(mTemplateStartTimePrefix)
                        .remove(mTemplateStartTimePrefix)
                }
            }
        }
    }

    /**
     * Reads the music event JSON, preferring eventFromTemplateInfo and falling back to event. With
     * neither present it posts null music and stops; otherwise it starts downloadMusic for the
     * parsed track.
     */
    fun downloadMusicFromEvent(mTemplate: VidTemplate, activity: Activity) {
        var eventFromTemplateInfo = mTemplate.eventFromTemplateInfo
        if (TextUtils.isEmpty(eventFromTemplateInfo)) {
            eventFromTemplateInfo = mTemplate.event
        }
        Logger.info(
            TAG,
            "eventFromTemplateInfo:" + mTemplate + ".eventFromTemplateInfo"
        )
        if (TextUtils.isEmpty(eventFromTemplateInfo)) {
            // Uses setValue rather than postValue, so this method must be called on the main
            // thread.
            musicParams.value = null
            return
        }
        // Defaults to the same fallback track that onAudioFailed uses, so bad JSON still leads to
        // a download.
        var audioId = 1950765980L
        var audioType = 2

        try {
            var musicEventJson = JSONObject(eventFromTemplateInfo)
            if (!TextUtils.equals(
                    musicEventJson.getString("code"),
                    EVENT_CODE_MUSIC
                )
            ) {
                // An event whose code is not EVENT_CODE_MUSIC is replaced by fixed JSON that names
                // the default track.
                musicEventJson =
                    JSONObject("{'code':'630005','parameter':{'audioType':'2','audioId':'1950765980'}}")
            }
            val parameterJsonObject = musicEventJson.getJSONObject("parameter")
            // The type is parsed into a local first and audioId is assigned next, so a failure on
            // either one leaves both defaults in place.
            val parsedAudioType = parameterJsonObject.getString("audioType").toInt()
            audioId = parameterJsonObject.getString("audioId").toLong()
            audioType = parsedAudioType
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        downloadMusic(activity, audioType, audioId)
    }



    /**
     * Starts the service download on the IO dispatcher. It does nothing if the template service
     * lookup returns null.
     */
    fun startDownload(vidTemplate: VidTemplate) {
        val templateService =
            ModuleServiceMgr.getService(ITemplateService2::class.java) ?: return
        viewModelScope.launch(Dispatchers.IO) {
            templateService.download(
                vidTemplate,
                object : TemplateDownloadListener {
                    override fun onDownloadComplete(vidTemplate: VidTemplate, url: String) {
                        // A completion whose url is not the template's downurl is ignored: nothing
                        // is posted and no success is reported.
                        if (url == vidTemplate.downurl) {
                            templateLiveData.postValue(vidTemplate)
                            reportDownloadSuccess(vidTemplate)
                        }
                    }

                    override fun onDownloadProgress(downTime: Long) {}

                    override fun onDownloadFailed(template: VidTemplate?, errorCode: Int, errorMsg: String?) {
                        Logger.error(
                            "====downloadTemplate",
                            "下载失败 errorCode = $errorCode errorMsg = $errorMsg"
                        )
                        // Null tells observers the download failed; the failure report follows.
                        templateLiveData.postValue(null)
                        reportDownloadFailure(template, errorCode, errorMsg)
                    }

                    override fun onUpZip() {}
                }
            )
        }
    }

    /**
     * Posts START, then downloads each image in order on the TaskScheduler thread and keeps only
     * the ones that saved. If the state has not become CANCEL by the end, it posts COMPLETE and
     * the gallery params.
     */
    fun downloadPreviews(imagePathList: ArrayList<String>) {
        downloadState.postValue(PreViewDownloadState.START)
        var images = imagePathList
        TaskScheduler.getInstance().post {
            val localImageList = ArrayList<String>()
            for (imgPath in images) {
                val localImagePath = downloadImageFile(imgPath)
                if (!TextUtils.isEmpty(localImagePath)) {
                    localImageList.add(localImagePath)
                }
            }
            // value holds the last value already set, so a CANCEL set while the loop ran stops the
            // gallery result from being posted.
            if (downloadState.value != PreViewDownloadState.CANCEL) {
                downloadState.postValue(PreViewDownloadState.COMPLETE)
                galleryParams.postValue(
                    GalleryOutParams(
                        localImageList,
                        true,
                        false
                    )
                )
            }
        }
    }

    companion object {
        const val TAG = "TemplateViewModel"

        /**
         * The event code that marks event JSON as music; any other code is swapped for the default
         * track.
         */
        const val EVENT_CODE_MUSIC = "630005"

        /**
         * Moves a template's folder from the PATH_SDCARD_PRE30 root to PATH_SDCARD and repoints
         * each stored record found through its .xyt files. It then updates the template's own path
         * and moves files from DOWNLOAD_DIR into the template image folder. Nothing happens if the
         * file is missing or the folder move fails.
         */
        fun migrateTemplatePath(template: VidTemplate, templateService: ITemplateService2) {
            if (!FileUtils2.isFileExists(template.filePath)) return

            val originFile = File(template.filePath)
            val originDir = originFile.parent!!
            val destinationDir = originDir.replace(PathConfig.PATH_SDCARD_PRE30, PathConfig.PATH_SDCARD)
            if(FileUtils2.moveFile(originDir, destinationDir)) {
                val xytList = FileUtils2.listAllFiles(destinationDir)
                val xytFiles = arrayListOf<File>()
                for (file in xytList) {
                    val path = file.path
                    // The match ignores case and checks only the end of the path, so both "a.xyt"
                    // and "a.XYT" are picked up.
                    if (path.endsWith("xyt", true)) {
                        xytFiles.add(file)
                    }
                }
                for (xytFile in xytFiles) {
                    // Each .xyt file holds a hex ttid with an optional 0x prefix; for example
                    // "0x1A" becomes 26, which is then used to look up the stored record.
                    val ttid = xytFile.readText()
                    var ttidHex = ttid
                    if (ttid.startsWith("0x", true)) {
                        ttidHex = ttid.subSequence(2, ttid.length).toString()
                    }
                    val ttidValue = ttidHex.toLong(16)
                    val templateLocal = MusicDbManager.getInstance().findById(ttidValue)
                    templateLocal?.also {
                        it.filePath = xytFile.path
                        it.dirPath = xytFile.parent
                    }
                    MusicDbManager.getInstance().update(templateLocal)
                }
                // The file name stays the same and only the root prefix is replaced, matching the
                // directory move above.
                template.filePath = originFile.path.replace(PathConfig.PATH_SDCARD_PRE30, PathConfig.PATH_SDCARD)
                templateService.updateVidTemplate(template)

                val deleteFiles = arrayListOf<String>()
                // The collected list holds the paths that could not be moved; they are deleted
                // only when at least one file moved. An empty DOWNLOAD_DIR gives 0 < 0, so nothing
                // is deleted.
                val downloadDir = FileUtils2.listAllFiles(PathConfig.DOWNLOAD_DIR)
                val totalCount = downloadDir.size
                var moveFailCount = 0
                for(image in downloadDir) {
                    if (!FileUtils2.moveFileToDirectory(image.path, StoragePaths.getBaseDir() + "/template/")) {
                        moveFailCount ++
                        deleteFiles.add(image.path)
                    }
                }
                if (moveFailCount < totalCount) {
                    //如果并不是所有图片都移动失败，删除原来目录下的文件
                    FileUtils2.deleteFiles(deleteFiles.toTypedArray())
                }
            }
        }
    }

    /**
     * State of a preview image batch; downloadPreviews checks CANCEL before it publishes any
     * results.
     */
    enum class PreViewDownloadState {
        START, COMPLETE, CANCEL
    }
}
