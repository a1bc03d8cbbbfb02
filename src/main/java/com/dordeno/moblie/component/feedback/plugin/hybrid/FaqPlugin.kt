/*
 * Handles two actions from the hybrid web layer. getFaqData looks up FAQ text for a numeric config
 * id through FeedbackLauncher and replies with a small JSON result. helpUnresolved opens the
 * launcher dialog on the event's activity. Both actions are reported as handled, while a null
 * event or any other action returns false.
 */
package com.dordeno.moblie.component.feedback.plugin.hybrid

import com.dordeno.moblie.component.feedback.FeedbackLauncher
import com.elnerex.mobile.h5api.annotation.H5ActionFilterAnnotation
import com.elnerex.mobile.h5api.api.H5ActionFilter
import com.elnerex.mobile.h5api.api.H5Event
import com.elnerex.mobile.h5api.api.H5Plugin
import org.json.JSONException
import org.json.JSONObject

@H5ActionFilterAnnotation(actions = ["getFaqData", "helpUnresolved"])
class FaqPlugin : H5Plugin {
    override fun interceptEvent(event: H5Event?): Boolean {
        return false
    }

    override fun handleEvent(event: H5Event?): Boolean {
        if (event == null) return false
        val action = event.action
        if ("getFaqData" == action) {
            val param = event.param
            if (param != null) {
                // configId arrives as a string and is converted to an integer; if it is not a
                // decimal integer string nothing is sent back.
                val configId = param.optString("configId")
                configId.toIntOrNull()?.let { event.sendBack(buildFaqResult(FeedbackLauncher.getFaqText(it))) }
            }
            // Returned even when param is null or no reply was sent, so the event counts as
            // handled either way.
            return true
        }
        if ("helpUnresolved" == action) {
            //帮助更多解决问题
            FeedbackLauncher.showLauncherDialog(event.activity)
            return true
        }
        return false
    }

    override fun onRelease() {}

    override fun getFilter(filter: H5ActionFilter?) {}

    /**
     * Wraps the text as {"status": true, "data": faqText}. If put throws JSONException, the trace
     * is printed and null is what sendBack receives.
     */
    private fun buildFaqResult(faqText: String): JSONObject? {
        return try {
            val jsonObject = JSONObject()
            jsonObject.put("status", true)
            jsonObject.put("data", faqText)
            jsonObject
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }
}
