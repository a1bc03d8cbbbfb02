/*
 * Asks the server for UAC attribution on an IO coroutine. createRequestJson builds the request
 * body from the app and OS versions, a microsecond timestamp, the locale, device and build, the
 * advertising id and the ad-tracking flag, and ReportRequests.sendUac sends it. A 200 response
 * with a campaign name becomes an AttributionResult for MediaSourceManager. Transport errors are
 * logged and then call retry() from the base class. init simply starts fetch.
 */
package com.dordeno.mobile.platform.mediasource.impl

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.report.api.ReportRequests
import com.google.gson.Gson
import com.dordeno.mobile.platform.mediasource.MediaSourceManager
import com.dordeno.mobile.platform.mediasource.base.BaseMediaSource
import com.dordeno.mobile.platform.mediasource.model.Attribution
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import com.dordeno.mobile.platform.mediasource.model.From
import com.dordeno.mobile.platform.report.api.model.ReportUACResponse
import device.info.DeviceIds
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import io.reactivex.Observer
import userbehavior.MediaSourceUb
import java.util.Locale

class MediaSourceUAC(context: Context) : BaseMediaSource(context) {
    override fun init() {
        fetch()
    }

    override fun fetch() {
        GlobalScope.launch(Dispatchers.IO) {
            // 子线程
            val json = createRequestJson(context)
            // Null only when no advertising id is available. That case is logged once and, unlike
            // onError, does not call retry().
            if (json == null) {
                MediaSourceUb.userSourceOriginalInfo(false, From.UAC, "request is null", 0)
                return@launch
            }
            ReportRequests.sendUac(json).subscribe(object :
                Observer<ReportUACResponse> {
                override fun onNext(response: ReportUACResponse) {
                    // A non-200 code is logged and dropped without a retry.
                    if (response.code != 200) {
                        MediaSourceUb.userSourceOriginalInfo(false, From.UAC, response.message, 0)
                        return
                    }
                    // A 200 response with no campaign name is dropped without any log entry.
                    if (response.data?.adEvent?.campaignName == null) return
                    // origin is the whole data object serialized by Gson, so it includes the deep
                    // link config as well as the ad event.
                    val origin = Gson().toJson(response.data)
                    val result = AttributionResult()
                    result.attribution = Attribution.UAC
                    result.campaign = response.data.adEvent.campaignName
                    result.deepLinkConfigVO = response.data.deepLinkConfigVO
                    result.from = From.UAC
                    result.origin = origin
                    MediaSourceUb.userSourceOriginalInfo(true, From.UAC, origin, 0)
                    MediaSourceManager.getInstance().onAttributionResult(result)
                }

                override fun onError(e: Throwable) {
                    MediaSourceUb.userSourceOriginalInfo(
                        false,
                        From.UAC,
                        "${e.javaClass.simpleName}-${e.message}",
                        0
                    )
                    // Only errors raised through the observable reach this retry path.
                    retry()
                }

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

            })
        }
    }

    private fun createRequestJson(context: Context): JSONObject? {
        val packageManager = context.packageManager
        val packageInfo = packageManager.getPackageInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        val appVersion = packageInfo.versionName
        val osVersion = Build.VERSION.RELEASE
        val timestamp = buildTimestamp()
        // The microsecond timestamp is written as seconds, a dot and its last six digits. For
        // 1700000000123456 that gives "1700000000.123456"; substring keeps leading zeros, so a
        // value ending 000042 gives ".000042".
        val builder = StringBuilder()
            .append(timestamp / 1_000_000)
            .append('.')
            .append(
                timestamp
                    .toString()
                    .substring(timestamp.toString().length - 6, timestamp.toString().length)
            )
        val timestampStr = builder.toString()
        // With no advertising id the whole request is skipped by returning null.
        val revoId = DeviceIds.getAdvertisingId(context) ?: return null
        val json = JSONObject()
        json.put(OS_VERSION_KEY, osVersion)
        // The sdkVersion key is filled with the app's versionName, the same value as appVersion.
        json.put(SDK_VERSION_KEY, appVersion)
        json.put(TIMESTAMP_KEY, timestampStr)
        json.put(APP_VERSION_KEY, appVersion)
        json.put(LOCALE_KEY, Locale.getDefault().country)
        json.put(DEVICE_KEY, Build.MODEL)
        json.put(BUILD_KEY, "Build/" + Build.ID)
        json.put(RDID_KEY, revoId)
        // Sent as 1 when ad tracking is limited, else 0.
        json.put(LAT_KEY, if (DeviceIds.isAdTrackingLimited(context)) 1 else 0)
        return json
    }

    private fun buildTimestamp(): Long {
        val millisStamp = System.currentTimeMillis()
        val nanoStamp = System.nanoTime()
        // Millis times 1000, plus the sub-millisecond remainder of nanoTime in microseconds (0 to
        // 999). For millis 1700000000123 and nanoTime ending 456789012, the remainder 789012 gives
        // 789 and the result 1700000000123789. Those last three digits come from nanoTime, not
        // from the wall clock.
        return millisStamp * 1000 + (nanoStamp - (nanoStamp / 1000000) * 1000000) / 1000
    }

    companion object {
        private const val LAT_KEY = "lat"
        private const val RDID_KEY = "rdid"
        private const val APP_VERSION_KEY = "appVersion"
        private const val OS_VERSION_KEY = "osVersion"
        private const val SDK_VERSION_KEY = "sdkVersion"
        private const val TIMESTAMP_KEY = "timestamp"
        private const val LOCALE_KEY = "locale"
        private const val DEVICE_KEY = "device"
        private const val BUILD_KEY = "build"

    }


}
