/*
 * Records which ad unit ids were requested for interstitial, rewarded and app-open positions, then
 * hands those ids to AdMob's preload API. countAdRequest sorts each request by its position into
 * one of three maps. preloadAds, gated by remote config, turns the keys of each enabled map into
 * PreloadConfiguration entries and starts preloading with AdmobPreloadCallback. Only ids counted
 * before preloadAds runs, and not cleared since, are preloaded.
 */
package com.dordeno.vivashow.ad

import android.content.Context
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.preload.PreloadConfiguration
import com.dordeno.vivashow.config.AdConfig
import com.dordeno.vivashow.config.RemoteConfigAccessor

object AdmobPreloader {

    const val TAG = "AdmobPreloadMgr"

    /**
     * preloadAds reads only the keys; the values count how often each id was requested.
     */
    @JvmField
    val intAdCounts = mutableMapOf<String, Int>()  // ad unit id -> request count
    @JvmField
    val rewardedAdCounts = mutableMapOf<String, Int>()
    @JvmField
    val openAdCounts = mutableMapOf<String, Int>()

    fun countAdRequest(adPos: String, key: String) {
        // The first position list that contains adPos wins, and a position found in none of the
        // lists is not counted.
        when {
            AdConfig.getIntAdPosList().contains(adPos) -> {
                intAdCounts[key] = intAdCounts.getOrDefault(key, 0) + 1
            }
            AdConfig.getRewAdPosList().contains(adPos) -> {
                rewardedAdCounts[key] = rewardedAdCounts.getOrDefault(key, 0) + 1
            }
            AdConfig.getOpenAdPosList().contains(adPos) -> {
                openAdCounts[key] = openAdCounts.getOrDefault(key, 0) + 1
            }
        }
    }

    /**
     * After clearing, preloadAds builds no configurations until new requests are counted.
     */
    fun clearCounts() {
        intAdCounts.clear()
        rewardedAdCounts.clear()
        openAdCounts.clear()
    }

    fun preloadAds(context: Context) {
        // Both the preload switch and sessionFlag must be true; otherwise nothing is preloaded.
        if (!RemoteConfigAccessor.isAdMobPreloadEnabled() || !RemoteConfigAccessor.sessionFlag) return
        val configList = mutableListOf<PreloadConfiguration>()
        val preloadNum = RemoteConfigAccessor.getAdMobPreloadFunConfig().preloadNum
        // Each format is added only when its ad type number is enabled in remote config: 5 before
        // app open, 2 before interstitial, 1 before rewarded.
        if (RemoteConfigAccessor.isAdTypeEnabled(5)) {
            openAdCounts.keys.takeIf { it.isNotEmpty() }?.forEach {
                val builder = PreloadConfiguration.Builder(it, AdFormat.APP_OPEN_AD)
                // A preloadNum of zero or less leaves the buffer size at the library default.
                if (preloadNum > 0) {
                    builder.setBufferSize(preloadNum)
                }
                configList.add(builder.build())
            }
        }
        if (RemoteConfigAccessor.isAdTypeEnabled(2)) {
            intAdCounts.keys.takeIf { it.isNotEmpty() }?.forEach {
                val builder = PreloadConfiguration.Builder(it, AdFormat.INTERSTITIAL)
                if (preloadNum > 0) {
                    builder.setBufferSize(preloadNum)
                }
                configList.add(builder.build())
            }
        }
        if (RemoteConfigAccessor.isAdTypeEnabled(1)) {
            rewardedAdCounts.keys.takeIf { it.isNotEmpty() }?.forEach {
                val builder = PreloadConfiguration.Builder(it, AdFormat.REWARDED)
                if (preloadNum > 0) {
                    builder.setBufferSize(preloadNum)
                }
                configList.add(builder.build())
            }
        }

        try {
            // An empty configList is still passed when no ids were counted.
            MobileAds.startPreload(context, configList, AdmobPreloadCallback())
        } catch (e: Throwable) {
            e.printStackTrace()
            // Any failure is printed and rethrown as IllegalStateException, so callers of
            // preloadAds must catch it.
            throw IllegalStateException("GMS Flags.initialize() was not called! need delay then reinit")
        }
    }
}
