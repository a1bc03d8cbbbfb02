package com.selterel.garvotia.module.tool.editor.misc.ui

import com.lorlavia.mobile.tools.service.tool.editor.hdexport.ExportItemInfo
import com.lorlavia.mobile.tools.service.tool.editor.hdexport.OnExpItemClickCB
import com.selterel.garvotia.module.tool.editor.misc.dialog.ExportDialogUtils

/**
 * Export resolution callback for LocalMastFragment
 * 
 * Handles HD export resolution selection, pro purchase, and video watching.
 * 
 */
class NormalViewHolderExportResolutionCallback constructor(
    private val fragment: LocalMastFragment,
    private val holder: LocalMastFragment.NormalViewHolder
) : OnExpItemClickCB {
    override

    fun onExportFreeItemClick(info: ExportItemInfo) {
        // Clicked item
        fragment.setExportResolution(info.exportType)
    }

    override

    fun onGotoGpPro(state: Int) {
        // The flag is set before the pay screen opens and is cleared only in the pay callback, so
        // it stays set if that callback never runs.
        fragment.needCheckSubResultOnResume = true
        fragment.beforeGetProResolutionType = state
        // A state of 1 asks for 720; any other value asks for 1080.
        val specificResolution = if (state == 1) "720" else "1080"
        
        // Without a pay service nothing opens, but both flags above stay set.
        if (fragment.payService != null) {
            fragment.payService!!.startPayActivity(fragment.requireActivity(),
                specificResolution,
                fragment.mViewModelMast.getTemplate().ttid
            ) {
                fragment.needCheckSubResultOnResume = false
                val exportHdType = fragment.hdExportHelper.getHdExportAdConfig().exportHdType
                // exportHdType 3 shows the go-pro dialog again with this callback; any other type
                // triggers a click on the resolution row.
                if (3 == exportHdType) {
                    ExportDialogUtils.showGoProDialog(exportHdType, state,
                        fragment.requireActivity(), this@NormalViewHolderExportResolutionCallback)
                } else {
                    holder.resolutionLayout?.callOnClick()
                }
            }
        }
    }

    override

    fun onResolutionClick(info: ExportItemInfo) {
        // For example, 1 is reported as 720, 2 as 1080, and anything else as 480.
        val resolutionType = when(info.exportType) {
            1 -> "720"
            2 -> "1080"
            else -> "480"
        }
        fragment.mViewModelMast.reportResolutionClick(resolutionType)
    }

    override

    fun onWatchVideo(watchType: Int) {
        // The reward-ad flag is set before the ad is requested.
        fragment.isEnterRewardAd = true
        fragment.showHdExportAd(watchType)
    }
}
