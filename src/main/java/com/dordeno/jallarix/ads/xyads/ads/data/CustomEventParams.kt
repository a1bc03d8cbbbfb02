/*
 * Gson fills these fields from the mediation parameter JSON; the alternate names let either the
 * snake-case or the camel-case key fill each unit id, and placement fill adPosition.
 */
package com.dordeno.jallarix.ads.xyads.ads.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * ADX 自定义事件参数：AdMob 中介后台配置的 "parameter" JSON，加载时补上 adSource 与 uuid。
 */
@Keep
class CustomEventParams {
    var adSource: String? = null

    var bidFloor: Double = 0.0

    @SerializedName(value = "adPosition", alternate = ["placement"])
    var adPosition: String? = null

    @SerializedName(value = "adx_ad_unit_id", alternate = ["adxAdUnitId"])
    var adxAdUnitId: String? = null

    @SerializedName(value = "ssp_ad_unit_id", alternate = ["sspAdUnitId"])
    var sspAdUnitId: String? = null

    var uuid: String? = null
}
