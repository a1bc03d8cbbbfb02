/*
 * Each public report method turns its arguments into a string map and passes it to onEvent, which
 * stamps the version stored by initSdkVC and forwards the event to listener. Without a listener
 * events are dropped, not queued; the version must be set before reporting or events carry the
 * initial value.
 */
package userbehavior

import com.dordeno.mobile.platform.mediasource.AttributionListener
import com.dordeno.mobile.platform.mediasource.model.Attribution
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import com.dordeno.mobile.platform.mediasource.model.From
import org.json.JSONObject

/**
 * Behaviour events of the media source (install attribution) module, handed to the host through
 * the attribution listener.
 */
object MediaSourceUb {
    var listener: AttributionListener? = null

    private var sdkVersion: String = ""

    private var linkProperties: JSONObject? = null

    fun initSdkVC(version: String) {
        sdkVersion = version
    }

    /**
     * What a source fetched (origin), or why it failed, and after how many retries.
     */
    fun userSourceOriginalInfo(success: Boolean, from: From, origin: String?, retryCount: Int) {
        // Booleans and counts are sent as text, and a null origin as empty text.
        onEvent(
            "Media_Source_Original_Info", hashMapOf(
                "success" to success.toString(), "from" to from.name,
                "origin" to (origin ?: ""), "retry" to retryCount.toString()
            )
        )
    }

    /**
     * Result of a source report sent to the server under key.
     */
    fun reportSourceRequest(success: Boolean, key: String, origin: String?, error: Throwable?) {
        val params = hashMapOf("success" to success.toString(), "key" to key, "origin" to (origin ?: ""))
        if (error != null) {
            // Class name and message joined by a dash, e.g. an IOException with message timeout
            // gives IOException-timeout; a null message puts the text null after the dash.
            params["error"] = error.javaClass.simpleName + "-" + error.message
        }
        onEvent("Media_Source_Report", params)
    }

    fun reportAttribution(result: AttributionResult) {
        onEvent(
            "Media_Source_Attribution", hashMapOf(
                "attribution" to result.attribution.name, "from" to result.from.name,
                "campaign" to (result.campaign ?: ""), "adset" to (result.adset ?: ""),
                "ad" to (result.ad ?: "")
            )
        )
    }

    fun reportAttributionConflict(current: Attribution, other: Attribution) {
        onEvent("Media_Source_Conflict", hashMapOf("current" to current.name, "other" to other.name))
    }

    fun saveLinkProperties(properties: JSONObject) {
        linkProperties = properties
    }

    fun trackMap(data: Map<String?, Any?>?) {
        val params = HashMap<String, String>()
        // Entries with a null key are dropped and null values become the text null; a null map
        // still sends the event with only the version.
        data?.forEach { (key, value) ->
            if (key != null) params[key] = value.toString()
        }
        onEvent("Media_Source_Conversion_Data", params)
    }

    private fun onEvent(name: String, params: HashMap<String, String>) {
        // Written last, so it overwrites any sdk_version key that trackMap data carries.
        params["sdk_version"] = sdkVersion
        listener?.onReportEvent(name, params)
    }
}
