/*
 * Forwards resolution-dialog callbacks to the editor: a selection shows the HD export ad with its
 * flag set true, confirming runs the holder's ad-then-export, and an index sets the export
 * resolution.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import com.selterel.garvotia.module.tool.editor.misc.manager.ResolutionCallback

internal class ExportOptionListener(
    private val holder: TemplateMastEditorFragment.NormalViewHolder,
    private val fragment: TemplateMastEditorFragment,
) : ResolutionCallback {
    override fun onSelected(success: Int) {
        fragment.showHdExportAd(success, true)
    }

    override fun onConfirmed() {
        holder.showAdThenExport()
    }

    override fun setResolution(index: Int) {
        fragment.setExportResolution(index)
    }
}
