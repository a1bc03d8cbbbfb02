package app.cache

import android.accounts.NetworkErrorException
import bs.z_2
import com.dordeno.mobile.component.filecache.FileCache
import com.dordeno.mobile.component.utils.HashUtils
import com.dordeno.mobile.component.utils.NetworkUtils
import com.dordeno.mobile.platform.cache.CacheStrategy
import hs.g
import http.core.HttpCore
import io.reactivex.internal.functions.Functions
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object CacheManager {

    private val memoryCache = ConcurrentHashMap<String, Any>()
    const val cacheRoot = "config/cache"

    /**
     * Serves the request from memory or the file cache while the cached entry is still fresh,
     * otherwise goes to the network and stores the result.
     */
    @JvmStatic
    fun <T> z_2<T>.cacheRequest(cacheModel: CacheModel<T>?): z_2<T> {
        val httpCache = HttpCore.getCacheManager()
        // A null model or REFRESH always hits the network, and a null model is never cached.
        if (cacheModel == null || cacheModel.strategy == CacheStrategy.REFRESH) {
            return fetchFromNetwork(this, httpCache, cacheModel)
        }
        val cacheKey = cacheModel.cacheKey

        @Suppress("UNCHECKED_CAST")
        val memoryValue = memoryCache[cacheKey] as T?

        if (cacheModel.strategy != CacheStrategy.SKIP_MEMORY && memoryValue != null) {
            return z_2.j3(memoryValue)
        }

        val cacheTime = httpCache.getTime(cacheKey)
        // Stale once age reaches cacheTime: stamped at 1,000 ms with cacheTime 1,800,000, it is
        // stale from 1,801,000 ms.
        if (System.currentTimeMillis() - cacheTime >= cacheModel.cacheTime) {
            return when {
                NetworkUtils.isConnected(false) -> fetchFromNetwork(this, httpCache, cacheModel)
                // Offline, only NO_NETWORK_NOT_EXPIRE serves the stale file; every other strategy
                // fails with NetworkErrorException.
                !NetworkUtils.isConnected(false) && cacheModel.strategy == CacheStrategy.NO_NETWORK_NOT_EXPIRE -> loadFromFile(cacheModel)
                else -> z_2.c2(NetworkErrorException("no network"))
            }
        }
        return loadFromFile(cacheModel)
    }

    private fun <T> buildFileCache2(cacheModel: CacheModel<T>): FileCache<T> {
        // The file name is the hash of cacheKey, not the raw key.
        val cacheKey = HashUtils.hash(cacheModel.cacheKey)
        val builder = FileCache.Builder(HttpCore.getContext(), cacheKey, cacheModel.clazz)
        // Files go under config/cache, or config/cache/<cachePath> when cachePath is not blank.
        builder.setRelativeDir(FileCache.PathType.Inner,
                StringBuilder(cacheRoot).append(if (cacheModel.cachePath.isNotBlank()) File.separator + cacheModel.cachePath else "").toString())
        if (cacheModel.compress) {
            builder.compress = true
        }
        return builder.build()
    }

    private fun <T> loadFromFile(cacheModel: CacheModel<T>): z_2<T> {
        val memory = buildFileCache2(cacheModel).cache
        // A file hit also fills memory, so the next call can skip the disk.
        return memory.S1(MemoryCachePut(cacheModel), Functions.EMPTY_CONSUMER, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .T1(EmptyErrorConsumer())
    }


    private fun <T> fetchFromNetwork(observable: z_2<T>, store: SharedPrefStore, cacheModel: CacheModel<T>?): z_2<T> {
        return observable.S1(CacheStoreConsumer(cacheModel, store), Functions.EMPTY_CONSUMER, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .T1(EmptyErrorHandler())
    }


    /**
     * Stores only when both the model and the value are non-null.
     */
    private class CacheStoreConsumer<T>(private val cacheModel: CacheModel<T>?, private val store: SharedPrefStore) : g<T> {
        override fun accept(t: T?) {
            if (t != null) {
                cacheModel?.let {
                    val key = it.cacheKey
                    memoryCache[key] = t
                    saveCache(it, store, t)
                }
            }
        }

        private fun <T> saveCache(cacheModel: CacheModel<T>, store: SharedPrefStore, o: T?) {
            if (o == null) {
                return
            }
            // The file is written before the time is stamped, so a failed write never marks the
            // entry fresh.
            buildFileCache2(cacheModel).saveCache(o)
            store.updateTime(cacheModel.cacheKey)
        }
    }

    private class MemoryCachePut<T>(private val cacheModel: CacheModel<T>) : g<T> {
        override fun accept(t: T) {
            if (t != null) {
                memoryCache[cacheModel.cacheKey] = t
            }
        }
    }


    private class EmptyErrorConsumer : g<Throwable> {
        override fun accept(t: Throwable) {
            //ignore
        }
    }

    private class EmptyErrorHandler : g<Throwable> {
        override fun accept(t: Throwable) {
            //ignore
        }
    }


}
