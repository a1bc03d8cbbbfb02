/*
 * Sends a GET to one tracking url once its macros are filled in, through a single OkHttp client
 * that every instance shares and that is built on first use; the outcome is only logged.
 */
package com.dordeno.jallarix.ads.xyads.ads.common

import android.content.Context
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * 上报一条追踪地址（展示、点击、播放结束），异步发出，不关心结果。
 */
class XYAdTrackerMgr(private val url: String) {

    companion object {
        private val client by lazy { OkHttpClient() }
    }

    fun report(context: Context, priceLevel: Int?) {
        // A null or empty url makes buildUrl return null, and then nothing is sent.
        val trackUrl = XYAdUrlParser.buildUrl(url, priceLevel) ?: return
        val request = try {
            // The user agent is the system http.agent property, or the package name when that
            // property is unset.
            Request.Builder().url(trackUrl).header("User-Agent", userAgent(context)).get().build()
        } catch (e: IllegalArgumentException) {
            // Not an http(s) url: nothing to report.
            AdLogger.e("tracker url invalid: $trackUrl")
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                AdLogger.e("report failed: $trackUrl, e=${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                AdLogger.log("report $trackUrl => ${response.code}")
                // The response is closed to release its connection; its body is never read.
                response.close()
            }
        })
    }

    private fun userAgent(context: Context): String {
        return System.getProperty("http.agent") ?: context.packageName
    }
}
