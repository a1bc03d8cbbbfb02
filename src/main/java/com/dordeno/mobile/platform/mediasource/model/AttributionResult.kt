/*
 * Mutable holder for one attribution outcome. It starts as ORGANIC with From.Null and no ad,
 * campaign or deep-link data, and callers fill in the rest.
 */
package com.dordeno.mobile.platform.mediasource.model

import androidx.annotation.Keep

import com.dordeno.mobile.platform.report.api.model.DeepLinkConfigVO

@Keep
class AttributionResult {

    var attribution: Attribution = Attribution.ORGANIC
    var from: From = From.Null
    var adset: String? = null
    var ad: String? = null
    var campaign: String? = null
    var deepLinkConfigVO: DeepLinkConfigVO? = null

    var origin: String? = null
}
