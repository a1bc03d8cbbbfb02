/*
 * Bid response with an ad flag, a currency defaulting to USD, a request id, an event track and a
 * nullable list of bids.
 */
package com.dordeno.jallarix.ads.xyads.ads.api

import androidx.annotation.Keep
import com.dordeno.mobile.platform.httpcore.BaseResponse

/**
 * adx 竞价响应（/api/rest/adx/rtb/bid）。AdInfo.bindBidResponse 只用第一个出价。
 */
@Keep
class XYAdxBidResp : BaseResponse() {
    var hasAd = false
    var cur = "USD"
    var requestId: String? = null
    var eventTrack: String? = null
    /**
     * Unlike the other responses, this list starts null rather than empty.
     */
    var data: List<Bid>? = null

    @Keep
    class Bid {
        var adm = ""
        var price = 0.0
        var burl: String? = null
    }
}
