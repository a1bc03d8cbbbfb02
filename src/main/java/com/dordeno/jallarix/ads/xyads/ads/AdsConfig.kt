/*
 * Holds three read-only flags for the ad SDK, defaulting to debug off, video pre-caching on and no
 * clearing of rec exposes, which XYAds.init reads through the is-getters.
 */
package com.dordeno.jallarix.ads.xyads.ads

data class AdsConfig(
    private val debug: Boolean = false,
    private val enablePreCacheVideo: Boolean = true,
    private val needCleanRecExpose: Boolean = false
) {

    fun isPreCacheVideo(): Boolean {
        return enablePreCacheVideo
    }

    fun isNeedCleanRecExpose(): Boolean {
        return needCleanRecExpose
    }

    fun isDebug(): Boolean {
        return debug
    }

    override fun toString(): String {
        return "XYAdsConfig(isDebug=$debug, enablePreCacheVideo=$enablePreCacheVideo, needCleanRecExpose=$needCleanRecExpose)"
    }
}
