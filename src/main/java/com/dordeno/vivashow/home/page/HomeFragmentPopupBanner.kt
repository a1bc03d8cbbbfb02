/*
 * Waits 2000 ms, then preloads the close float banner ad on the main thread, skipping when the
 * helper is null.
 */
package com.dordeno.vivashow.home.page

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 预加载关闭时的浮动横幅广告。
 *
 * 延迟 2 秒后在主线程进行预缓存。
 */
suspend fun HomeFragment.preloadCloseFloatBannerAdDelayed() {
    delay(2000L)
    withContext(Dispatchers.Main) {
        closeFloatBannerAdHelper?.preloadAd(requireActivity(), null)
    }
}
