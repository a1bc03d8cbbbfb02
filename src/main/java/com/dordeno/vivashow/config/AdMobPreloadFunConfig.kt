/*
 * Ad preload settings: ad types, switch and preload count, defaulting to null or zero.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep

@Keep
data class AdMobPreloadFunConfig(
    val adType: List<Int>? = null,
    val switch: Int = 0,
    val preloadNum: Int = 0,
)
