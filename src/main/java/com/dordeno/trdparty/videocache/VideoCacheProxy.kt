/*
 * Process-wide holder for a local caching proxy server and a pre-cache server built on that same
 * proxy. It also schedules daily cache cleanup through WorkManager. initWithConfig must run first.
 * Until then, getProxyUrl returns the original URL, and every other call except
 * schedulePeriodicCleanup does nothing.
 */
package com.dordeno.trdparty.videocache

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.dordeno.trdparty.videocache.precache.CacheCleanWorker
import com.dordeno.trdparty.videocache.precache.PreCacheConfig
import com.dordeno.trdparty.videocache.precache.PreCacheItem
import com.dordeno.trdparty.videocache.precache.PreCacheListener
import com.dordeno.trdparty.videocache.precache.PreCacheServer
import java.util.concurrent.TimeUnit

class VideoCacheProxy {
    private var proxyServer: ProxyCacheServer? = null
    private var preCacheServer: PreCacheServer? = null

    companion object {
        /**
         * Synchronized lazy initialization lets concurrent first accesses still create only one
         * instance.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VideoCacheProxy() }
    }

    fun init(context: Context) {
        initWithConfig(context, PreCacheConfig())
    }

    /**
     * Each call builds a fresh pair of servers and hands the new proxy to the new pre-cache
     * server.
     */
    fun initWithConfig(context: Context, config: PreCacheConfig) {
        proxyServer = ProxyCacheServer(context)
        preCacheServer = PreCacheServer(proxyServer!!, config)
    }

    fun getProxyUrl(url: String): String {
        // Without a proxy, the untouched source URL comes back, so callers always get a usable
        // string.
        return proxyServer?.getProxyUrl(url) ?: url
    }

    fun registerCacheListener(cacheListener: CacheListener2, url: String) {
        proxyServer?.registerCacheListener(cacheListener, url)
    }

    fun unregisterCacheListener(cacheListener: CacheListener2, url: String) {
        proxyServer?.unregisterCacheListener(cacheListener, url)
    }

    fun addToPreCache(items: List<PreCacheItem>) {
        preCacheServer?.cacheVideo(items)
    }

    fun setPreCacheEnabled(enabled: Boolean) {
        getConfig()?.let {
            it.enabled = enabled
            // Only enabling starts the cache-list thread; disabling just sets the flag on the
            // shared config.
            if (enabled) {
                preCacheServer?.startCacheListThread()
            }
        }
    }

    fun setPreCacheListener(preCacheListener: PreCacheListener) {
        preCacheServer?.preCacheListener = preCacheListener
    }

    fun shutdown(delayClear: Boolean) {
        // The proxy stops first; then the pre-cache server clears its cache, deferred or not per
        // delayClear.
        proxyServer?.shutdown()
        preCacheServer?.clearCache(delayClear)
    }

    fun getConfig(): PreCacheConfig? {
        return preCacheServer?.preCacheConfig
    }

    fun schedulePeriodicCleanup(context: Context) {
        val constraints = Constraints.Builder()
            .setRequiresDeviceIdle(true) // 设备空闲时才执行
            .build()

        // One run per day, allowed within a 15-minute flex window at the end of each period.
        val cleanupRequest = PeriodicWorkRequestBuilder<CacheCleanWorker>(1, TimeUnit.DAYS, 15, TimeUnit.MINUTES)
            .setConstraints(constraints)
            .build()

        // The fixed unique name with KEEP leaves an already scheduled job in place, so repeated
        // calls don't stack duplicates.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "VideoCacheCleanupWorker",
            ExistingPeriodicWorkPolicy.KEEP,
            cleanupRequest
        )
    }
}
