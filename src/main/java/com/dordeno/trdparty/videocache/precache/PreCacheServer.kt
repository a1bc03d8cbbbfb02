/*
 * Pre-downloads the start of videos through the local proxy so that the proxy caches those bytes
 * before playback. cacheVideo filters a batch and pushes the items into a bounded channel.
 * startCacheListThread runs one consumer loop that takes items, records each URL in pendingInfos
 * and hands it to cacheUrl, which reads a limited number of bytes from the proxy URL and discards
 * them. pendingInfos is shared by these paths: it blocks duplicate in-flight URLs, throttles the
 * consumer and is emptied by clearCache. Queued items are only processed after
 * startCacheListThread has been called.
 */
package com.dordeno.trdparty.videocache.precache

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.dordeno.trdparty.videocache.ProxyCacheServer
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import video.cache.CacheManager

/**
 *
 * 预下载信息管理
 */
class PreCacheServer(
    private val cacheServer: ProxyCacheServer,
    val preCacheConfig: PreCacheConfig
) {
    var preCacheListener: PreCacheListener? = null
    /**
     * Guards startCacheListThread so that it launches at most one consumer loop per instance.
     */
    private var listThreadStarted = false
    /**
     * With capacity threadCount and DROP_OLDEST, send never suspends. With threadCount 3 and five
     * items sent while the consumer waits, the first two are discarded from the buffer.
     */
    private val cacheChannel = Channel<PreCacheItem>(
        preCacheConfig.threadCount,
        BufferOverflow.DROP_OLDEST
    )
    /**
     * Maps each URL to its item while a download for it is about to start or is running. The
     * consumer loop and cacheUrl both write to it, and each removes the entry in its finally
     * block.
     */
    private val pendingInfos = ConcurrentHashMap<String, PreCacheItem>()


    /**
     * 设置指定视频 Url 缓存长度
     * @param info PreCacheItem
     */
    suspend fun cacheUrl(
        info: PreCacheItem
    ) {
        withContext(Dispatchers.IO) {
            if (!preCacheConfig.enabled) {
                return@withContext
            }

            //已存在的缓存跳过
            if (shouldSkipUrl(info.url)) {
                return@withContext
            }
            // Requests go to the proxy address, not the origin, so the proxy stores the bytes as
            // they pass through. A missing or non-http result ends the call before the listener is
            // told anything.
            val proxyUrl = cacheServer.getProxyUrl(info.url)
            if (proxyUrl.isNullOrEmpty()
                || !proxyUrl.startsWith("http")
            ) {
                return@withContext
            }

            try {
                preCacheListener?.onCacheStart(info)
                // The finally block below removes this entry by URL alone, whichever item holds
                // it.
                pendingInfos[info.url] = info

                val clientBuilder = CacheManager.getInstance().newRequestBuilder()
                // A null builder from CacheManager selects the HttpURLConnection path. Otherwise
                // the supplied OkHttp builder is used with the same timeouts and Range header.
                if (clientBuilder == null) {
                    //建立HTTP连接去请求数据(原生api)
                    val connection = FirebasePerfUrlConnection.instrument(
                        URL(proxyUrl).openConnection()
                    ) as HttpURLConnection
                    try {
                    connection.requestMethod = "GET"
                    connection.connectTimeout = 3000
                    connection.readTimeout = 3000
                    // 设置Range
                    connection.setRequestProperty("Range", "bytes=0-")
                    // getHeaderField opens the connection, so the method, timeouts and Range must
                    // be set before this line.
                    val contentRange = connection.getHeaderField("Range")
                    val contentLength = connection.getHeaderField("Content-Length")
                    // A missing Content-Length is passed as -1, and the returned value becomes the
                    // byte limit of the read loop below.
                    val lengthInfo = CacheRangeUtils.calculateRange(
                        contentLength?.toLong() ?: -1, info.preCacheSize
                    )
                    val responseCode = connection.responseCode
                    val inputStream = connection.inputStream
                    val buffer = ByteArray(4096)
                    var bytesRead: Int
                    var totalBytesRead = 0L
                    // Bytes are read and dropped, because only the proxy's copy matters. The limit
                    // is checked after each read, so with a limit of 10000 and full 4096-byte
                    // reads, the counted total reaches 12288 and one more buffer is read before
                    // the loop stops.
                    while (inputStream.read(buffer).also { bytesRead = it } != -1
                        && totalBytesRead < lengthInfo
                    ) {
                        totalBytesRead += bytesRead.toLong()
                    }
                    } finally {
                        // 关闭连接
                        connection.disconnect()
                    }
                } else {
                    //建立HTTP连接去请求数据(OkHttp)
                    clientBuilder.connectTimeout(3000L, TimeUnit.MILLISECONDS)
                    clientBuilder.readTimeout(3000L, TimeUnit.MILLISECONDS)
                    val client = clientBuilder.build()
                    val request = Request.Builder()
                        .url(proxyUrl)
                        .get()
                        .addHeader("Range", "bytes=0-")
                        .build()
                    val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
                    try {
                    val contentLength = response.header("Content-Length")
                    val lengthInfo = CacheRangeUtils.calculateRange(
                        contentLength?.toLong() ?: -1, info.preCacheSize
                    )
                    val inputStream = response.body!!.byteStream()
                    val buffer = ByteArray(4096)
                    var bytesRead: Int
                    var totalBytesRead = 0L
                    while (inputStream.read(buffer).also { bytesRead = it } != -1
                        && totalBytesRead < lengthInfo
                    ) {
                        totalBytesRead += bytesRead.toLong()
                    }
                    } finally {
                        response.close()
                    }
                }
            } catch (e: Exception) {
                // Any failure, including a timeout, is only logged; the finally block still
                // reports the end and frees the URL.
                e.printStackTrace()
            } finally {
                // onCacheEnd follows every onCacheStart, because both sit inside the same try.
                preCacheListener?.onCacheEnd(info)
                pendingInfos.remove(info.url)
            }
        }
    }

    /**
     * 通道插入
     * @param infos List<PreCacheItem>
     */
    fun cacheVideo(infos: List<PreCacheItem>) {
        if (!preCacheConfig.enabled) {
            return
        }

        GlobalScope.launch {
            val addedSourceInfoList: MutableList<PreCacheItem> = ArrayList<PreCacheItem>()
            for (info in infos) {
                // Only in-flight URLs are in pendingInfos, so a URL still waiting in the channel
                // can be sent again. The consumer's putIfAbsent then drops the copy if the first
                // one is running.
                if (pendingInfos.containsKey(info.url) ||
                    shouldSkipUrl(info.url)
                ) {
                    continue
                }
                info.toString()
                cacheChannel.send(info)
                addedSourceInfoList.add(info)
            }
            // Items later discarded by DROP_OLDEST are still listed here, since the list records
            // sends, not downloads.
            val listener = preCacheListener
            if (listener != null && addedSourceInfoList.isNotEmpty()) {
                listener.onCacheAdded(addedSourceInfoList)
            }
        }
    }

    /**
     * 跳过已存在和缓存超出最大值
     * @param url String?
     * @return Boolean
     */
    fun shouldSkipUrl(url: String?): Boolean {
        // A URL is skipped when it is fully cached, or when its partly cached length already
        // exceeds cacheSize. With cacheSize 1000 and 1500 bytes held, it is skipped.
        val cached = cacheServer.isCached(url)
        if (!cached) {
            if (cacheServer.getCachedLength(url) > preCacheConfig.cacheSize) {
                return true
            }
        }
        return cached
    }

    /**
     * channel 缓存线程
     */
    fun startCacheListThread() {
        if (listThreadStarted) {
            return
        }
        listThreadStarted = true
        GlobalScope.launch(Dispatchers.IO) {
            try {
                while (true) {
                    // Polls every 500 ms and takes no new item while more than threadCount URLs
                    // are pending.
                    while (pendingInfos.size > preCacheConfig.threadCount) {
                        delay(500L)
                    }
                    val item = cacheChannel.receive()
                    // The URL is registered before the download starts, so the check above counts
                    // it at once; an item whose URL is already in flight is dropped.
                    if (pendingInfos.putIfAbsent(item.url, item) != null) {
                        continue
                    }
                    // Each download runs as a child coroutine, so the loop returns to waiting at
                    // once. The two-argument remove frees the URL only if this same item still
                    // holds it.
                    async {
                        try {
                            cacheUrl(item)
                        } finally {
                            pendingInfos.remove(item.url, item)
                        }
                    }.start()
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 清理缓存队列
     * @param isAppInBg Boolean
     */
    fun clearCache(isAppInBg: Boolean) {
        val listener = preCacheListener
        // Nothing is cleared when no listener is set. Only the tracking map is emptied: running
        // downloads go on, queued channel items stay, and the throttle in startCacheListThread
        // then sees fewer pending URLs.
        if (preCacheConfig.enabled &&
            listener != null && pendingInfos.isNotEmpty()
        ) {
            listener.onCacheCleared()
            pendingInfos.clear()
        }
    }
}
