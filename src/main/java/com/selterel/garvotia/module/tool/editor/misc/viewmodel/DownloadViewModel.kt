/*
 * Decides whether a template may be downloaded and then downloads it, saves it and counts it.
 * calculateDownloadCount compares today's stored count with the configured allowance.
 * downloadTemplate either shows the reward dialog when nothing remains or calls realDownload.
 * realDownload checks storage permission, shows a cancelable loading dialog and starts the
 * download service inside downloadJob. The finished file is then saved directly, rendered as a
 * watermarked image, or re-exported as a watermarked video, and each of these paths ends in
 * saveToAlbum. Events for the UI go out on shared flows, and downloadJob being null or cancelled
 * is the signal that later callbacks check before continuing.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel

import android.os.Build
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.AppConfig
import appcontext.AppContextHolder
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.dordeno.vivashow.base.PermissionConfig
import com.dordeno.vivashow.base.PermissionRequest
import com.dordeno.vivashow.base.XYPermissionHelper
import com.dordeno.vivashow.base.XYPermissionProxyFragment
import com.dordeno.vivashow.config.DownloadConfig
import com.dordeno.vivashow.dialog.DownloadTemplateDialog
import com.dordeno.vivashow.kotlinext.getSaveDirectory
import com.dordeno.vivashow.kotlinext.saveVideoToAlbumObservable
import com.dordeno.vivashow.lib.ad.AdStatus
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.DateUtils2
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.common.service.download.IDownloadListener
import com.lorlavia.mobile.common.service.download.IDownloadService
import com.lorlavia.mobile.tools.service.engine.ExportType
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.mobile.engineapi.api.project.ProjectOperator
import com.selterel.mobile.engineapi.api.project.ThumbnailCreator
import com.selterel.mobile.engineapi.project.WatermarkWriter
import com.selterel.garvotia.module.service.pay.IModulePayService
import com.selterel.garvotia.module.tool.editor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.common3.LoadingManager
import app.log.Logger
import org.json.JSONException
import org.json.JSONObject
import io.reactivex.schedulers.Schedulers
import app.config3.AppPackageUtils
import app.config3.PreferenceHelper
import jallarix.engine.clip.QEffect
import java.io.File
import kotlin.math.max

class DownloadViewModel : ViewModel() {
    /**
     * Lazy, so the ThumbnailCreator is only built when an image export first needs it.
     */
    private val engineProject: ThumbnailCreator by lazy {
        createEngineProject()
    }

    private fun createEngineProject() = ThumbnailCreator()

    // 缓存下载配置
    val downloadConfig: DownloadConfig?
        by lazy {
            loadDownloadConfig()
        }

    // 上次点击时间
    private var lastClickTime = 0L

    /** 下载 job，用于取消操作 */
    private var downloadJob: Job? = null

    /**
     * Holds the writer of the running video export; each of its success, error and cancel
     * callbacks sets this back to null.
     */
    private var watermarkWriter: WatermarkWriter? = null

    companion object {
        /**
         * Pro users get this value in both slots of the pair; because it is not 0,
         * downloadTemplate takes the download branch.
         */
        const val UNLIMITED_COUNT = -1

        /** 点击间隔时长 */
        const val CLICK_INTERVAL_MS = 800L

        /**
         * Dismiss code from the dialog; reportDownloadPopupResult maps 1 to an ad result and 2 to
         * a pro result.
         */
        const val RESULT_CLOSE = 0

        /**
         * Preference file for the counter; the key inside is today's date string, so a new day
         * finds no entry and reads the default 0.
         */
        const val DOWNLOAD_COUNT_FILE_KEY = "DOWNLOAD_COUNT_FILE"

        /**
         * Used both to show the dialog and to look for one already shown, which keeps at most one
         * on screen.
         */
        const val DOWNLOAD_DIALOG_TAG = "downloadDialog"

        @JvmStatic
        fun loadDownloadConfig() : DownloadConfig? {
            // Reads DOWNLOAD_CONFIG through AppConfig; if nothing is returned, a default
            // DownloadConfig is used, so callers normally get a non-null value.
            return with(AppConfig) {
                "DOWNLOAD_CONFIG".getObject(DownloadConfig::class.java)
            } ?: DownloadConfig()
        }
    }

    /**
     * Pairs are (remaining, counted today). There is no replay, so emit suspends until collectors
     * receive the value, and a value emitted with no collector is lost.
     */
    private val todayDownloadCountFlow: MutableSharedFlow<Pair<Int, Int>> = MutableSharedFlow()
    private val todayDownloadCountState: SharedFlow<Pair<Int, Int>> = todayDownloadCountFlow

    /**
     * PrepareAd is emitted when the dialog is built and ShowAD when its reward button is clicked.
     */
    private val adStatusFlow: MutableSharedFlow<AdStatus> = MutableSharedFlow()
    private val adStatusState: SharedFlow<AdStatus> = adStatusFlow

    /**
     * Receives 0 when the dialog closes with the pro result.
     */
    private val resetFlow: MutableSharedFlow<Int> = MutableSharedFlow()
    private val resetSharedFlow = resetFlow.asSharedFlow()

    /** 是否是当天安装的用户 */
    val isInstallUser = DateUtils2.isToday(
        AppPackageUtils.getFirstInstallTime(
            AppContextHolder.getContext(),
            AppContextHolder.appContext.packageName
        )
    )

    fun getResetFlow() = resetSharedFlow

    /**
     * True before any download starts and after onCancelDownload; the export callbacks check it so
     * a cancelled download is not saved.
     */
    fun isDownloadCancelledOrIdle() = downloadJob == null || downloadJob?.isCancelled == true

    /**
     * Stops the service transfers first, then the coroutine, and then clears the job so the export
     * checks see the idle state.
     */
    private fun onCancelDownload() {
        // 取消所有下载
        cancelAllDownloads()

        // 取消下载任务
        downloadJob?.cancel()
        // Clearing the reference also makes later isDownloadCancelledOrIdle calls true without
        // depending on the job's state.
        downloadJob = null

        // 上报结果为取消
        reportDownloadResult("cancel")

        ToastUtils.showResToastWithType(
            AppContextHolder.appContext,
            R.string.str_download_cancel,
            ToastUtils.ToastType.FAILED
        )
    }

    /**
     * Only result 2 (pro) triggers the reset; every result is still reported.
     */
    private fun onRewardResult(result: Int) {
        // 结果为 pro 时发出重置事件
        if (result == 2) {
            viewModelScope.launch { resetFlow.emit(0) }
        }

        reportDownloadPopupResult(result)
    }

    private fun reportDownloadPopupResult(resultCode: Int) {
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            AppContextHolder.getContext(),
            "Preview_Download_Popup_Result",
            java.util.HashMap<String, String>().apply {
                // Codes other than 0, 1 and 2 put nothing, so the event is sent with an empty map.
                when (resultCode) {
                    RESULT_CLOSE -> put("result", "close")
                    1 -> put("result", "ad")
                    2 -> put("result", "pro")
                }
            }
        )
    }

    private fun cancelAllDownloads() {
        val downloadService =
            ModuleServiceMgr.getService(IDownloadService::class.java)
        // Cancels every download the service holds, not only this template's.
        downloadService.cancelAllDownload()
    }

    private fun createDownloadDialog(): DownloadTemplateDialog {
        // Builds a new dialog on each call, and PrepareAd is emitted as it is built, before it is
        // shown.
        return DownloadTemplateDialog.newInstance(downloadConfig ?: DownloadConfig()).apply {
            // 准备广告
            viewModelScope.launch { adStatusFlow.emit(AdStatus.PrepareAd) }
            // 点击广告 Button 触发，播放广告
            setRewardClickListener {
                viewModelScope.launch { adStatusFlow.emit(AdStatus.ShowAD) }
            }
            // 弹窗关闭事件
            setRewardDismissListener { result ->
                onRewardResult(result)
            }
        }
    }

    /**
     * Picks the extension from the URL suffix, ignoring case; for example "a.MP4" gives
     * "Template_<millis>.mp4", and an unknown suffix gives ".png".
     */
    fun buildTemplateFileName(previewUrl: String): String {
        return "Template_" + System.currentTimeMillis() + when {
            previewUrl.endsWith(".mp4", ignoreCase = true) -> ".mp4"
            previewUrl.endsWith(".3gp", ignoreCase = true) -> ".3gp"
            previewUrl.endsWith(".webp", ignoreCase = true) -> ".webp"
            else -> ".png"
        }
    }

    fun getTodayDownloadCountFlow(): SharedFlow<Pair<Int, Int>> = todayDownloadCountState

    fun getAdStatusFlow(): SharedFlow<AdStatus> = adStatusState

    /**
     * Example: dayDownloadCount 3 with 1 already counted today gives (2, 1); for pro users both
     * values are UNLIMITED_COUNT.
     */
    fun calculateDownloadCount(): Pair<Int, Int> {
        // 如果是 Pro 用户，无限次下载，则不计算剩余下载次数
        if (isProUser) return UNLIMITED_COUNT to UNLIMITED_COUNT
        // 读取今天下载次数
        val todayDownloadCount =
            PreferenceHelper.getIntIn(
                DOWNLOAD_COUNT_FILE_KEY,
                DateUtils2.todayFileDateString(),
                0
            )
        // 如果安装时间是今天，则使用安装下载次数配置；否则使用默认当天下载次数配置。
        val downloadCount = if (isInstallUser) {
            // On the install day the install allowance replaces the daily one; a null config would
            // give 0 and so no free downloads.
            downloadConfig?.installDownloadCount ?: 0
        } else {
            downloadConfig?.dayDownloadCount ?: 0
        }
        // 当前剩余下载次数
        val remainingDownloadCount = max(0, downloadCount - todayDownloadCount)
        // max clamps the result, so 5 counted against an allowance of 3 gives 0, not -2.
        return remainingDownloadCount to todayDownloadCount
    }

    /**
     * Read on every call rather than cached, so a purchase applies from the next calculation; a
     * missing pay service counts as not pro.
     */
    private val isProUser: Boolean get() {
        val payService = ModuleServiceMgr.getService(IModulePayService::class.java) ?: return false
        val isPro = payService.isPro
        Logger.log("AD_isPro", "isPro() = $isPro")
        return isPro
    }

    fun downloadTemplate(
        downLoadUrl: VidTemplate,
        activity: FragmentActivity,
    ) {
        // 判断下载条件
        val (remainingDownloadCount, _) = calculateDownloadCount()
        // Only exactly 0 opens the dialog; any other value, including -1 for pro users, downloads.
        if (remainingDownloadCount == 0) {
            // 展示下载弹窗需要防抖
            if (!activity.isFinishing && !activity.isDestroyed && !activity.supportFragmentManager.isStateSaved) {
                // elapsedRealtime is monotonic, so changing the wall clock does not affect the
                // debounce.
                val currentClickTime = SystemClock.elapsedRealtime()
                // A click 500 ms after the last accepted one is ignored; one 800 ms or more after
                // it passes.
                if (currentClickTime - lastClickTime >= CLICK_INTERVAL_MS) {
                    // Updated before the dialog and lifecycle checks, so an attempt rejected by
                    // them still starts a new 800 ms window.
                    lastClickTime = currentClickTime
                    // 如果已经存在弹窗，则取消本次展示。
                    if (activity.supportFragmentManager.findFragmentByTag(DOWNLOAD_DIALOG_TAG)
                            .let { it != null && it is DownloadTemplateDialog }
                    ) return

                    // 如果当前 Activity 状态不是 Resumed，则取消本次展示。
                    if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                            .not()) return
                    createDownloadDialog().show(activity.supportFragmentManager, DOWNLOAD_DIALOG_TAG)
                }
            }
        } else {
            realDownload(activity, downLoadUrl)
        }
    }

    fun realDownload(
        activity: FragmentActivity,
        vidTemplate: VidTemplate
    ) {
        // Storage permission is checked only below Android Q; on Q and later it is treated as
        // granted.
        val hasPermissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            XYPermissionHelper.hasPermissions(
                AppContextHolder.getContext(),
                PermissionConfig.getStoragePermissions()
            )
        } else {
            true
        }
        if (!hasPermissions) {
            //申请权限
            val requestBuilder = PermissionRequest(
                PermissionConfig.getStoragePermissions(),
                123,
                "download",
                1006
            )
            // On grant, realDownload runs again with the same arguments and now passes the check.
            // A denial does nothing, so no loading dialog is shown.
            val fragment = XYPermissionProxyFragment.newInstance(requestBuilder,
                object : XYPermissionProxyFragment.PermissionCallback {
                    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
                        try {
                            realDownload(activity, vidTemplate)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
                    }
                })
            // commitNowAllowingStateLoss adds the proxy fragment synchronously, even after the
            // activity's state has been saved.
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment).commitNowAllowingStateLoss()
            // Returns so the download waits for the permission callback.
            return
        }

        val downloadService =
            ModuleServiceMgr.getService(IDownloadService::class.java)
        //showLoading
        val strings = java.util.ArrayList<String>()
        strings.add(activity.getString(R.string.str_video_downloaded))
        // Cancelling the loading dialog routes to onCancelDownload.
        LoadingManager.showCancelableDialog(
            activity,
            false,
            strings,
            null,
            null
        ) {
            onCancelDownload()
        }
        // 启动下载
        downloadJob = viewModelScope.launch {
            // Cloud pictures fetch their icon URL; other templates fetch the preview URL.
            val fileUrl = if (vidTemplate.isCloudPicture) vidTemplate.icon else vidTemplate.previewurl
            downloadService.downloadFile(fileUrl, object : IDownloadListener {
                override fun onDownloadProgress(fileID: String, curSize: Long) {
                }

                override fun onDownloadPause() {
                    JSONObject()
                }

                override fun onDownloadComplete(
                    fileID: String,
                    url: String,
                    filePath: String,
                    fileSize: Long
                ) {
                    // Wallpapers are saved as downloaded; cloud pictures get a watermarked cover,
                    // and everything else is re-exported as a watermarked video.
                    if (vidTemplate.isWallpaper) {
                        saveToAlbum(activity, filePath)
                    } else {
                        if (vidTemplate.isCloudPicture) {
                            exportImage(activity, vidTemplate, filePath)
                        } else {
                            exportVideo(activity, vidTemplate, filePath)
                        }
                    }
                }

                // The loading dialog is dismissed before the failure toast and report.
                override fun onDownloadFailed(fileID: String, errorCode: Int, errMsg: String) {
                    //loading
                    LoadingManager.dismissAll()
                    handleDownloadFailure()
                }
            })
        }
    }

    private fun exportImage(
        activity: FragmentActivity,
        templateInfo: VidTemplate,
        filepath: String
    ) {
        // Skips the render if the user cancelled while the download was finishing.
        if (isDownloadCancelledOrIdle()) return
        // Renders the downloaded file with a fixed watermark asset at the template's size into the
        // save directory, named from the icon URL.
        engineProject.createCover(
            "assets_android://jallarix/watermark/0x4C80000000080960.xyt",
            templateInfo.width,
            templateInfo.height,
            filepath,
            AppContextHolder.getContext().getSaveDirectory() + File.separator + buildTemplateFileName(templateInfo.icon),
            0,
            object : ProjectOperator.EffectCallback {
                override fun onSuccess(data: QEffect?) {
                }

                // Only the dismissal is moved to Main; the failure report runs on the callback's
                // own thread.
                override fun onFailed(error: String) {
                    viewModelScope.launch(Dispatchers.Main) {
                        LoadingManager.dismissAll()
                    }
                    handleDownloadFailure()
                }

                override fun onFinish() {

                }

                // Checked again because the user may cancel while the cover is rendering.
                override fun onThumbnailSaved(exportPath: String) {
                    // 判断当前下载状态
                    if (isDownloadCancelledOrIdle()) return

                    saveToAlbum(activity, exportPath)
                }

            }
        )
    }

    /**
     * The download is counted and reported as a success only once the album save has completed;
     * a failed save is reported as a failure. Both run on Main.
     */
    private fun saveToAlbum(activity: FragmentActivity, path: String?) {
        // subscribeOn moves the album save to the IO scheduler, and both outcomes hop back to Main
        // for the UI work.
        activity.saveVideoToAlbumObservable(File(path))
            .subscribeOn(Schedulers.io()).subscribe({
                // update UI
                viewModelScope.launch(Dispatchers.Main) {
                    LoadingManager.dismissAll()
                    refreshDownLoadCount()
                }
            }, {
                viewModelScope.launch(Dispatchers.Main) {
                    LoadingManager.dismissAll()
                    handleDownloadFailure()
                }
            })
    }

    private fun getWatermarkAssetPath(
        templateInfo: VidTemplate
    ): String {
        // A zero width or height falls back to a 9:16 ratio, which selects the first asset.
        val ratio = if (templateInfo.width != 0 && templateInfo.height != 0) {
            templateInfo.width * 1f / templateInfo.height
        } else {
            9 / 16f
        }
        // Example: 720x1280 gives 0.5625, which equals 9/16; 1080x1080 gives 1.0, which lands in
        // the second range because that range is tested before 1f..16/9; ratios outside 9/16..16/9
        // use the default asset.
        val watermarkPath = if (ratio == 9 / 16f) {
            "assets_android://jallarix/watermark/0x4C8900000008175E.xyt"
        } else if (ratio in (9 / 16f)..1f) {
            "assets_android://jallarix/watermark/0x4C8900000008175F.xyt"
        } else if (ratio == 16 / 9f) {
            "assets_android://jallarix/watermark/0x4C90000000081760.xyt"
        } else if (ratio in 1f..(16 / 9f)) {
            "assets_android://jallarix/watermark/0x4C8F000000081761.xyt"
        } else {
            "assets_android://jallarix/watermark/0x4C8900000008175E.xyt"
        }
        return watermarkPath
    }

    private fun exportVideo(
        activity: FragmentActivity,
        templateInfo: VidTemplate,
        filepath: String
    ) {
        // 切换协程
        viewModelScope.launch(Dispatchers.IO) {
            // Built on the IO dispatcher, with the watermark asset chosen from the template's
            // aspect ratio and a second fixed asset.
            val writer = WatermarkWriter(
                activity,
                AppContextHolder.getContext().getSaveDirectory(),
                filepath,
                getWatermarkAssetPath(templateInfo),
                "assets_android://jallarix/watermark/0x010000000008175E.xyt"
            )
            // Stored while the export runs.
            watermarkWriter = writer
            writer.setListener(object : WatermarkWriter.WriterCallback {
                override fun onStart() {}

                override fun onProgress(progress: Int) {}

                // The result is saved only if the download was not cancelled during the export.
                override fun onSuccess(videoPath: String?) {
                    watermarkWriter = null
                    // 判断当前下载状态
                    if (isDownloadCancelledOrIdle()) return

                    saveToAlbum(activity, videoPath)
                }

                override fun onError(errMsg: String?) {
                    watermarkWriter = null
                    //loading
                    LoadingManager.dismissAll()
                    handleDownloadFailure()
                }

                // A cancelled export dismisses the loading dialog without reporting a result.
                override fun onCancel() {
                    watermarkWriter = null
                    LoadingManager.dismissAll()
                }
            })
            // GIF cloud pictures export as gif; all other templates use the normal type.
            writer.startExport(
                if (templateInfo.isCloudPictureGif) {
                    ExportType.gif
                } else {
                    ExportType.normal
                }
            )
        }
    }

    /**
     * 刷新视频下载次数
     */
    private fun refreshDownLoadCount() {
        // 视频下载计数
        val todayDownloadCount = calculateDownloadCount()
        // Writes the previous count plus one under today's key; for example 2 becomes 3, while the
        // pair emitted below is the one read before the write, (remaining, 2).
        PreferenceHelper.putIntIn(
            DOWNLOAD_COUNT_FILE_KEY,
            DateUtils2.todayFileDateString(),
            todayDownloadCount.second + 1
        )

        // 发出刷新事件
        viewModelScope.launch {
            todayDownloadCountFlow.emit(todayDownloadCount)
        }

        ToastUtils.showResToastWithType(
            AppContextHolder.getContext(),
            R.string.str_download_save_to_galley,
            ToastUtils.ToastType.SUCCESS
        )
        // Success is reported only here, after the album save has completed.
        reportDownloadResult("success")
    }

    /**
     * 下载出现失败等情况
     */
    private fun handleDownloadFailure() {
        // Shared by download, render, export and album-save failures.
        reportDownloadResult("fail")
        ToastUtils.showResToastWithType(
            AppContextHolder.appContext,
            R.string.str_download_fail,
            ToastUtils.ToastType.FAILED
        )
    }

    /**
     * Results are "success", "fail" or "cancel", sent under one event name.
     */
    private fun reportDownloadResult(result: String) {
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            AppContextHolder.getContext(),
            "Preview_Download_Result",
            HashMap<String, String>().apply { put("result", result) }
        )
    }
}
