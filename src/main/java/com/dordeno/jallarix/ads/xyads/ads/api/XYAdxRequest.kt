/*
 * Plain mutable fields of a bid request; placement defaults to "-1" and adUnitId to empty, and the
 * nested class gives a default size of 320 wide by 50 high.
 */
package com.dordeno.jallarix.ads.xyads.ads.api

import androidx.annotation.Keep

/**
 * adx 竞价请求体，由 Gson 序列化后发出；extend 为 AdxRequestExtend 的 JSON 文本。
 */
@Keep
class XYAdxRequest {
    var adSource: String? = null
    var placement: String = "-1"
    var adUnitId: String = ""
    var sspAdUnit: String? = null
    var bidFloor: Double = 0.0
    var uuid: String? = null
    var dm: String? = null
    var extend: String? = null

    @Keep
    class AdxRequestExtend {
        var h: Int = 50
        var w: Int = 320
    }
}
