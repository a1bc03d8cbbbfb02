/*
 * Callback object for one VVC export, holding the fragment, the export type and the start time in
 * milliseconds. onPreExport disables the export button and sets progress to 1, and onGoingExport
 * then moves the progress on. Cancel, fail or finish ends the run, and each resets canExport and
 * reports the outcome. onSessionStatus separately sends engine error details to the log upload
 * service.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import androidx.lifecycle.lifecycleScope
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCExportOpListener
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.lorlavia.mobile.common.service.logupload.ILogUploadService
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.MediaScanUtil
import app.media3.EngineHolder
import kotlinx.coroutines.launch
import app.log.Logger
import app.bgm.ProjectManager
import jallarix.engine.base.QSessionState
import java.io.File
import java.util.HashMap

/**
 * VVC 导出过程的所有回调，封装了上报与 UI 状态更新。
 */
internal class VvcExportOpListener(
    private val fragment: TemplateVVCEditorFragment,
    private val exportType: Int,
    private val startTime: Long
) : IVVCExportOpListener {
    /**
     * Cancel only restores canExport and reports. Unlike fail and finish, it leaves
     * isExportingVideo, the button and the export view unchanged.
     */
    override fun onCancelExport() {
        fragment.canExport = true
        fragment.reportExportResult("cancel", exportType)
        fragment.reportVvcExport("cancel")
    }

    /**
     * Failure restores the export flags and button and closes the progress view. It then shows a
     * tip chosen by the error code, which is also reported as a string.
     */
    override fun onFailExport(errorCode: Int) {
        fragment.canExport = true
        fragment.reportVvcExport("fail")
        fragment.reportExportResult("fail", exportType)
        fragment.reportExportFailResult(errorCode.toString(), exportType)
        fragment.isExportingVideo = false
        fragment.binding.btnExport.isEnabled = true
        fragment.dismissExportView()
        fragment.showExpFailTip(errorCode)
    }

    override fun onFinishExport(path: String, duration: Long) {
        MediaScanUtil.scanMedia(path)

        fragment.canExport = true

        // The stream release runs in a coroutine on the fragment's lifecycleScope, so it does not
        // block this callback and ends with that lifecycle.
        fragment.lifecycleScope.launch {
            fragment.vvcProjectManager?.vvcPlayerAPI?.releasePlayerStream(false)
        }

        fragment.isResumePlaying = true

        fragment.apply {
            isExportingVideo = false
            binding.btnExport.isEnabled = true
            dismissExportView()
            reportVvcExport("success")
            reportExportResult("success", exportType)

            // Elapsed whole seconds: 3,500 ms gives 3500 / 1000 = 3, and anything under 1,000 ms
            // gives 0.
            val currentTimeMillis = (System.currentTimeMillis() - startTime).toInt() / 1000
            val mData = HashMap<String, String?>()
            mData["resolution"] = getResolution(exportType)
            // When the export took under a second, the duration key is left out rather than sent
            // as 0s.
            if (currentTimeMillis > 0) {
                mData["duration"] = currentTimeMillis.toString() + "s"
            }
            // Size in KB as a float: 2,048,000 bytes gives 2000.0kb, and a missing file reads as 0
            // bytes.
            val kb = File(path).length() / 1024.0f
            mData["size"] = kb.toString() + "kb"
            mData["from"] = "vvc_theme"
            mData["ttid"] = vidTemplate?.ttid ?: ""
            reportExportSuccessResult(mData)

            // The path is stored before the ad decision, so it is set on both branches below.
            localExportPath = path
            // When the interstitial shows, the next page opens on resume, once the ad has closed.
            if (interstitialAdHelper.showAd(requireActivity(), AdListener2())) {
                needGotoNextPageOnResume = true
            } else {
                onExportSuccess()
            }
        }
    }

    /**
     * Progress values 0 and 1 are skipped because onPreExport already shows 1.
     */
    override fun onGoingExport(progress: Int) {
        if (progress > 1) {
            fragment.setExportProgress(progress)
        }
    }

    override fun onPreExport() {
        fragment.binding.btnExport.isEnabled = false
        fragment.setExportProgress(1)
    }

    /**
     * A null state is ignored. Only status 4 does any work, and status 1 and every other status
     * are no-ops.
     */
    override fun onSessionStatus(state: jallarix.engine.base.QSessionState?) {
        state?.let {
            var errorCode = it.errorCode
            when (it.status) {
                1 -> {
                    // do nothing
                }
                4 -> {
                    if (errorCode == 0) {
                        // With no overall code, the sub-errors are bitwise ORed: 0, 2 and 4 give
                        // 6.
                        errorCode = it.aPrcErr or it.vDecErr or it.vPrcErr
                    }
                    Logger.log(fragment.TAG, "onSessionStatus in, strUserData:00》》》》》》》》》》 ")
                    // Upload needs both the possibly combined code and the original it.errorCode
                    // to be nonzero. When the original was 0, this branch is skipped.
                    if ((errorCode != 0) && (it.status == 4) && (it.errorCode != 0)) {
                        Logger.log(fragment.TAG, "onSessionStatus in, code: $errorCode")
                        Logger.log(fragment.TAG, "onSessionStatus in, status: " + it.status)
                        Logger.log(fragment.TAG, "onSessionStatus in, openglErr: " + it.openglErr)
                        Logger.log(fragment.TAG, "onSessionStatus in, strUserData: " + it.strUserData)
                        val logUploadService = ModuleServiceMgr.getService(ILogUploadService::class.java)
                        if (logUploadService != null) {
                            Logger.log(fragment.TAG, "onSessionStatus in, strUserData:》》》》》》》》》》 ")
                            // Each field is bracketed in the order code, aPrcErr, openglErr,
                            // vDecErr, vPrcErr and status, with strUserData after a dash. The
                            // message is sent with the current project path.
                            logUploadService.onExportError(
                                "[vvc]," +
                                        "[" + errorCode + "]," +
                                        "[" + it.aPrcErr + "]," +
                                        "[" + it.openglErr + "]," +
                                        "[" + it.vDecErr + "]," +
                                        "[" + it.vPrcErr + "]," +
                                        "[" + it.status + "]-" +
                                        "[" + it.strUserData + "]",
                                ProjectManager.getInstance().getCurrentProjectPath()
                            )
                            // The flag is cleared only when the service exists and was called.
                            EngineHolder.uploadExportErrorLog = false
                        }
                    }
                }
                else -> {
                    // no-op
                }
            }
        }
    }
}
