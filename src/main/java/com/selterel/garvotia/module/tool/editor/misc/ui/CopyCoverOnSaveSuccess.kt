package com.selterel.garvotia.module.tool.editor.misc.ui

import com.lorlavia.mobile.tools.service.editor.ExportResultBean

/**
 * Runs once the cover has been saved: hands the export result to the view model.
 */
fun copyCoverOnSaveSuccess(
    fragment: LocalMastFragment,
    exportResultBean: ExportResultBean
) {
    // Only the export result is forwarded; the second argument is always null.
    fragment.mViewModelMast.onExportFinished(exportResultBean, null)
}
