package com.dordeno.trdparty.videocache.precache

object CacheRangeUtils {
    /**
     * Bytes to read ahead: percent of contentLength (a 10,000,000-byte video at 5 gives 500,000).
     * An unknown length (-1) or a percent of 0 or less gives 0.
     */
    fun calculateRange(contentLength: Long, percent: Int): Long {
        if (contentLength <= 0 || percent <= 0) {
            return 0L
        }
        return contentLength * percent.coerceAtMost(100) / 100
    }
}
