/*
 * Takes an attribution map, keeps only a non-organic install from bytedanceglobal_int, and turns
 * it into a TikTok AttributionResult for MediaSourceManager. The campaign, ad set, channel and ad
 * fields become a JSON string held in origin. reportSource then sends origin to the server on a
 * coroutine. The reported flag lets only the first call get past tracking. reportSource, and so
 * retryReport, does nothing until origin is non-empty and the manager's initStarted flag is set.
 */
package com.dordeno.mobile.platform.mediasource.impl

import android.text.TextUtils
import app.report2.ReportApi
import com.dordeno.mobile.platform.mediasource.MediaSourceManager
import com.dordeno.mobile.platform.mediasource.WorkState
import com.dordeno.mobile.platform.mediasource.model.Attribution
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import com.dordeno.mobile.platform.mediasource.model.From
import http.core.HttpCore
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import userbehavior.MediaSourceUb
import syretix.SyreTixProvider
import java.util.concurrent.atomic.AtomicBoolean

internal object MediaSourceTiktok {
    private const val TAG = "_MediaSourceTiktok"

    /**
     * Written by handleAttribution and read inside the coroutines launched by reportSource, so it
     * is marked volatile.
     */
    @Volatile
    var origin: String? = null

    private const val SOURCE_NAME = "tiktok"

    /**
     * The flag is consumed by the first call even when data is null or the manager is not Working,
     * so every later call returns false right after tracking.
     */
    private val reported = AtomicBoolean(false)

    @JvmStatic
    fun handleAttribution(data: Map<String?, Any?>?): Boolean {
        // Tracking runs before the once-only check, so every call is recorded, including repeats
        // and null maps.
        MediaSourceUb.trackMap(data)
        if (reported.getAndSet(true) || data == null) return false

        if (MediaSourceManager.workState != WorkState.Working) return false
        try {
            var mediaSourceName = ""
            var afStatus = ""
            var campaignName: String = ""
            var adsetName: String = ""
            var ad: String = ""
            var channel: String = ""

            // A missing or null key leaves the field as an empty string.
            if (data["af_status"] != null) {
                afStatus = data["af_status"].toString()
            }
            if (data["media_source"] != null) {
                mediaSourceName = data["media_source"].toString()
            }
            if (data["campaign"] != null) {
                campaignName = data["campaign"].toString()
            }
            if (data["af_adset"] != null) {
                adsetName = data["af_adset"].toString()
            }
            if (data["af_channel"] != null) {
                channel = data["af_channel"].toString()
            }
            if (data["af_ad"] != null) {
                ad = data["af_ad"].toString()
            }

            val setting = SyreTixProvider.getSetting(HttpCore.getContext())
            // Test mode means the settings carry a non-empty tikTok value. It forces values that
            // pass the filter below and makes origin that setting value instead of the built JSON.
            var isTestMode = !TextUtils.isEmpty(setting?.mediaSource?.tikTok)
            if (isTestMode) {
                // 如果是测试模式，归因结果默认填充tiktok
                afStatus = "Non-organic"
                mediaSourceName = "bytedanceglobal_int"
            }
            // Only non-organic installs from bytedanceglobal_int continue; case is ignored. A
            // missing media_source leaves an empty string, which fails the source check.
            if ("Organic".equals(afStatus, true)
                || "bytedanceglobal_int".equals(mediaSourceName, true).not()
            ) return false

            // An already attributed store returns true with no result, origin or report.
            if (MediaSourceManager.getInstance().store?.isAttributed() == true) return true
            try {
                val jsonResult = JSONObject()
                jsonResult.put("campaign", campaignName)
                jsonResult.put("adset", adsetName)
                jsonResult.put("channel", channel)
                jsonResult.put("adname", ad)
                // For campaign "c1" with no other keys, origin gets campaign "c1" and empty adset,
                // channel and adname. If building the JSON throws, origin keeps its earlier value.
                origin = if (isTestMode) setting?.mediaSource?.tikTok else jsonResult.toString()
            } catch (ignored: Throwable) {
            }
            MediaSourceUb.userSourceOriginalInfo(true, From.Tiktok, origin, 0)
            val result = AttributionResult()
            result.attribution = Attribution.TikTok
            result.from = From.Tiktok
            result.campaign = campaignName
            result.adset = adsetName
            result.ad = ad
            result.origin = origin
            MediaSourceManager.getInstance().onAttributionResult(result)
            // Returns early without a request when origin stayed empty or null.
            reportSource()
        } catch (ignored: Throwable) {
            return false
        }
        return true
    }

    fun retryReport() {
        reportSource()
    }

    fun reportSource() {
        if (TextUtils.isEmpty(origin)) return
        if (MediaSourceManager.initStarted.get().not()) return
        GlobalScope.launch {// 子线程
            // The stored flag is set before the request is made, so it is true even if the request
            // later fails.
            MediaSourceManager.getInstance().store?.sourceReported = true
            ReportApi.sourceReport(SOURCE_NAME, origin).subscribe({
                MediaSourceUb.reportSourceRequest(true, SOURCE_NAME, origin, null)
                val response = it?.data?.deepLinkResponse
                // A deep link in the response yields a second result that carries only the deep
                // link config and origin, with no campaign fields.
                if (response != null) {
                    val result = AttributionResult()
                    result.attribution = Attribution.TikTok
                    result.deepLinkConfigVO = it.data.deepLinkResponse
                    result.from = From.Tiktok
                    result.origin = origin
                    MediaSourceManager.getInstance().onAttributionResult(result)
                }
            }, {
                MediaSourceUb.reportSourceRequest(false, SOURCE_NAME, origin, it)
            })
        }
    }
}
