/*
 * Sets up ad-SDK globals: init stores the application context and the config flags on the calling
 * thread, while an IO coroutine optionally starts video pre-caching and then fetches the
 * advertising id, retrying while it is invalid. The mutable fields adid, limitAdTracking, debug
 * and needCleanRecExpose are shared globals, and adid can still hold the default while the
 * coroutine runs. applicationContext is lateinit, so reading it before init throws.
 */
package com.dordeno.jallarix.ads.xyads.ads

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.dordeno.trdparty.videocache.VideoCacheProxy
import com.dordeno.trdparty.videocache.precache.PreCacheConfig
import com.dordeno.jallarix.ads.xyads.ads.common.AdLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import video.cache.CacheLog

object XYAds {
    lateinit var applicationContext: Context

    const val DEFAULT_ADID = "00000000-0000-0000-0000-000000000000"
    var adid = DEFAULT_ADID
    var limitAdTracking = false
    var debug = false
    @JvmField
    var needCleanRecExpose = false
    fun init(ctx: Context, config: AdsConfig) {
        applicationContext = ctx.applicationContext

        GlobalScope.launch(Dispatchers.IO) {
            if (config.isPreCacheVideo()) {
                val preCacheConfig = PreCacheConfig().apply {
                    enabled = true
                    threadCount = 2
                    // Evaluates to 2097152.
                    cacheSize = (2 * 1024 * 1024).toLong()
                }
                VideoCacheProxy.instance.initWithConfig(ctx, preCacheConfig)
                VideoCacheProxy.instance.setPreCacheEnabled(true)
                VideoCacheProxy.instance.schedulePeriodicCleanup(ctx)
            }
            adid = loadAdid(ctx)
            // Retry with a growing delay while the advertising id is unavailable.
            var retryCnt = 0
            while (XYAds.isAdidInvalid()) {
                // Delays are 500, 1000 and 1500 ms; after three failed reloads the coroutine
                // returns with adid still invalid.
                if (retryCnt < 3) {
                    retryCnt++
                    delay(retryCnt * 500L)
                    adid = loadAdid(ctx)
                } else {
                    return@launch
                }

            }

        }
        // Runs right after launch without waiting for the coroutine, so these flags are set before
        // the id is known.
        needCleanRecExpose = config.isNeedCleanRecExpose()
        debug = config.isDebug()
        setPreCacheEnabled(true)
    }

    fun initWithDebug(ctx: Context, debug: Boolean) {
        init(ctx, AdsConfig(debug = debug))
    }

    fun isAdidInvalid() = adid.isEmpty() || adid == DEFAULT_ADID

    suspend fun loadAdid(ctx: Context): String {
        return withContext(Dispatchers.IO) {
            var adid = DEFAULT_ADID
            try {
                AdvertisingIdClient.getAdvertisingIdInfo(ctx).let { idInfo ->
                    limitAdTracking = idInfo.isLimitAdTrackingEnabled
                    // A null id falls back to the default, which keeps isAdidInvalid true.
                    adid = idInfo.id ?: DEFAULT_ADID
                }
            } catch (t: Throwable) {
                // Any throwable is swallowed, so the result stays the default.
                t.printStackTrace()
            }
            adid
        }
    }

    fun setPreCacheEnabled(enabled: Boolean) {
        AdLogger.enabled = enabled
        CacheLog.enabled = enabled
    }
}
