package com.dordeno.mobile.platform.cache;

/**
 * How CacheManager serves a cached request.
 */
public enum CacheStrategy {
    /** Memory, then a fresh file cache, then the network. */
    DEFAULT,
    /** Always the network; the answer is stored. */
    REFRESH,
    /** Like DEFAULT without the memory cache. */
    SKIP_MEMORY,
    /** Like DEFAULT, but without a network an expired file cache is still served. */
    NO_NETWORK_NOT_EXPIRE
}
