/*
 * Bridges resolution-dialog callbacks to the editor fragment, turning each callback into a direct
 * fragment call and storing the chosen export resolution on the fragment.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import com.selterel.garvotia.module.tool.editor.misc.manager.ResolutionCallback

private class ExportListener(
    private val fragment: TemplateVVCEditorFragment
) : ResolutionCallback {

    override fun onSelected(resolution: Int) {
        // The resolution is passed on together with a fixed true flag.
        fragment.showHdExportAd(
            resolution,
            true
        )
    }

    override fun onConfirmed() {
        fragment.toExportVideo()
    }

    override fun setResolution(
        resolution: Int
    ) {
        fragment.exportResolution = resolution
    }
}
