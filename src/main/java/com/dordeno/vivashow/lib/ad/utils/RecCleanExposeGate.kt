/*
 * Decides per id whether a recommendation clean-expose applies. Only the first query for an id
 * reads a remote flag, and any later query for that id returns false. DELAY_MS is a separate
 * 2-second constant.
 */
package com.dordeno.vivashow.lib.ad.utils

import com.dordeno.vivashow.router.ModuleServiceMgr
import com.selterel.garvotia.module.service.IBaseDeviceClassService
import app.config3.AppConfig

object RecCleanExposeGate {

    /**
     * Ids already queried; nothing removes them.
     */
    private val exposedIds = hashSetOf<Int>()

    fun shouldCleanExpose(id: Int): Boolean {
        var shouldClean = false
        if (id !in exposedIds) {
            // The release key is used only when debug is off and the app was not opened from a
            // notification.
            val res = ModuleServiceMgr.getService(IBaseDeviceClassService::class.java)?.getRemoteString(
                if (!AppConfig.debugEnabled && !AppConfig.fromNotification) "RELEASE_AD_REC_CLEAN_EXPOSE_CONFIG"
                else "debug_ad_rec_clean_expose_config"
            ) ?: ""
            // Only the exact string "true" enables cleaning; a missing service gives "" and so
            // false.
            shouldClean = "true" == res
        }
        exposedIds.add(id)
        return shouldClean
    }

    const val DELAY_MS = 2_000L
}
