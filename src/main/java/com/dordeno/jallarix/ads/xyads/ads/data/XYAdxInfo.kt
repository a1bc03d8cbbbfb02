/*
 * Holds one bid's markup and full response; release resets the markup to empty and drops the
 * response.
 */
package com.dordeno.jallarix.ads.xyads.ads.data

import com.dordeno.jallarix.ads.xyads.ads.api.XYAdxBidResp

/**
 * 一次 ADX 竞价得到的广告：adContent 为首个出价的 adm（HTML），bidResp 为完整响应。
 */
class XYAdxInfo {
    var adContent: String = ""
    var bidResp: XYAdxBidResp? = null

    fun release() {
        adContent = ""
        bidResp = null
    }
}
