package com.google.ads.mediation.xyads

import com.dordeno.jallarix.ads.xyads.ads.data.CustomEventParams
import http.core.HttpCore

object AdxUserBehaviour {

    const val Adx_ad_Click = "Adx_ad_Click"
    const val Adx_ad_Impression = "Adx_ad_Impression"
    const val Adx_ad_Impression_Revenue = "Adx_ad_Impression_Revenue"
    const val Adx_ad_load_failed = "Adx_ad_load_failed"

    const val Adx_ad_loaded = "Adx_ad_loaded"
    const val Adx_ad_request = "Adx_ad_request"
    const val Adx_ad_request_params_error = "Adx_ad_request_params_error" //Adx 广告请求参数错误

    /**
     * Sends a copy of extend with the non-null fields of params added, so keys such as "uuid" or
     * "adSource" already in it are overwritten. With null params only the extra map is sent.
     */
    fun onUserBehaviour(
        eventName: String,
        params: CustomEventParams?,
        extend: Map<String, String?>
    ) {
        val extendHashMap = HashMap(extend)
        if (params != null) {
            extendHashMap["adSource"] = params.adSource
            extendHashMap["bidFloor"] = params.bidFloor.toString()
            params.adPosition?.let {
                extendHashMap["placement"] = it
            }
            params.sspAdUnitId?.let {
                extendHashMap["ssp_ad_unit_id"] = it
            }
            params.adxAdUnitId?.let {
                extendHashMap["adunit_id"] = it
            }
            params.uuid?.let {
                extendHashMap["uuid"] = it
            }
        }
        Logger.d("onUserBehaviour--------->${eventName}--->--->--->--->--->--->--->--->--->")
        for (key in extendHashMap.keys) {
            Logger.d("onUserBehaviour---->$key:${extendHashMap[key]}")
        }
        // When there is no init config or environment, the event is dropped without any error.
        HttpCore.getInitConfig()?.environment?.onKVEvent(eventName, extendHashMap)
    }

}
