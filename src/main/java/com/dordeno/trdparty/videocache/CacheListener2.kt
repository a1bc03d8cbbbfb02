package com.dordeno.trdparty.videocache

import java.io.File

/**
 * Told how much of a proxied url is in its cache file while the proxy downloads it.
 */
interface CacheListener2 {
    fun onCacheAvailable(cacheFile: File, url: String, percentsAvailable: Int)
}
