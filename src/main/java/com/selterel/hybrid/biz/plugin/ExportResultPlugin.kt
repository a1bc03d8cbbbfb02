/*
 * Handles the "exportResultCallBack" web action. handleEvent passes each non-null event to
 * exportResult, which reads the asset identifier and "fromString" from the event parameters, asks
 * the module service registry for the share service, and then finishes the calling activity.
 * "fromString" is kept in a public field that each event overwrites.
 */
package com.selterel.hybrid.biz.plugin

import com.dordeno.vivashow.router.ModuleServiceMgr
import com.selterel.garvotia.module.service.IMagicService
import com.elnerex.mobile.h5api.annotation.H5ActionFilterAnnotation
import com.elnerex.mobile.h5api.api.H5ActionFilter
import com.elnerex.mobile.h5api.api.H5Event
import com.elnerex.mobile.h5api.api.H5Plugin
import org.json.JSONException

@H5ActionFilterAnnotation(actions = ["exportResultCallBack"])
class ExportResultPlugin : H5Plugin {
    companion object {
        const val ACTION_NAME = "exportResultCallBack"
    }

    @JvmField
    var fromString = ""

    // Opens the share screen for the exported asset, then closes the hosting activity.
    @Throws(JSONException::class)
    fun exportResult(event: H5Event) {
        // When the event has no parameters, nothing is read and the activity stays open.
        val param = event.param ?: return
        val identifier: String = param.optString("assetIdentifier")
        // A missing "fromString" or assetIdentifier becomes an empty string.
        fromString = param.optString("fromString")
        val service =
            ModuleServiceMgr.getService(IMagicService::class.java)
        // If no share service is registered, no share screen opens, but the activity is still
        // finished.
        service?.openShareActivity(event.activity, identifier, 2)
        event.activity.finish()
    }

    @Throws(JSONException::class)
    override fun handleEvent(event: H5Event?): Boolean {
        // A null event is still reported as handled.
        if (event == null) return true
        exportResult(event)
        return true
    }

    override fun getFilter(filter: H5ActionFilter?) {
    }

    override fun interceptEvent(event: H5Event?): Boolean {
        // Returning false lets every event through without interception.
        return false
    }

    override fun onRelease() {
    }

}
