/*
 * Removes every click_id parameter from a URL's query while keeping its scheme, authority, path
 * and fragment. normalizeClickIdUrl parses the input with URI and falls back to URL plus manual
 * decoding when that fails. It then splits the decoded query into pairs, drops the click_id pairs
 * and re-encodes the rest as UTF-8. The two data classes only hold download and notification
 * state.
 */
package com.dordeno.vivashow.downloader

import androidx.annotation.Keep
import java.net.URI
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder

object AdOfferDownloadManager {
    const val CLICK_ID_KEY = "click_id"

    @Keep
    data class AdOfferDownloadInfo(
        val url : String,
    ){
        var isSuccess = false
        var progress = 0
        // 开始下载时间
        var startTimeMillis = 0L
        var savedPath : String? = null
    }

    @Keep
    data class DownloadNotifyItem(
        val url: String,
        val fileName: String
    ){
        var progress = 0
        var status = 0
        var notificationId = -1
    }


    /**
     * 保持 URL 路径不变，去掉 URL 参数中的 `click_id`
     */
    fun normalizeClickIdUrl(input: String): String {
        if (input.isEmpty()) return input
        // Cheap text check before any parsing, so inputs without "click_id=" come back unchanged.
        if (!input.contains("${CLICK_ID_KEY}=")) return input

        var query = ""
        val uri = try {
            URI(input).also { query = it.query ?: "" }
        } catch (e: Exception) {
            // URI rejects some raw characters, so this path decodes the query itself and rebuilds
            // a URI from the text before "?". It gives null, and so returns the input, when there
            // is no query.
            kotlin.runCatching {
                val url = URL(input)
                val decodedQuery = if(url.query.isNullOrEmpty()) "" else URLDecoder.decode(url.query, "UTF-8")
                val fallbackUri = if (decodedQuery.isNotEmpty()){
                    URI(input.substringBefore("?"))
                } else {
                    null
                }
                query = decodedQuery
                fallbackUri
            }.onFailure {
                it.printStackTrace()
            }.getOrNull()
        } ?:return input

        if (query.isEmpty()) return input
        if (!query.contains(CLICK_ID_KEY)) return input

        // Only parts with exactly one "=" survive, so parts like "flag" or "a=b=c" are dropped
        // from the result.
        val queryPairs = query.split("&").mapNotNull {
            val split = it.split("=")
            if (split.size == 2) {
                split[0] to split[1]
            } else {
                // may be error when the param is not encoded
                null
            }
        }.toMutableList()
        queryPairs.removeAll(IsClickIdPairFunction())
        val newQuery = queryPairs.joinToString(separator = "&", transform = EncodeQueryPairFunction())
        val base = URI(uri.scheme, uri.authority, uri.path, null, null).toString()
        return base + "?" + newQuery + (uri.rawFragment?.let { "#$it" } ?: "")
    }

    @JvmStatic
    fun isClickIdPair(pair: Pair<String, String>): Boolean = pair.first == CLICK_ID_KEY

    @JvmStatic
    fun encodeQueryPair(pair: Pair<String, String>): String =
        "${URLEncoder.encode(pair.first, "UTF-8")}=${URLEncoder.encode(pair.second, "UTF-8")}"

}
