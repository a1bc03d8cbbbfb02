/*
 * Answers the getLanguage and getCountryCode hybrid actions with one-field JSON objects whose
 * values come from the HybridFeedbackConfig stored on QvFeedbackHybridApp.instance. Each reply is
 * sent back and the event is reported handled, while other actions or a null event return false.
 */
package com.dordeno.moblie.component.feedback.plugin.hybrid

import com.elnerex.mobile.h5api.annotation.H5ActionFilterAnnotation
import com.elnerex.mobile.h5api.api.H5ActionFilter
import com.elnerex.mobile.h5api.api.H5Event
import com.elnerex.mobile.h5api.api.H5Plugin
import org.json.JSONObject

@H5ActionFilterAnnotation(actions = ["getCountryCode", "getLanguage"])
class LocaleInfoPlugin : H5Plugin {
    /**
     * Returning false leaves every event to handleEvent.
     */
    override fun interceptEvent(event: H5Event?): Boolean {
        return false
    }

    override fun handleEvent(event: H5Event?): Boolean {
        if (event == null) return false
        val action = event.action
        if ("getLanguage" == action) {
            val jsonObject = buildLanguageJson()
            event.sendBack(jsonObject)
            return true
        }

        if ("getCountryCode" == action) {
            val jsonObject = buildCountryCodeJson()
            event.sendBack(jsonObject)
            return true
        }

        return false
    }

    override fun onRelease() {
    }

    override fun getFilter(filter: H5ActionFilter?) {
    }

    /**
     * If init has not stored a provider, the object stays empty and {} is sent back rather than an
     * error.
     */
    private fun buildLanguageJson(): JSONObject {
        val jsonObject = JSONObject()
        QvFeedbackHybridApp.instance.paramProvider?.let {
            jsonObject.put("language", it.getLanguage())
        }
        return jsonObject
    }

    private fun buildCountryCodeJson(): JSONObject {
        val jsonObject = JSONObject()
        QvFeedbackHybridApp.instance.paramProvider?.let {
            jsonObject.put("countryCode", it.getCountryCode())
        }
        return jsonObject
    }
}
