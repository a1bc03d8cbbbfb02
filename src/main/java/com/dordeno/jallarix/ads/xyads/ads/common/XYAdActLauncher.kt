/*
 * Holds one process-wide slot for an AdInfo, an XYAdxInfo and two listeners, created lazily under
 * synchronization. Callers set the fields before use and call release to clear them.
 */
package com.dordeno.jallarix.ads.xyads.ads.common

import com.dordeno.jallarix.ads.xyads.ads.data.XYAdxInfo
import listener.AdRewardListener
import listener.AdShownListener
import ads.model.AdInfo

/**
 * 用来传递广告信息与回调的单例
 */
class XYAdActLauncher private constructor() {
    var adInfo: AdInfo? = null
    var adxInfo: XYAdxInfo? = null
    var listener: AdShownListener? = null
    var callback: AdRewardListener? = null

    /**
     * Resets and releases the held objects before dropping the references.
     */
    fun release() {
        adInfo?.reset()
        adInfo = null
        adxInfo?.release()
        adxInfo = null
        listener = null
        callback = null
    }

    companion object {
        private val instance: Lazy<XYAdActLauncher> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { XYAdActLauncher() }

        fun getInstance(): XYAdActLauncher {
            return instance.value
        }
    }
}
