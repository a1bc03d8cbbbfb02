/*
 * Sends attribution and app-link click data as an EXPOSURE_APP_LINK_CLICK event. Each entry point
 * fills a string map: QuLink URLs get parsed share parameters, and AppFlyer, link-properties and
 * Firebase data get "from" and "origin". The map goes to exposureReport, which runs on
 * GlobalScope. When MediaSourceManager.enabled is set, it first adds advertising and OAID
 * identifiers. It then flattens the map with buildQueryString and sends it through
 * ReportRequests.sendExpose. The AppFlyer, link-properties and Firebase paths only report when
 * MediaSourceManager's isDebug is true.
 */
package com.dordeno.mobile.platform.mediasource

import android.net.Uri
import android.text.TextUtils
import com.google.gson.Gson
import com.dordeno.mobile.platform.mediasource.link.ShareLinkParams
import com.dordeno.mobile.platform.mediasource.model.From
import com.dordeno.mobile.platform.report.api.model.ExposeRespone
import device.info.DeviceIds
import app.dorrezo.sdk.OaidHelper
import http.core.HttpCore
import io.reactivex.disposables.Disposable
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import io.reactivex.Observer
import io.reactivex.Single
import app.report.api.ReportRequests
import sharelink.ReferrerCodec

object MediaSourceExposureReport {

    const val moduleName = "MediaSourceExposure"
    const val exposureAppLinkClickEvent = "EXPOSURE_APP_LINK_CLICK"

    /**
     * 能力暴露接口 AppLink 点击上报 (QuLink)
     * */
    @JvmStatic
    fun exposureQuLinkReport(url: String) {
        if (TextUtils.isEmpty(url)) return

        // The map is built inside a coroutine, and exposureReport launches another one, so this
        // call returns at once.
        GlobalScope.launch {
            val paramsMap = parseShareParams(url)
            // destApp 取自 url 的路径或域名前缀
            paramsMap["destApp"] = extractSourceFromUrl(url)
            paramsMap["origin"] = url
            try {
                exposureReport(paramsMap)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 上报 Exposure 数据
     * */
    @JvmStatic
    fun exposureReport(paramsMap: HashMap<String, String>) {
        // The QuLink path never reaches this with an empty map, because it always sets "destApp"
        // and "origin".
        if (paramsMap.isEmpty()) return

        GlobalScope.launch {
            // The two lookups run one after another on the IO dispatcher and overwrite any "adid"
            // or "oaid" already in the map.
            if (MediaSourceManager.enabled) {
                // 尝试获取用户的 GoogleAdId 和 OAID
                paramsMap.put("adid", getGoogleAdId())
                paramsMap.put("oaid", getDeviceOaid())
            }
            // For example, {from=AppFlyer, origin="a b"} becomes "from=AppFlyer,origin=a+b", in
            // HashMap iteration order rather than insertion order.
            var flattenParams = buildQueryString(paramsMap)
            try {
                val jsonObject = JSONObject()
                jsonObject.put("eventName", exposureAppLinkClickEvent)
                jsonObject.put("eventDesc", flattenParams)
                // The observer callbacks are empty, so the response and any send error are
                // dropped.
                ReportRequests.sendExpose(jsonObject)
                    .subscribe(object : Observer<ExposeRespone> {
                        override fun onNext(exposeRespone: ExposeRespone) {
                        }

                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onComplete() {

                        }

                        override fun onError(e: Throwable) {

                        }

                    })
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 上报 AppFlyer Exposure 数据
     * */
    @JvmStatic
    fun reportAppFlyerExposure(conversionData: Map<String, Any>?) {
        // Returns without reporting when the data is null or the manager is not in debug mode.
        if (conversionData == null || !MediaSourceManager.getInstance().isDebug) return
        try {
            // 广告channel
            val channel = conversionData["af_status"]?.toString() ?: ""
            // 只上报非自然流量
            if ("Organic".equals(channel, ignoreCase = true)) return
            val paramsMap = hashMapOf<String, String>()
            paramsMap["from"] = From.AppFlyer.toString()
            try {
                // If Gson fails, "origin" is left unset, but the map still holds "from" and is
                // reported.
                paramsMap["origin"] = Gson().toJson(conversionData)
            } catch (e: Exception) {
            }
            exposureReport(paramsMap)
        } catch (e: Throwable) {
        }
    }

    /**
     * 上报 LinkProperties Exposure 数据
     * */
    @JvmStatic
    fun reportLinkPropertiesExposure(linkProperties: JSONObject) {
        if (!MediaSourceManager.getInstance().isDebug) return
        try {
            val paramsMap = hashMapOf<String, String>()
            paramsMap["from"] = From.B.toString()
            paramsMap["origin"] = linkProperties.toString()
            exposureReport(paramsMap)
        } catch (e: Exception) {
        }
    }

    /**
     * 上报 Firebase Exposure 数据
     * */
    @JvmStatic
    fun reportFirebaseExposure(originLink: Uri) {
        if (!MediaSourceManager.getInstance().isDebug) return
        try {
            val paramsMap = hashMapOf<String, String>()
            paramsMap["from"] = From.firebase.toString()
            paramsMap["origin"] = originLink.toString()
            exposureReport(paramsMap)
        } catch (e: Exception) {
        }
    }

    /**
     * Joins URL-encoded (UTF-8) key=value pairs with commas, not "&". A null value is written as
     * the literal text null, and an empty map gives "".
     */
    fun buildQueryString(paramsMap: HashMap<String, String>): String {
        if (paramsMap.isEmpty()) return ""
        var flattenParams = StringBuilder()
        var index = 0
        for (key in paramsMap.keys) {
            try {
                // 使用 URLEncoder 进行编码 ？
                flattenParams.append(URLEncoder.encode(key, "UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            flattenParams.append("=")
            try {
                val value = paramsMap[key]
                if (value != null) {
                    flattenParams.append(URLEncoder.encode(value, "UTF-8"))
                } else {
                    flattenParams.append("null")
                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            // The index check leaves out the comma after the last pair, so {a="1", b="2"} gives
            // "a=1,b=2".
            if (index < paramsMap.size - 1) {
                flattenParams.append(",")
            }
            index++
        }
        return flattenParams.toString()
    }

    private fun parseShareParams(url: String): HashMap<String, String> {
        val paramsMap = hashMapOf<String, String>()
        if (TextUtils.isEmpty(url)) return paramsMap
        try {
            // If parsing throws, the map keeps whatever keys were set before the failure, possibly
            // none.
            val params: ShareLinkParams = ReferrerCodec.parseLink(url)
            paramsMap["mediaSource"] = params.mediaSource
            paramsMap["campaign"] = params.campaign
            paramsMap["adset"] = params.adset
            paramsMap["ad"] = params.ad

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return paramsMap
    }

    /**
     * 目前暂时需要手动解析域名前缀作为 Referrer
     * 路径以 /api/rest/report/ 开头时取 report/ 与 /penetrate 之间的部分，否则取域名第一个 '.' 之前的部分
     * */
    private fun extractSourceFromUrl(url: String): String {
        if (TextUtils.isEmpty(url)) return url
        var uri: Uri? = null
        try {
            uri = Uri.parse(url)
            if (uri?.path?.startsWith("/api/rest/report/") == true) {
                try {
                    val startIndex = url.indexOf("report/") + "report/".length
                    // If "/penetrate" is absent, endIndex is -1, substring throws, and the whole
                    // URL is returned.
                    val endIndex = url.indexOf("/penetrate")
                    return url.substring(startIndex, endIndex)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return url
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return url
        }

        // 默认当做普通 url 提取域名前缀
        try {
            val host = uri?.host!!
            val indexOf = host.indexOf('.')
            return host.substring(0, indexOf)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return url
    }

    private suspend fun getDeviceOaid(): String {
        return withContext(Dispatchers.IO) {
            try {
                // Reads the OAID after a 50 ms delay. An empty OAID becomes the text "null"
                // without a retry. Errors resubscribe up to 100 times, each waiting another 50 ms,
                // and persistent failure yields "".
                Single.just(true)
                    .delay(50, TimeUnit.MILLISECONDS)
                    .map {
                        val oaid = OaidHelper.InstanceHolder.INSTANCE.oaid
                        if (TextUtils.isEmpty(oaid)) "null" else oaid
                    }
                    .retry(100)
                    .onErrorReturn {
                        ""
                    }
                    .await()
            } catch (e: Exception) {
                ""
            }
        }
    }

    private suspend fun getGoogleAdId(): String {
        return withContext(Dispatchers.IO) {
            try {
                // Any exception from the lookup yields the text "null", unlike the OAID path,
                // which yields "" on failure.
                DeviceIds.getAdvertisingId(HttpCore.getContext())
            } catch (e: Exception) {
                "null"
            }
        }
    }

}
