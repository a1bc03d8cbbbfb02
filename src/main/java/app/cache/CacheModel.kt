/*
 * Describes one cached request: key, result class, subfolder, freshness window in milliseconds
 * (default 30 minutes), strategy and compression flag.
 */
package app.cache

import com.dordeno.mobile.platform.cache.CacheStrategy

data class CacheModel<T> @JvmOverloads constructor(
        val cacheKey: String,
        val clazz: Class<T>,
        val cachePath: String = "",
        val cacheTime: Long = 30 * 60 * 1000L,
        val strategy: CacheStrategy = CacheStrategy.DEFAULT,
        val compress: Boolean = true
)
