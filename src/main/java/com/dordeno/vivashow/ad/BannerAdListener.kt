/*
 * Turns banner ad callbacks into AdAnalytics events, each tagged with ad_format banner and the
 * from value given at construction. Load results and per-request results are logged through
 * trackAdRequest, all timed from the one startTime fixed at construction. Bidding outcomes go to
 * trackAdBiddingResult under slot string "4". The load-failure and loaded handlers log nothing
 * when adSource is 4.
 */
package com.dordeno.vivashow.ad

import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.SaasAdRequestResultItem
import com.dordeno.vivashow.lib.ad.admob.AbsAdListener

open class BannerAdListener(logFromParam: String, private val startTime: Long) :
    AbsAdListener() {

    private val logFrom: String = logFromParam

    override fun onAdEvent(action: String?) {
    }

    override fun onAdLoadStart(adItem: AdItem?) {
        val map = hashMapOf<String, String>()
        map["from"] = logFrom
        map["ad_format"] = "banner"
        AdAnalytics.trackAdClick(map, adItem)
    }

    override fun onAdFailedToLoad(
        loadAdError: String,
        errorMsg: String,
        adItem: AdItem?,
        adSource: Int,
    ) {
        // The base handler runs for every adSource, before the early return below.
        super.onAdFailedToLoad(loadAdError, errorMsg, adItem, adSource)
        if (adSource == 4) return
        val params = hashMapOf<String?, String?>().apply {
            put("ad_source", "admob")
            put("ad_format", "banner")
            put("from", logFrom)
            put("action", "failed")
            // loadAdError is already a String, so toString leaves it unchanged; it is also passed
            // to trackAdRequest as the error code argument.
            put("errorCode", loadAdError.toString())
            put("errorMsg", errorMsg)
        }
        AdAnalytics.trackAdRequest(params, adItem, startTime, false, loadAdError)
    }

    override fun onAdLoaded(adItem: AdItem?, adSource: Int) {
        if (adSource == 4) return
        val params = hashMapOf<String?, String?>().apply {
            put("action", "success")
            put("ad_source", "admob")
            put("ad_format", "banner")
            put("from", logFrom)
        }
        AdAnalytics.trackAdRequest(params, adItem, startTime, false)
    }

    override fun onAdClicked(adItem: AdItem?) {
        val map = hashMapOf<String, String>().apply {
            // ad_source comes from adItem.code: 2 gives "admob", 9 gives "max", 12 gives "inmobi",
            // and any other code or a null adItem gives "other"; the other handlers here always
            // write "admob".
            put(
                "ad_source",
                when (adItem?.code) {
                    2 -> "admob"
                    9 -> "max"
                    12 -> "inmobi"
                    else -> "other"
                },
            )
            put("from", logFrom)
            put("ad_format", "banner")
        }
        AdAnalytics.trackAdPlay(map, adItem)
    }

    override fun onAdDismissed(adItem: AdItem?) {
        val params = hashMapOf<String,String?>().apply {
            put("ad_source", "admob")
            put("ad_format", "banner")
            put("from", logFrom)
            put("action", "start")
        }
        // Times this event from the current moment rather than startTime, and passes true where
        // the load events pass false.
        AdAnalytics.trackAdRequest(params, adItem, System.currentTimeMillis(), true)
    }

    override fun onSAASEachRequestResult(
        isSuccess: Boolean,
        adItem: AdItem?,
        adLoadCode: String?,
        errorMessage: String?,
    ) {
        if (isSuccess) {
            val params = hashMapOf<String?, String?>().apply {
                put("ad_source", "admob")
                put("ad_format", "banner")
                put("from", logFrom)
                put("action", "success")
            }
            AdAnalytics.trackAdRequest(params, adItem, startTime, false)
        } else {
            val params = hashMapOf<String?, String?>().apply {
                put("ad_source", "admob")
                put("ad_format", "banner")
                put("from", logFrom)
                put("action", "failed")
                // errorCode and errorMsg are added only when non-null, so a failure without a code
                // has no errorCode key; the raw values also go to trackAdRequest.
                adLoadCode?.let { put("errorCode", it) }
                errorMessage?.let { put("errorMsg", it) }
            }
            AdAnalytics.trackAdRequest(params, adItem, startTime, false, adLoadCode, errorMessage)
        }
    }

    override fun onSAASResult(
        hasResult: Boolean,
        requestList: List<SaasAdRequestResultItem>,
        winner: SaasAdRequestResultItem?,
        sessionId: String?,
    ) {
        super.onSAASResult(hasResult, requestList, winner, sessionId)
        // Runs after the base handler and, unlike the load events, passes sessionId through.
        AdAnalytics.trackAdBiddingResult(
            logFrom,
            "4",
            hasResult,
            requestList,
            winner,
            sessionId,
        )
    }
}
