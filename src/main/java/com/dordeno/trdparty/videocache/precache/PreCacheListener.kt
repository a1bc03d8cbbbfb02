package com.dordeno.trdparty.videocache.precache

/**
 * Follows the pre-cache queue: items queued, one download started and ended, queue cleared.
 */
interface PreCacheListener {
    fun onCacheAdded(items: List<PreCacheItem>)

    fun onCacheStart(item: PreCacheItem)

    fun onCacheEnd(item: PreCacheItem)

    fun onCacheCleared()
}
