package com.dordeno.trdparty.videocache.precache

/**
 * One video to pre-cache through the proxy. preCacheSize is the share of the video, in percent,
 * read ahead (0 reads only the first buffer).
 */
class PreCacheItem {
    var url: String = ""
    var priority: Int = 0
    var preCacheSize: Int = 0

    override fun toString(): String {
        return "PreCacheItem(url='$url', priority=$priority, preCacheSize=$preCacheSize)"
    }
}
