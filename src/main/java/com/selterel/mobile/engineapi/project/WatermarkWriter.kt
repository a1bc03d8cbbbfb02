/*
 * Re-encodes one source video into a file under an output directory, passing the watermark path
 * and text to the exporter as the export's title and subtitle. The caller sets a WriterCallback
 * and calls startExport, which builds a storyboard from the source, sizes it and hands it to a
 * VideoExporter. The exporter then reports through exportListener, which forwards errors, success
 * and cancellation to the callback. onPause, onResume and cancelExport act only on a live
 * exporter, and release frees both the exporter and the storyboard.
 */
package com.selterel.mobile.engineapi.project

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.bgm.BaseExporter
import app.bgm.ExportParams
import app.bgm.StoryboardUtils
import app.bgm.VideoExporter
import app.bgm.VideoUtils
import app.crash.LogUtils2
import app.log.Logger
import app.media3.EngineHolder
import app.media3.MediaEnv
import com.privatra.jallarix.common.MSize
import com.dordeno.mobile.component.utils.ScreenUtils2
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.lorlavia.mobile.tools.service.engine.ExportType
import com.selterel.mobile.engineapi.api.IEngineService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import jallarix.engine.base.QUtils
import jallarix.engine.base.QVideoInfo
import jallarix.engine.storyboard.QStoryboard
import java.io.File

class WatermarkWriter(
    activity: FragmentActivity?,
    outputDir: String?,
    sourcePath: String?,
    watermarkPath: String?,
    watermarkText: String?
) {
    private val activity: FragmentActivity? = activity
    /**
     * Written by startExport, release and the main-thread cleanup started from onExportSuccess,
     * and read from the exporter's callbacks, so each thread sees the latest value.
     */
    @Volatile
    private var exporter: VideoExporter? = null
    private val engine: EngineHolder

    private var storyboard: QStoryboard? = null
    private var listener: WriterCallback? = null
    private val outputDir: String?
    private val sourcePath: String?
    private var watermarkPath: String = ""
    private var watermarkText: String = ""

    interface WriterCallback {
        fun onStart()
        fun onCancel()
        fun onSuccess(outputUrl: String?)
        fun onError(msg: String?)
        fun onProgress(progress: Int)
    }

    /**
     * Fits the clip's width and height against the import format's size, or against the screen
     * size when no format is given, and returns the fitted size.
     */
    private fun calcStreamSize(vWidth: Int, vHeight: Int, tempImportFormat: QUtils.QVideoImportFormat?): MSize {
        val displaySize = MSize(vWidth, vHeight)
        val outputDefSize = MSize(ScreenUtils2.getScreenWidth(), ScreenUtils2.getScreenHeight())
        val exportStreamSize = VideoUtils.computeFitSize(
            displaySize,
            if (tempImportFormat != null) MSize(tempImportFormat.mWidth, tempImportFormat.mHeight) else outputDefSize
        )
        return exportStreamSize
    }

    /**
     * Does nothing before startExport or after release. A cancel is reported back through
     * onExportCancel, which calls the callback's onCancel.
     */
    fun cancelExport() {
        if (exporter != null) {
            exporter!!.cancel()
        }
    }

    fun onPause() {
        LogUtils2.logInfo(TAG, "onPause in")
        if (exporter != null) {
            exporter!!.pause()
        }
    }

    fun onResume() {
        LogUtils2.logInfo(TAG, "onResume in")
        if (exporter != null) {
            exporter!!.resume()
        }
    }

    /**
     * Releases and drops the exporter first, then uninitialises the storyboard. Afterwards the
     * pause, resume and cancel calls do nothing until startExport runs again.
     */
    fun release() {
        if (exporter != null) {
            exporter!!.release()
            exporter = null
        }
        releaseStoryboard()
    }

    private fun releaseStoryboard() {
        if (storyboard != null) {
            storyboard!!.unInit()
            storyboard = null
        }
    }

    fun setListener(callback: WriterCallback?) {
        this.listener = callback
    }

    /**
     * Returns false without an activity. Otherwise it creates a new exporter before doExport,
     * because doExport uses exporter with !! and would throw without one.
     */
    fun startExport(
        exportType: ExportType
    ): Boolean {
        if (activity == null) {
            return false
        }
        exporter = VideoExporter(engine)
        return doExport(exportType)
    }

    private fun doExport(
        exportType: ExportType
    ): Boolean {
        // Every false return below means no export was started, so no listener callback
        // follows it. A storyboard built before a later failure stays held until release().
        if (TextUtils.isEmpty(sourcePath)) {
            return false
        }
        val commonEngineService = ModuleServiceMgr.getService(
            IEngineService::class.java
        ).commonEngineService
        // checkFile must return 0 for the source to be accepted.
        if (commonEngineService.checkFile(sourcePath, engine.engine) != 0) {
            return false
        }
        val videoClip = commonEngineService.createClip(sourcePath, engine.engine)
        if (videoClip == null) {
            return false
        }
        // 12291: clip stream size property
        val inputVideoInfo = videoClip.getProperty(12291) as QVideoInfo
        val importFormat = intArrayOf(0)
        val tempImportFormat = QUtils.TransformVImportFormat(importFormat[0])
        var realV3ExportStreamSize = calcStreamSize(
            inputVideoInfo[3],
            inputVideoInfo[4],
            tempImportFormat
        )
        // Stops if fitting gives no usable area in either dimension.
        if (realV3ExportStreamSize.width <= 0 || realV3ExportStreamSize.height <= 0) {
            return false
        }
        // The storyboard spans the whole source with no trim range. It is held in a field so that
        // releaseStoryboard can uninitialise it later.
        storyboard = StoryboardUtils.buildStoryboardWithoutRange(
            engine.engine, sourcePath, false, false
        )
        if (storyboard == null) {
            return false
        }
        // Needs at least one clip, and clip 0 must exist.
        if (storyboard!!.clipCount == 0) {
            return false
        }
        val veClip = storyboard!!.getClip(0)
        if (veClip == null) {
            return false
        }
        // Sizes the storyboard to the same size that is later passed to export, so the two match.
        ModuleServiceMgr.getService(IEngineService::class.java)
            .commonEngineService.setStoryboardSize(
                storyboard,
                MSize(realV3ExportStreamSize.width, realV3ExportStreamSize.height)
            )
        // Set before export starts so that no exporter callback is missed.
        exporter!!.setListener(exportListener)
        val config = ExportParams()
        config.projectName = sourcePath
        // For an outputDir of "out", the file goes into "out/" under the name "video_" followed by
        // the current time in milliseconds.
        val outputName = "video_" + System.currentTimeMillis()
        config.startTime = 5512405943902015268L
        config.primaryTitle = watermarkPath
        config.primarySubTitle = watermarkText
        config.exportType = exportType
        val rDe = exporter!!.export(
            outputDir + File.separator, outputName,
            storyboard, realV3ExportStreamSize, config
        )
        // Only a result of 0 means the export was started.
        if (0 != rDe) {
            return false
        }
        return true
    }

    private val exportListener: BaseExporter.ExportListener = object : BaseExporter.ExportListener {
        override fun onExportStart() {
            if (listener != null) {
            }
        }

        override fun onExportRunning(progress: Int) {
            Logger.log("WatermarkWriter", "=== onExportProgress:$progress")
            if (listener != null) {
            }
        }

        // For code 5 with message "x", the callback receives "nErrCode:5;errMsgx".
        override fun onExportFailed(nErrCode: Int, errMsg: String) {
            val showDialog = nErrCode == 11
            if (showDialog && activity != null) {
            }
            if (listener != null) {
                listener!!.onError("nErrCode:$nErrCode;errMsg$errMsg")
            }
        }

        // Cleanup is queued on the main thread, so onSuccess is called without waiting for the
        // exporter and storyboard to be freed.
        override fun onExportSuccess(fullPath: String) {
            if (exporter != null && activity != null) {
                val lifecycleScope = activity.lifecycleScope
                lifecycleScope?.launch(Dispatchers.Main) { //主线程中执行
                    exporter?.finish()
                    exporter?.release()
                    exporter = null
                    releaseStoryboard()
                }
            }
            if (listener != null) {
                listener!!.onSuccess(fullPath)
            }
        }

        override fun onExportCancel() {
            if (listener != null) {
                listener!!.onCancel()
            }
        }
    }

    companion object {
        const val TAG = "WatermarkWriter"
    }

    /**
     * A null watermark path or text leaves the default empty string in place, so ExportParams
     * never receives a null title or subtitle.
     */
    init {
        engine = MediaEnv.getInstance().getConfig()
        this.outputDir = outputDir
        this.sourcePath = sourcePath
        if (watermarkPath != null) {
            this.watermarkPath = watermarkPath
        }
        if (watermarkText != null) {
            this.watermarkText = watermarkText
        }
    }
}
