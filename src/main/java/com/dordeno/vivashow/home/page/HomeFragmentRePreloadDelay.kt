package com.dordeno.vivashow.home.page

import kotlinx.coroutines.delay

/**
 * 重新预加载返回专业版奖励广告，加上短延迟。
 *
 * 广告关闭后延迟 200 ms，若 Fragment 仍 attached 则重新预加载。
 */
suspend fun HomeFragment.rePreloadBackHomeProRewardAdDelayed() {
    delay(200)
    // Skips the preload if the fragment was detached during the 200 ms wait.
    if (isDetached) {
        return
    }
    rePreloadBackHomeProRewardAd()
}
