package com.dordeno.trdparty.videocache.precache

/**
 * Pre-cache settings: off until enabled; threadCount bounds the queue and the downloads in flight;
 * a url whose cached part is longer than cacheSize bytes is not pre-cached again.
 */
class PreCacheConfig {
    var enabled = false
    var threadCount = 2
    var cacheSize = 2L * 1024 * 1024
}
