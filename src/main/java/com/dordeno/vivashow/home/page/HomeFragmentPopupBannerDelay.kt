/*
 * Waits 1.5 seconds, then preloads the float banner ad on the main dispatcher.
 */
package com.dordeno.vivashow.home.page

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun HomeFragment.scheduleFloatBannerPreload() {
    delay(1500)
    withContext(Dispatchers.Main) { preloadFloatBannerAd() }
}
