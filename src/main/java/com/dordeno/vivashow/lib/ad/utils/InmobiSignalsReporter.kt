/*
 * Counts interstitial clicks, impressions and ad values in memory and pushes them to the InMobi
 * SDK as publisher signals. The record methods only update counters or the value window.
 * reportSignals reads those, the stored delivery type and the pay service's pro status, and builds
 * a map. It sends the map only if the SDK is initialized. Nothing here resets the counters, so
 * each report covers everything recorded so far in the process.
 */
package com.dordeno.vivashow.lib.ad.utils

import appcontext.AppContextHolder
import com.inmobi.sdk.InMobiSdk
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.selterel.garvotia.module.service.pay.IModulePayService
import app.config3.PreferenceHelper
import app.log.Logger
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.atomic.AtomicInteger

object InmobiSignalsReporter {

    const val TAG = "InmobiSignalsMgr"
    private val impressionCount = AtomicInteger(0)
    private val clickCount = AtomicInteger(0)
    private val adValueWindow = BoundedSnapshotQueue<String>(10)

    fun recordClick() {
        Logger.log(TAG, "插屏广告点击 +1")
        clickCount.addAndGet(1)
    }

    fun recordImpression() {
        Logger.log(TAG, "插屏广告展示 +1")
        impressionCount.addAndGet(1)
    }

    fun recordAdValue(adValue: String) {
        Logger.log(TAG, "插屏广告价值 $adValue +1")
        adValueWindow.add(adValue)
    }

    // Unparsable values count as zero
    fun averageOfTop(records: List<String>, topN: Int): Double {
        var sum = BigDecimal(0)
        records.takeLast(topN).forEach { value: String ->
            sum = sum.add(
                try {
                    BigDecimal(value)
                } catch (e: Throwable) {
                    BigDecimal(0)
                }
            )
        }
        return sum.divide(BigDecimal(topN), 6, RoundingMode.HALF_UP).toDouble()
    }

    fun reportSignals() {
        AppContextHolder.getContext()
        // Only stored type 3 counts as paid acquisition; the default 2, used when nothing is
        // stored, reports organic.
        val type = PreferenceHelper.getInt("sp_delivery_type", 2)
        val isPaidUserAcq = type == 3
        val isPro = ModuleServiceMgr.getService(IModulePayService::class.java)?.isPro() ?: false
        val curPutPublisherSignals = mutableMapOf<String, Any>()
        curPutPublisherSignals["iap"] = isPro
        curPutPublisherSignals["ua_type"] = if (isPaidUserAcq) "paid" else "organic"
        curPutPublisherSignals["s_dep_int"] = impressionCount.get()
        val impressions = impressionCount.get()
        // CTR is added only after at least one impression, so it never divides by zero; e.g. 3
        // clicks over 12 impressions gives 0.25.
        if (impressions > 0) {
            curPutPublisherSignals["ctr_int"] = (clickCount.toDouble()) / impressions
        }
        Logger.log(
            TAG,
            "iap = $isPro ua_type = ${if (isPaidUserAcq) "paid" else "organic"} " +
                    "s_dep_int = ${impressionCount.get()} ctr_int = ${clickCount.get()} " +
                    "adValueList = ${adValueWindow.snapshot().joinToString(separator = "+")}"
        )
        // One snapshot feeds both averages, and each average is added only when enough entries
        // exist.
        val records: List<String> = adValueWindow.snapshot()
        if (records.size >= 5) {
            curPutPublisherSignals["abp_5_int"] = averageOfTop(records, topN = 5)
        }
        if (records.size >= 10) {
            curPutPublisherSignals["abp_10_int"] = averageOfTop(records, topN = 10)
        }
        // Any exception from the SDK check or the put is swallowed, so a failed report passes
        // silently.
        runCatching {
            if (InMobiSdk.isSDKInitialized()) {
                Logger.log(TAG, "curPutPublisherSignals : $curPutPublisherSignals")
                InMobiSdk.PublisherSignals.putPublisherSignals(curPutPublisherSignals)
            }
        }
    }
}
