/*
 * Response body carrying a list of ad items on top of the base fields.
 */
package com.dordeno.jallarix.ads.xyads.ads.api

import androidx.annotation.Keep
import com.dordeno.mobile.platform.httpcore.BaseResponse

/**
 * 推荐广告响应（/api/rest/adc/ad/recommend），data 为推荐列表。
 */
@Keep
class XYAdRecommendInfoResp : BaseResponse() {
    /**
     * Starts as an empty list rather than null.
     */
    var data: List<AdItem> = emptyList()
}
