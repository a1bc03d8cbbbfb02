package com.garvotia.mast.face_fusion

import app.log.Logger

/**
 * Adds the ttid of a taken-down template.
 */
internal fun deleteTemplate(ttid: String) {
    // Failures are printed and swallowed, so callers never see an exception.
    runCatching { getShownTips().add(ttid) }
        .onSuccess { Logger.log("删除下架的模版 $ttid") }
        .onFailure(Throwable::printStackTrace)
}
