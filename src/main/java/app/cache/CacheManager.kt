/*
 * Caches request results in a process-wide map and in per-key files, answering each call from
 * memory, disk or network. cacheRequest judges freshness by comparing the age of the time the
 * HttpCore cache manager holds for the key with cacheModel.cacheTime. Network results fill the
 * map, then the file, then that time; file reads refill the map. The error consumers only observe,
 * so errors still reach the subscriber.
 */
package app.cache

import android.accounts.NetworkErrorException
import io.reactivex.Observable
import com.dordeno.mobile.component.filecache.FileCache
import com.dordeno.mobile.component.utils.HashUtils
import com.dordeno.mobile.component.utils.NetworkUtils
import com.dordeno.mobile.platform.cache.CacheStrategy
import io.reactivex.functions.Consumer
import http.core.HttpCore
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object CacheManager {

    /**
     * Holds no timestamps of its own; ConcurrentHashMap rejects null values, so every put below is
     * guarded against null.
     */
    private val memoryCache = ConcurrentHashMap<String, Any>()
    const val cacheRoot = "config/cache"

    /**
     * Serves the request from memory or the file cache while the cached entry is still fresh,
     * otherwise goes to the network and stores the result.
     */
    @JvmStatic
    fun <T> cacheRequest(observable: Observable<T>, cacheModel: CacheModel<T>?): Observable<T> {
        val httpCache = HttpCore.getCacheManager()
        // With a null model the result is fetched and nothing is stored.
        if (cacheModel == null || cacheModel.strategy == CacheStrategy.REFRESH) {
            return fetchFromNetwork(observable, httpCache, cacheModel)
        }
        val cacheKey = cacheModel.cacheKey

        @Suppress("UNCHECKED_CAST")
        val memoryValue = memoryCache[cacheKey] as T?

        if (cacheModel.strategy != CacheStrategy.SKIP_MEMORY && memoryValue != null
                && System.currentTimeMillis() - httpCache.getTime(cacheKey) < cacheModel.cacheTime) {
            // With the default 1,800,000 ms, a value stored 10 minutes (600,000 ms) ago is served
            // here; one stored 40 minutes ago is not.
            return Observable.just(memoryValue)
        }

        val cacheTime = httpCache.getTime(cacheKey)
        // Expired: online fetches; offline with NO_NETWORK_NOT_EXPIRE serves the stale file; any
        // other offline case fails with NetworkErrorException.
        if (System.currentTimeMillis() - cacheTime >= cacheModel.cacheTime) {
            return when {
                NetworkUtils.isConnected(false) -> fetchFromNetwork(observable, httpCache, cacheModel)
                !NetworkUtils.isConnected(false) && cacheModel.strategy == CacheStrategy.NO_NETWORK_NOT_EXPIRE -> loadFromFile(cacheModel)
                else -> Observable.error(NetworkErrorException("no network"))
            }
        }
        // Fresh but absent from memory, or memory skipped: read the file.
        return loadFromFile(cacheModel)
    }

    private fun <T> buildFileCache(cacheModel: CacheModel<T>): FileCache<T> {
        // Files are named from the hashed key; memory uses the key unhashed.
        val cacheKey = HashUtils.hash(cacheModel.cacheKey)
        val builder = FileCache.Builder(HttpCore.getContext(), cacheKey, cacheModel.clazz)
        // A cachePath of "user" gives "config/cache/user"; a blank one gives "config/cache".
        builder.setRelativeDir(FileCache.PathType.Inner,
                StringBuilder(cacheRoot).append(if (cacheModel.cachePath.isNotBlank()) File.separator + cacheModel.cachePath else "").toString())
        if (cacheModel.compress) {
            builder.compress = true
        }
        return builder.build()
    }

    private fun <T> loadFromFile(cacheModel: CacheModel<T>): Observable<T> {
        val memory = buildFileCache(cacheModel).cache
        return memory.doOnNext(MemoryCachePut(cacheModel))
                .doOnError(EmptyErrorConsumer())
    }


    private fun <T> fetchFromNetwork(observable: Observable<T>, store: SharedPrefStore, cacheModel: CacheModel<T>?): Observable<T> {
        return observable.doOnNext(CacheStoreConsumer(cacheModel, store))
                .doOnError(EmptyErrorHandler())
    }


    private class CacheStoreConsumer<T>(private val cacheModel: CacheModel<T>?, private val store: SharedPrefStore) : Consumer<T> {
        override fun accept(t: T?) {
            if (t != null) {
                cacheModel?.let {
                    val key = it.cacheKey
                    memoryCache[key] = t
                    saveCache(it, store, t)
                }
            }
        }

        private fun <T> saveCache(cacheModel: CacheModel<T>, store: SharedPrefStore, value: T?) {
            if (value == null) {
                return
            }
            // The time advances only after a successful write, so a failed write leaves the old
            // age while memory already holds the new value.
            if (buildFileCache(cacheModel).saveCache(value)) {
                store.updateTime(cacheModel.cacheKey)
            }
        }
    }

    private class MemoryCachePut<T>(private val cacheModel: CacheModel<T>) : Consumer<T> {
        override fun accept(t: T) {
            if (t != null) {
                memoryCache[cacheModel.cacheKey] = t
            }
        }
    }


    private class EmptyErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            //ignore
        }
    }

    private class EmptyErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            //ignore
        }
    }


}
