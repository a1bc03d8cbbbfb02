package com.selterel.garvotia.module.tool.editor.misc.ui

import com.selterel.mobile.engineapi.api.project.ProjectOperator
import jallarix.engine.clip.QEffect

/**
 * Cover callback of a cloud-picture export in LocalMastFragment: a cloud picture is exported as
 * its cover image, so once the engine has saved the cover it is copied to the gallery.
 */
class CloudPictureCoverCallback(private val fragment: LocalMastFragment) : ProjectOperator.EffectCallback {

    override fun onSuccess(result: QEffect) {
        fragment.copyCover()
    }

    override fun onFinish() {}

    override fun onFailed(error: String) {}
}
