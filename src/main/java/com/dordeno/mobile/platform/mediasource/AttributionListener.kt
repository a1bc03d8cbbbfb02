package com.dordeno.mobile.platform.mediasource

import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import sharelink.ShareInfo

/**
 * The host's side of attribution: the behaviour events of the module (onReportEvent), the
 * accepted attribution (onConversion) and, in debug, the raw link data of the sources
 * (onReportLinkInfo).
 */
interface AttributionListener {
    fun onReportEvent(eventId: String, paramsMap: HashMap<String, String>)

    fun onConversion(result: AttributionResult?)

    fun onReportLinkInfo(deepLinkInfo: ShareInfo)
}
