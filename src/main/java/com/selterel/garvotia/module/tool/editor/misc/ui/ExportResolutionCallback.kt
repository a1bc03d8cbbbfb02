/*
 * Handles clicks in the HD export resolution picker of a TemplateMastEditorFragment and writes the
 * choices back into fragment state. A free item sets the export resolution directly, and a
 * resolution click is reported to the view model. Watching a video flags the reward ad before
 * showing it. The pro route records the requesting resolution before opening the pay screen, whose
 * return either shows a go-pro dialog or clicks the resolution layout again.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import com.lorlavia.mobile.tools.service.tool.editor.hdexport.ExportItemInfo
import com.lorlavia.mobile.tools.service.tool.editor.hdexport.OnExpItemClickCB
import com.selterel.garvotia.module.tool.editor.misc.dialog.ExportDialogUtils

internal class ExportResolutionCallback(
    private val fragment: TemplateMastEditorFragment,
    private val holder: TemplateMastEditorFragment.NormalViewHolder,
) : OnExpItemClickCB {
    override fun onExportFreeItemClick(item: ExportItemInfo) {
        fragment.setExportResolution(item.exportType)
    }

    override fun onResolutionClick(item: ExportItemInfo) {
        // Maps the export type to a label: 1 gives "720", 2 gives "1080", and any other value,
        // including 0, keeps "480".
        var newR = "480"
        when (item.exportType) {
            1 -> newR = "720"
            2 -> newR = "1080"
        }

        fragment.mViewModelMast!!.reportResolutionClick(newR)
    }

    override fun onWatchVideo(exportType: Int) {
        fragment.isEnterRewardAd = true
        fragment.showHdExportAd(exportType)
    }

    override fun onGotoGpPro(isFrom: Int) {
        // This flag stays true while the pay screen is open; handleGpProReturn sets it back to
        // false.
        fragment.needCheckSubResultOnResume = true
        fragment.beforeGetProResolutionType = isFrom
        // An isFrom of 1 opens the pay page as "720", and every other value opens it as "1080".
        var pageFrom = "1080"
        if (isFrom == 1) {
            pageFrom = "720"
        }

        if (fragment.payService != null) {
            fragment.payService!!.startPayActivity(
                fragment.requireActivity(),
                pageFrom, fragment.mViewModelMast!!.template.ttid,
            ) { handleGpProReturn(fragment, isFrom, this, holder) }
        }
    }

    private fun handleGpProReturn(
        fragment: TemplateMastEditorFragment,
        isFrom: Int, listener: ExportResolutionCallback,
        holder: TemplateMastEditorFragment.NormalViewHolder,
    ) {
        fragment.needCheckSubResultOnResume = false
        val realHdExportType = fragment.hdExportHelper.hdExportAdConfig.exportHdType
        // An exportHdType of 3 shows the go-pro dialog again with this callback as its listener.
        // Any other type reopens the resolution choice by clicking the layout, but only if the
        // holder has one.
        if (3 == realHdExportType) {
            ExportDialogUtils
                .showGoProDialog(realHdExportType, isFrom, fragment.requireActivity(), listener)
        } else {
            if (holder.resolutionLayout != null) {
                holder.resolutionLayout!!.callOnClick()
            }
        }
    }
}
