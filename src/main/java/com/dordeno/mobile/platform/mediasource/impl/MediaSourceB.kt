/*
 * Turns a link-properties JSON object into a media-source attribution and reports it to the
 * server. handleLinkProperties always saves the properties, but only its first call can go
 * further, and only while the manager is Working. It then reads the campaign fields, and if the
 * partner name matches an accepted name (or a test-mode setting forces it), it sets origin, hands
 * an AttributionResult to MediaSourceManager and calls reportSource. reportSource, also reached
 * through retryReport, sends origin through ReportApi on a coroutine and forwards any returned
 * deep-link config as a second attribution. Until origin is set, reportSource does nothing.
 */
package com.dordeno.mobile.platform.mediasource.impl

import android.text.TextUtils
import com.google.gson.Gson
import com.dordeno.mobile.platform.mediasource.MediaSourceManager
import com.dordeno.mobile.platform.mediasource.WorkState
import com.dordeno.mobile.platform.mediasource.model.Attribution
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import com.dordeno.mobile.platform.mediasource.model.From
import com.dordeno.mobile.platform.report.api.model.ReportSourceResponse
import syretix.SyreTixProvider
import http.core.HttpCore
import io.reactivex.functions.Consumer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.report2.ReportApi
import org.json.JSONObject
import userbehavior.MediaSourceUb
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Tiktok For Business
 */
object MediaSourceB {
    const val TAG = "MediaSourceB"

    private const val SOURCE_NAME = "tiktokB"

    private const val DISPLAY_NAME = "TikTok For Business"

    private const val LEGACY_NAME = "a_tiktok_ads"

    @Volatile
    var origin: String? = null

    /**
     * Flips to true on the first handleLinkProperties call whatever happens next, so later calls
     * only save properties, even if the first was turned away because the manager was not Working.
     */
    private val reportedOnce = AtomicBoolean(false)

    @JvmStatic
    fun handleLinkProperties(linkProperties: JSONObject) {
        MediaSourceUb.saveLinkProperties(linkProperties)

        if (reportedOnce.getAndSet(true)) {
            return
        }
        val workState = MediaSourceManager.workState
        if (workState != WorkState.Working) {
            return
        }

        try {
            // The partner name falls back to the "$3p" key when the first key is missing or empty;
            // a missing key gives an empty string instead of throwing.
            var adsPartnerName = if (linkProperties.has("~advertising_partner_name")) {
                linkProperties.getString("~advertising_partner_name")
            } else {
                ""
            }

            if (TextUtils.isEmpty(adsPartnerName)) {
                adsPartnerName = if (linkProperties.has("$3p")) {
                    linkProperties.getString("$3p")
                } else {
                    ""
                }
            }

            val campaign = if (linkProperties.has("~campaign")) linkProperties.getString("~campaign") else ""
            val adset = if (linkProperties.has("~ad_set_name")) linkProperties.getString("~ad_set_name") else ""
            val channel = if (linkProperties.has("~channel")) linkProperties.getString("~channel") else ""

            // The ad name falls back to the creative-name key in the same way.
            var adname = if (linkProperties.has("~ad_name")) linkProperties.getString("~ad_name") else ""
            if (TextUtils.isEmpty(adname)) {
                adname = if (linkProperties.has("~creative_name")) linkProperties.getString("~creative_name") else ""
            }

            // 测试模式
            val setting =
                SyreTixProvider.getSetting(HttpCore.getContext())
            // Test mode is on when the stored setting has a non-empty tikTok value; it forces the
            // accepted partner name and later becomes origin itself.
            val isTestMode =
                setting?.mediaSource != null && !TextUtils.isEmpty(setting.mediaSource.tikTok)
            if (isTestMode) {
                adsPartnerName = DISPLAY_NAME
            }

            // The match ignores case, so an all-lowercase DISPLAY_NAME passes; any other partner
            // leaves everything except the saved properties untouched.
            if (DISPLAY_NAME.equals(adsPartnerName, true) ||
                LEGACY_NAME.equals(adsPartnerName, true)
            ) {
                val manager = MediaSourceManager.getInstance()
                // If the store already marks the source as reported, stop before building any
                // attribution.
                if (manager.store?.sourceReported == true) {
                    return
                }

                try {
                    val actJson = JSONObject().apply {
                        put("campaign", campaign)
                        put("adset", adset)
                        put("channel", channel)
                        put("adname", adname)
                    }
                    // origin is either the test value or a compact JSON string such as
                    // {"campaign":"c1","adset":"s1","channel":"","adname":"a1"}; if building it
                    // throws, origin keeps its previous value.
                    origin = if (isTestMode) setting!!.mediaSource.tikTok else actJson.toString()
                } catch (ignore: Throwable) {
                }

                MediaSourceUb.userSourceOriginalInfo(true, From.Tiktok, origin, 0)

                val attributionResult = AttributionResult()
                attributionResult.attribution = Attribution.TikTok
                attributionResult.from = From.Tiktok
                attributionResult.campaign = campaign
                attributionResult.adset = adset
                attributionResult.ad = adname
                attributionResult.origin = origin
                manager.onAttributionResult(attributionResult)

                // reportSource still returns early when init has not started; retryReport calls it
                // again later.
                reportSource()
            }
        } catch (e: Exception) {
        }
    }

    fun retryReport() {
        reportSource()
    }

    fun reportSource() {
        // Both a non-empty origin and a started init are required; otherwise nothing is sent and
        // sourceReported stays unchanged.
        if (TextUtils.isEmpty(origin) || !MediaSourceManager.initStarted.get()) {
            return
        }

        GlobalScope.launch {
            val resultCallback: Consumer<ReportSourceResponse> = Consumer {
                val msg = Gson().toJson(it)
                MediaSourceUb.reportSourceRequest(true, SOURCE_NAME, origin, null)

                // Only a response carrying a deep-link config produces a second attribution, which
                // holds origin and the config but no campaign fields.
                val deepLinkConfigVO = it?.data?.deepLinkResponse
                deepLinkConfigVO?.let { it ->
                    val attributionResult = AttributionResult()
                    attributionResult.attribution = Attribution.TikTok
                    attributionResult.deepLinkConfigVO = it
                    attributionResult.from = From.Tiktok
                    attributionResult.origin = origin
                    MediaSourceManager.getInstance().onAttributionResult(attributionResult)
                }
            }
            val throwableConsumer: Consumer<Throwable> = Consumer {
                MediaSourceUb.reportSourceRequest(false, SOURCE_NAME, origin, it)
            }

            // The flag is set before the request is made, so a failed request still makes
            // handleLinkProperties stop at its sourceReported check; the failure is only logged by
            // the error consumer.
            MediaSourceManager.getInstance().store?.sourceReported = true
            ReportApi.sourceReport(SOURCE_NAME, origin).subscribe(resultCallback, throwableConsumer)
        }
    }
}
