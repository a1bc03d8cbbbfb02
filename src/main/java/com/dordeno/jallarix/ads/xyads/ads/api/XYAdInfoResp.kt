/*
 * Response body carrying one ad item on top of the base response fields.
 */
package com.dordeno.jallarix.ads.xyads.ads.api

import androidx.annotation.Keep
import com.dordeno.mobile.platform.httpcore.BaseResponse

/**
 * 单个广告的响应（banner 查询，以及推荐响应换成的同一形状）。
 */
@Keep
class XYAdInfoResp : BaseResponse() {
    /**
     * Starts as an empty AdItem rather than null.
     */
    var data: AdItem = AdItem()
}
