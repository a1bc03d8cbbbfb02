/*
 * Receives the result of a project save for a LocalMastFragment. On success it copies the cover;
 * on failure it reports "fail" with the current export resolution. Both paths end by calling
 * onSaveFinished on the view model.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import com.selterel.mobile.engineapi.api.project.ProjectOperator
import jallarix.engine.clip.QEffect

/**
 * Export/save callback for LocalMastFragment.
 *
 * Handles success and failure callbacks for the save/export operation.
 */
class ExportCallback(
    private val fragment: LocalMastFragment
) : ProjectOperator.EffectCallback {

    override fun onFinish() {
        // No-op
    }

    override fun onSuccess(qEffect: QEffect) {
        fragment.copyCover()

        fragment.mViewModelMast.onSaveFinished()
    }

    override fun onFailed(msg: String) {
        fragment.mViewModelMast.reportExportResult(
            "fail",
            fragment.exportResolution
        )

        fragment.mViewModelMast.onSaveFinished()
    }
}
