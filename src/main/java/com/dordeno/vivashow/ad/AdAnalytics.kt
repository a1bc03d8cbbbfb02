/*
 * Builds string key-value analytics events for the ad lifecycle and sends them through the user
 * behavior service with the app context. The events cover ad requests, bidding results, play,
 * click, close, impression revenue, and the middle-ad request, start and finish. Most track
 * methods take the caller's map and add fields from an AdItem or AdLoadInfo, such as ad unit,
 * source name, network and trace id. They then send a copy under a fixed event name. The middle-ad
 * pair shares state: trackMiddleAdStart fills middleAdParams and trackMiddleAdFinish reads it
 * later, so start must run first for a show duration to be reported.
 */
package com.dordeno.vivashow.ad

import appcontext.AppContextHolder
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.AdPlacementIds
import com.dordeno.vivashow.lib.ad.SaasAdRequestResultItem
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import ext.isNotEmpty
import ext.isNotEmptyCollection
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.math.BigDecimal

object AdAnalytics {
    /**
     * The caller's map is written to directly, so every key added below stays in it after the
     * call; the event itself receives a HashMap copy taken at the end.
     */
    @JvmStatic
    fun <K : String?, V : String?> trackAdRequest(
        params: MutableMap<K, V>,
        adItem: AdItem? = null,
        reqTimeStart: Long?,
        isSucceed: Boolean?,
        errorCode: String? = null,
        errorMsg: String? = null
    ) {
        // Callers build the map with nullable or non-null keys and values; it is filled as strings.
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING") val params = params as MutableMap<String, String>
        adItem?.let {
            params["adunit"] = it.key
            params["adhierarchy"] = it.adhierarchy.toString()

            // Unknown codes map to "other": code 36 gives "topon", while code 5 gives "other". The
            // same table is repeated in trackAdPlay, trackAdClick and trackAdClose, so a new code
            // must be added in all four.
            params["ad_source"] = when (it.code) {
                2 -> "admob"
                9 -> "max"
                12 -> "inmobi"
                36 -> "topon"
                101 -> "xyad_recommend"
                100 -> "xyad"
                else -> "other"
            }

            // Each optional field is added only when it is non-null and non-empty, so an absent
            // value leaves the key out instead of sending an empty string.
            it.adNetwork?.takeIf { it.isNotEmpty() }?.let { params["ad_network"] = it }
            it.adSourceInstanceName?.takeIf { it.isNotEmpty() }?.let { params["ad_source_instance_name"] = it }
            it.adMaterialId?.takeIf { it.isNotEmpty() }?.let { params["ad_material_id"] = it }
            it.adTraceId?.takeIf { it.isNotEmpty() }?.let { params["adTraceId"] = it }
        }

        isSucceed?.let {
            // Sent as "true" or "false"; a null isSucceed omits adload entirely.
            params["adload"] = "${it}"
        }
        reqTimeStart?.let {
            // Elapsed milliseconds since the caller's start stamp; a start taken 1500 ms earlier
            // gives reqtime "1500".
            val reqTime = System.currentTimeMillis() - it
            params["reqtime"] = reqTime.toString()
        }
        errorCode?.takeIf { !it.isEmpty() }?.apply {
            // Only the text after the last colon is kept and trimmed, so " ERR: 3 " becomes "3"; a
            // code without a colon is sent whole, trimmed.
            params["error_code"] = errorCode.split(":").last().trim()
        }
        // An empty message jumps out of let before the assignment happens, leaving error_msg
        // unset.
        errorMsg?.let { params["error_msg"] = it.takeIf { it.isNotEmpty() } ?: return@let }

        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request_V1_0_8", HashMap(params))
    }

    /**
     * Reads the same wall clock that trackAdRequest subtracts reqTimeStart from.
     */
    @JvmStatic
    fun currentTimeMillis() = System.currentTimeMillis()

    /**
     * 竞价结果上报
     * requestResultList 竞价资源
     * adLoadItem 赢家资源，可选
     * bidTiming 竞价时机，null 则是 normal
     */
    @Throws(JSONException::class)
    @JvmStatic
    fun trackAdBiddingResult(
        placement: String,
        displayType: String,
        result: Boolean,
        requestResultList: List<SaasAdRequestResultItem>,
        adLoadItem: SaasAdRequestResultItem? = null,
        bidTiming: String? = "normal"
    ) {
        // Builds a fresh map, so unlike the generic track methods nothing is written back into a
        // caller's map.
        val params = HashMap<String, String>()
        params["placement"] = placement
        params["display_type"] = displayType
        params["result"] = if (result) "1" else "0"
        // An explicit null bidTiming still reports "normal", the same as the default.
        val bidding = bidTiming ?: "normal"
        params["bid_timing"] = bidding

        // traceId is taken from the current interstitial ad id and is left out when that is null
        // or empty.
        AdPlacementIds.interstitialAdId?.takeIf { it.isNotEmpty() }
            ?.apply { params["traceId"] = this }

        // An empty list adds no ad_bidding_resource key at all, rather than an empty JSON array.
        requestResultList.takeIf { it.isNotEmptyCollection() }?.apply {
            val jsonArray = JSONArray()
            this.forEach { resultItem ->
                val jSONObject = JSONObject()
                jSONObject.put("adunit", resultItem.adItem?.key ?: "")
                // Only codes 9 and 36 get a source name here; any other code, or a missing adItem,
                // gives an empty string.
                jSONObject.put("source", when (resultItem.adItem?.code) {
                    9 -> "Max"
                    36 -> "TopOn"
                    else -> ""
                })
                jSONObject.put("price", resultItem.value?.priceText ?: "0")
                // "true" only when adItem exists and isFirstBidding is true; a null adItem or null
                // flag gives "false".
                jSONObject.put("priority_bidding", (resultItem.adItem?.isFirstBidding == true).toString())
                jsonArray.put(jSONObject)
            }
            params["ad_bidding_resource"] = jsonArray.toString()
        }
        //在外层如果无结果，不传资源
        adLoadItem?.apply {
            // The winner object carries the same fields as a bidding entry except
            // priority_bidding.
            val jSONObject = JSONObject()
            jSONObject.put("adunit", this.adItem?.key ?: "")
            jSONObject.put("source", when (this.adItem?.code) {
                9 -> "Max"
                36 -> "TopOn"
                else -> ""
            })
            jSONObject.put("price", this.value?.priceText ?: "0")
            params["win_resource"] = jSONObject.toString()
        }
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Bidding_Result", params)
    }

    // 中插广告开始时记录的参数，结束时上报
    @JvmField
    var middleAdParams = HashMap<String, String>()

    /**
     * 中插广告请求时上报数据
     */
    @JvmStatic
    fun trackMiddleAdRequest(placement: String, displayType: String) {
        // Sent at once and does not touch middleAdParams.
        val params = HashMap<String, String>()
        params["placement"] = placement
        params["display_type"] = displayType
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Middle_Ad_request", params)
    }

    /**
     * Replaces the whole content of middleAdParams rather than merging, so a new start discards
     * any earlier start that was never finished.
     */
    @JvmStatic
    fun trackMiddleAdStart(placement: String, adItem: AdItem?) {
        val params = HashMap<String, String>()
        params["placement"] = placement
        params["display_type"] = "1"
        adItem?.apply {
            // The converted code is never empty, so platform is set whenever adItem is non-null.
            code.toString().takeIf { it.isNotEmpty() }?.let { params["platform"] = it }
        }
        // Wall-clock start stamp, read back by trackMiddleAdFinish.
        params["start_time"] = System.currentTimeMillis().toString()
        middleAdParams.clear()
        middleAdParams.putAll(params)
    }

    /**
     * 中插广告结束时上报
     */
    @JvmStatic
    fun trackMiddleAdFinish() {
        // Without a prior start there is nothing to report, so no event is sent.
        if (middleAdParams.isEmpty()) return
        // A missing start_time falls back to -1, which skips the duration; a non-numeric value
        // would throw from toLong.
        val startTime = middleAdParams.getOrDefault("start_time", "-1")?.toLong() ?: -1L
        if (startTime > 0) {
            val showTime = System.currentTimeMillis() - startTime
            if (showTime > 0) {
                // Duration in seconds as a float: 2500 ms gives "2.5".
                middleAdParams["show_time_period"] = (showTime / 1000f).toString()
            }
        }
        // start_time is removed so that only the derived duration is reported; middleAdParams
        // itself is passed to the service, not a copy.
        middleAdParams.remove("start_time")
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Middle_Ad_finish", middleAdParams)
    }

    /**
     * Same enrichment as trackAdRequest, without the load result, timing and error fields.
     */
    @JvmStatic
    fun <K : String?, V : String?> trackAdPlay(params: MutableMap<K, V>, adItem: AdItem? = null) {
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING") val params = params as MutableMap<String, String>
        adItem?.let {
            params["adunit"] = it.key

            params["ad_source"] = when (it.code) {
                2 -> "admob"
                9 -> "max"
                12 -> "inmobi"
                36 -> "topon"
                101 -> "xyad_recommend"
                100 -> "xyad"
                else -> "other"
            }

            it.adNetwork?.takeIf { it.isNotEmpty() }?.let { params["ad_network"] = it }
            it.adSourceInstanceName?.takeIf { it.isNotEmpty() }?.let { params["ad_source_instance_name"] = it }
            it.adMaterialId?.takeIf { it.isNotEmpty() }?.let { params["ad_material_id"] = it }
            it.adTraceId?.takeIf { it.isNotEmpty() }?.let { params["adTraceId"] = it }
        }

        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Play_V1_0_8", HashMap(params))
    }

    /**
     * 广告点击事件
     */
    @JvmStatic
    fun <K : String?, V : String?> trackAdClick(params: MutableMap<K, V>, adItem: AdItem? = null) {
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING") val params = params as MutableMap<String, String>
        adItem?.let {
            params["adunit"] = it.key

            params["ad_source"] = when (it.code) {
                2 -> "admob"
                9 -> "max"
                12 -> "inmobi"
                36 -> "topon"
                101 -> "xyad_recommend"
                100 -> "xyad"
                else -> "other"
            }

            // Unlike the request, play and close events, clicks add no ad_source_instance_name.
            it.adNetwork?.takeIf { it.isNotEmpty() }?.let { params["ad_network"] = it }
            it.adMaterialId?.takeIf { it.isNotEmpty() }?.let { params["ad_material_id"] = it }
            it.adTraceId?.takeIf { it.isNotEmpty() }?.let { params["adTraceId"] = it }
        }

        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Click_V1_0_8", HashMap(params))
    }

    /**
     * Adds the same fields as trackAdPlay and sends them under Ad_Close.
     */
    @JvmStatic
    fun <K : String?, V : String?> trackAdClose(params: MutableMap<K, V>, adItem: AdItem? = null) {
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING") val params = params as MutableMap<String, String>
        adItem?.let {
            params["adunit"] = it.key

            params["ad_source"] = when (it.code) {
                2 -> "admob"
                9 -> "max"
                12 -> "inmobi"
                36 -> "topon"
                101 -> "xyad_recommend"
                100 -> "xyad"
                else -> "other"
            }

            it.adNetwork?.takeIf { it.isNotEmpty() }?.let { params["ad_network"] = it }

            it.adSourceInstanceName?.takeIf { it.isNotEmpty() }
                ?.let { params["ad_source_instance_name"] = it }
            it.adMaterialId?.takeIf { it.isNotEmpty() }?.let { params["ad_material_id"] = it }
            it.adTraceId?.takeIf { it.isNotEmpty() }?.let { params["adTraceId"] = it }
        }

        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Close", HashMap(params))
    }

    @JvmStatic
    fun <K : String?, V : String?> trackAdImpressionRevenue(
        params: MutableMap<K, V>,
        adLoadInfo: AdLoadInfo? = null
    ) {
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING") val params = params as MutableMap<String, String>
        // Fields come from AdLoadInfo instead of AdItem: networkName fills ad_network and extra
        // fills ad_source_instance_name.
        adLoadInfo?.let {
            it.networkName?.takeIf { it.isNotEmpty() }?.apply {
                params["ad_network"] = this
            }
            it.extra?.takeIf { it.isNotEmpty() }?.apply {
                params["ad_source_instance_name"] = this
            }
            it.adMaterialId?.takeIf {
                it.isNotEmpty()
            }?.apply {
                params["ad_material_id"] = this
            }
            it.adTraceId?.takeIf { it.isNotEmpty() }?.apply {
                params["adTraceId"] = this
            }
        }

        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue", HashMap(params))

        // A second event carries revenue from the caller's adValue entry (default "0.00") and
        // currency from currencyCode (default "USD"). Failures are caught and printed, and
        // Ad_Impression_Revenue has already been sent by then.
        try {
            val value: Map<String, Any> = mutableMapOf<String, Any>().apply {
                // BigDecimal parses the decimal text, so "0.0125" becomes 0.0125 as a Double; a
                // malformed string throws NumberFormatException into the catch below.
                put("af_revenue", (BigDecimal(params.getOrDefault("adValue", "0.00")).toDouble()))
                put("af_currency", params.getOrDefault("currencyCode", "USD"))
            }
            UserBehaviorServiceHolder.getUserBehaviorService().onAFKVEvent(AppContextHolder.appContext, "af_ad_revenue", value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
