/*
 * Runs a small HTTP server on the loopback interface that sits between a video player and remote
 * urls. getProxyUrl hands out either a file uri for a finished cache file or a loopback address
 * carrying the url-encoded original. acceptLoop takes connections on a pool thread; serve parses
 * the request line and any Range header, then either replays the cache file through respond or
 * streams from the network through fetch. Cache and temp files are named by the MD5 hex of the
 * url, so getProxyUrl, getCachedLength, serve and fetch agree on where a url lives. Listeners
 * keyed by url receive download percentages.
 */
package com.dordeno.trdparty.videocache

import android.content.Context
import android.net.Uri
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Local caching proxy for videos. getProxyUrl points a player (or the pre-cache) at this server on
 * the loopback interface; the server fetches the original url once, writes it to the cache
 * directory while it streams it, and serves later requests from the file. A fully cached url is
 * returned as a file uri.
 */
class ProxyCacheServer(context: Context) {
    private val cacheDir = cacheDir(context)
    /**
     * Port 0 lets the system pick a free port, at most 8 connections may wait to be accepted, and
     * binding to loopback makes the server reachable only from this device.
     */
    private val serverSocket = ServerSocket(0, 8, InetAddress.getLoopbackAddress())
    private val port = serverSocket.localPort
    /**
     * The accept loop holds one thread for the server's life and each connection runs on its own
     * thread, so a slow download does not hold up other requests.
     */
    private val pool: ExecutorService = Executors.newCachedThreadPool()
    /**
     * Copy-on-write sets let notifyListeners iterate on a download thread while listeners are
     * registered or unregistered from elsewhere.
     */
    private val listeners = ConcurrentHashMap<String, CopyOnWriteArraySet<CacheListener2>>()
    /**
     * Urls whose temp file is being written; add returns false for a second request on the same
     * url, which is how fetch decides whether to write the cache.
     */
    private val downloading: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * Written by shutdown on the caller's thread and read by the accept loop on a pool thread.
     */
    @Volatile
    private var running = true

    init {
        // The accept loop starts in the constructor, so the server answers as soon as the object
        // exists.
        pool.execute { acceptLoop() }
    }

    fun getProxyUrl(url: String): String {
        // A finished file is checked first, so a completed download skips the server, even after
        // shutdown.
        val file = cacheFile(url)
        if (file.exists()) {
            return Uri.fromFile(file).toString()
        }
        if (!running) {
            // After shutdown the player is sent straight to the network.
            return url
        }
        return "http://" + serverSocket.inetAddress.hostAddress + ":" + port + "/" +
                URLEncoder.encode(url, "UTF-8")
    }

    fun isCached(url: String?): Boolean {
        return url != null && cacheFile(url).exists()
    }

    /**
     * Bytes of the url on disk: the whole file once complete, the part written so far while it
     * downloads, 0 otherwise.
     */
    fun getCachedLength(url: String?): Long {
        if (url == null) return 0L
        val file = cacheFile(url)
        if (file.exists()) return file.length()
        // File.length() is 0 for a missing file, so a url never requested gives 0 here.
        return tempFile(url).length()
    }

    fun registerCacheListener(cacheListener: CacheListener2, url: String) {
        // Several listeners may watch one url; adding the same listener twice keeps one entry.
        listeners.getOrPut(url) { CopyOnWriteArraySet() }.add(cacheListener)
    }

    fun unregisterCacheListener(cacheListener: CacheListener2, url: String) {
        listeners[url]?.remove(cacheListener)
    }

    fun shutdown() {
        running = false
        // Closing the socket makes the blocked accept throw, which ends acceptLoop; runCatching
        // keeps a close failure from skipping the pool shutdown.
        runCatching { serverSocket.close() }
        pool.shutdownNow()
    }

    private fun acceptLoop() {
        while (running) {
            val socket = try {
                serverSocket.accept()
            } catch (e: Exception) {
                // Any accept failure, including the close done by shutdown, ends the loop for
                // good.
                break
            }
            pool.execute { serve(socket) }
        }
    }

    private fun serve(socket: Socket) {
        // use closes the connection after the response or after an error.
        socket.use {
            try {
                val input = BufferedInputStream(it.getInputStream())
                // A connection closed before any byte gets no response.
                val requestLine = readLine(input) ?: return
                var offset = 0L
                while (true) {
                    val header = readLine(input) ?: break
                    if (header.isEmpty()) break
                    if (header.startsWith("Range:", ignoreCase = true)) {
                        // "Range: bytes=1000-" and "bytes=1000-1999" both give offset 1000, the
                        // end is ignored; an unparsable value gives 0. The loop stops at the blank
                        // line ending the headers.
                        offset = header.substringAfter("bytes=").substringBefore('-').trim().toLongOrNull() ?: 0L
                    }
                }
                // From "GET /<encoded> HTTP/1.1" the second token is the path; without one the
                // request is dropped.
                val path = requestLine.split(' ').getOrNull(1)?.removePrefix("/") ?: return
                val url = URLDecoder.decode(path, "UTF-8")
                val out = it.getOutputStream()
                val file = cacheFile(url)
                if (file.exists()) {
                    FileInputStream(file).use { data -> respond(out, data, file.length(), offset) }
                } else {
                    fetch(url, out, offset)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Streams the original url to the client from offset on. The first request for a url also
     * writes it to a temporary file, which becomes the cache file once complete; a request made
     * meanwhile is passed through without writing.
     */
    private fun fetch(url: String, out: OutputStream, offset: Long) {
        // The upstream request carries no Range header, so the body always starts at byte 0 and
        // the client's offset is cut out of it below.
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 10000
        connection.readTimeout = 10000
        try {
            // -1 when the server sends no length; then no percentages are reported, no bytes are
            // skipped and the download counts as complete whenever the stream ends.
            val total = connection.contentLengthLong
            val contentType = connection.contentType
            val writeCache = downloading.add(url)
            val temp = tempFile(url)
            try {
                connection.inputStream.use { data ->
                    writeHeaders(out, total, offset, contentType)
                    // FileOutputStream truncates, so a temp file left by an earlier broken
                    // download starts over.
                    val cache = if (writeCache) FileOutputStream(temp) else null
                    try {
                        val buffer = ByteArray(8192)
                        var position = 0L
                        var lastPercent = -1
                        while (true) {
                            val read = data.read(buffer)
                            if (read == -1) break
                            cache?.write(buffer, 0, read)
                            // Bytes of this buffer that lie before offset. With offset 10000,
                            // position 8192 and read 8192: 10000 - 8192 = 1808, so bytes 1808 to
                            // 8191 go to the client; past the offset the value is negative and
                            // coerces to 0.
                            val start = (if (total > 0) offset - position else 0L).coerceIn(0L, read.toLong()).toInt()
                            if (start < read) {
                                out.write(buffer, start, read - start)
                            }
                            position += read
                            if (cache != null && total > 0) {
                                // 4,000,000 of 10,000,000 bytes gives 40; listeners get the temp
                                // file and are called only when the whole percent changes.
                                val percent = (position * 100 / total).toInt()
                                if (percent != lastPercent) {
                                    lastPercent = percent
                                    notifyListeners(temp, url, percent)
                                }
                            }
                        }
                        out.flush()
                        cache?.close()
                        // Renamed only when the stream ended at the announced length, so a short
                        // download is not taken for a complete one.
                        if (cache != null && (total <= 0 || position == total)) {
                            val file = cacheFile(url)
                            temp.renameTo(file)
                            notifyListeners(file, url, 100)
                        }
                    } finally {
                        // Also closes the file when the loop throws, such as when the client
                        // disconnects.
                        cache?.close()
                    }
                }
            } finally {
                if (writeCache) {
                    // Frees the url so a later request may write the cache again.
                    downloading.remove(url)
                }
            }
        } finally {
            connection.disconnect()
        }
    }

    private fun respond(out: OutputStream, data: InputStream, total: Long, offset: Long) {
        // Headers use the full file length; the skip then drops the bytes before the requested
        // offset.
        writeHeaders(out, total, offset, null)
        data.skip(offset)
        data.copyTo(out)
        out.flush()
    }

    private fun writeHeaders(out: OutputStream, total: Long, offset: Long, contentType: String?) {
        // 206 only with a known total; total 1000 and offset 400 give Content-Length 600 and
        // "Content-Range: bytes 400-999/1000".
        val partial = offset > 0 && total > 0
        val headers = StringBuilder()
        headers.append(if (partial) "HTTP/1.1 206 PARTIAL CONTENT\r\n" else "HTTP/1.1 200 OK\r\n")
        headers.append("Accept-Ranges: bytes\r\n")
        if (total > 0) {
            headers.append("Content-Length: ").append(total - (if (partial) offset else 0)).append("\r\n")
        }
        if (partial) {
            headers.append("Content-Range: bytes ").append(offset).append('-').append(total - 1)
                .append('/').append(total).append("\r\n")
        }
        // Responses from the cache file pass null, so they are always labelled video/mp4.
        headers.append("Content-Type: ").append(contentType ?: "video/mp4").append("\r\n\r\n")
        out.write(headers.toString().toByteArray())
    }

    private fun notifyListeners(file: File, url: String, percent: Int) {
        listeners[url]?.forEach { it.onCacheAvailable(file, url, percent) }
    }

    /**
     * Reads byte by byte, so the BufferedInputStream in serve saves a system read per byte; each
     * byte becomes one char and a trailing CR is dropped. At end of stream a partial line is still
     * returned, an empty one gives null.
     */
    private fun readLine(input: InputStream): String? {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c == -1) return if (line.isEmpty()) null else line.toString()
            if (c == '\n'.code) return line.toString().trimEnd('\r')
            line.append(c.toChar())
        }
    }

    /**
     * 16 digest bytes give 32 hex characters; the temp file adds ".download", and CacheCleanWorker
     * prunes both kinds by age.
     */
    private fun cacheFile(url: String): File = File(cacheDir, md5(url))

    private fun tempFile(url: String): File = File(cacheDir, md5(url) + ".download")

    private fun md5(url: String): String {
        return MessageDigest.getInstance("MD5").digest(url.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    companion object {
        /**
         * The cache directory, created on first use; CacheCleanWorker prunes it.
         */
        fun cacheDir(context: Context): File {
            // mkdirs is repeated on each call and does nothing once the directory exists.
            return File(context.cacheDir, "video-cache").apply { mkdirs() }
        }
    }
}
