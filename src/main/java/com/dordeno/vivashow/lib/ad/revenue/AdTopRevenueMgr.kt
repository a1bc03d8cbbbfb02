/*
 * Works out which ad lifetime value thresholds, in whole currency units, a user crossed between
 * two readings, and returns the matching tracker events. The first call loads the threshold list
 * from a remote config string and caches it in this singleton. If no list comes back, it uses a
 * per-country rate table instead.
 */
package com.dordeno.vivashow.lib.ad.revenue

import app.config3.AppConfig
import app.log.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.selterel.garvotia.module.service.IBaseDeviceClassService
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object AdTopRevenueMgr {
    const val adsLtvConfigKey = "AdLTV_OneDay_TopXXXPercent"

    private var cachedThresholds: List<Double>? = null
    suspend fun handleAdTopRevenue(previousAdsLtvMicros: Long, currentAdsLtvMicros: Long): String? {
        // A null result or a parse exception leaves the cache null, so the load is tried again on
        // the next call.
        if (cachedThresholds == null) {
            val iBaseDeviceClassService = ModuleServiceMgr.getService(IBaseDeviceClassService::class.java)
            val strConfigJson = iBaseDeviceClassService?.getRemoteString(
                (if (!AppConfig.debugEnabled && !AppConfig.fromNotification)
                  "RELEASE_AD_ONEDAY_TOPREVENUE_CONFIG"
                else "debug_ad_oneday_toprevenue_config")
            )
            try {
                cachedThresholds = parseAdsLtvThreshold(strConfigJson)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Converts micros to units for logging only, so 1500000 becomes 1.5.
        val previousAdsLTV = BigDecimal((previousAdsLtvMicros / 1e6).toString())
        val currentAdsLTV = BigDecimal((currentAdsLtvMicros / 1e6).toString())
        Logger.d("previousAdsLTV = $previousAdsLTV")
        Logger.d("currentAdsLTV = $currentAdsLTV")

        val events = mutableListOf<String>()
        // Comparison is done in micros: with thresholds [0.5, 1.0], previous 400000 and current
        // 1200000, both thresholds are crossed, so events for index 0 and 1 are added.
        cachedThresholds?.forEachIndexed { index, threshold ->
            if (previousAdsLtvMicros < threshold * 1000_000 &&
                currentAdsLtvMicros >= threshold * 1000_000)
                events.add(AdRevenueTracker.INSTANCE.logAdLtvEvent(index, threshold))
        }
        // No event gives null, one event is returned as is, and several are returned as a JSON
        // array string.
        return when {
            events.isEmpty() -> null
            events.size == 1 -> events.first()
            else -> Gson().toJson(events)
        }
    }

    private suspend fun parseAdsLtvThreshold(strConfigJson: String?): List<Double>? = withContext(Dispatchers.Default) {
            // Without a remote threshold list, fall back to the per-country table
            if (!strConfigJson.isNullOrEmpty()) {
                val mainObject = JSONObject(strConfigJson)
                if (mainObject.has(adsLtvConfigKey)) {
                    val arrayString = mainObject.getString(adsLtvConfigKey)
                    // The text under adsLtvConfigKey is decoded by Gson as a list of doubles.
                    return@withContext Gson().fromJson<List<Double>>(arrayString, object : TypeToken<List<Double>>() {}.type)
                }
            }
            val countryCode = ModuleServiceMgr.getService(IBaseDeviceClassService::class.java)?.countryCode
            val isMiddleEastern = ModuleServiceMgr.getService(IBaseDeviceClassService::class.java)?.isMiddleEastern
            // The Middle East flag overrides the country code, so every such country uses the
            // shared "EASTERN" entry.
            val tierCountryCode = when {
                isMiddleEastern == true -> "EASTERN"
                else -> countryCode
            }
            // Gives null when the table has no entry for the key.
            AdRevenueRates.COUNTRY_REVENUE_RATES[tierCountryCode]
    }

}
