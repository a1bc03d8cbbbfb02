/*
 * Builds a HUAWEI attribution by posting device identifiers to the server. The identifiers are the
 * advertising id, a polled OAID, the fingerprint and the Android id. The work runs only when the
 * static enabled flag is true at init time, and it runs on the IO dispatcher. A successful
 * response becomes an AttributionResult for MediaSourceManager, and a failed request is logged and
 * handed to the base class retry().
 */
package com.dordeno.mobile.platform.mediasource.impl

import android.content.Context
import android.text.TextUtils
import app.report2.ReportApi
import com.google.gson.Gson
import com.dordeno.mobile.platform.mediasource.MediaSourceManager
import com.dordeno.mobile.platform.mediasource.base.BaseMediaSource
import com.dordeno.mobile.platform.mediasource.model.Attribution
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import com.dordeno.mobile.platform.mediasource.model.From
import com.dordeno.mobile.platform.report.api.model.ReportSourceResponse
import device.info.DeviceIds
import app.dorrezo.sdk.OaidHelper
import fingerprint.Fingerprint
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import org.json.JSONObject
import userbehavior.MediaSourceUb

internal class MediaSourceHuaWei(context: Context) :
    BaseMediaSource(context) {

    companion object {
        @JvmStatic
        var enabled = false
    }


    override fun init() {
        if (enabled) {
            fetch()
        }
    }

    override fun fetch() {
        GlobalScope.launch(Dispatchers.IO) {
            val json = JSONObject()
            val gaid = DeviceIds.getAdvertisingId(context)
            // The gaid key is added only when an advertising id is available.
            if (!TextUtils.isEmpty(gaid)) {
                json.put("gaid", gaid)
            }
            // Each attempt waits 50 ms, with up to 101 attempts, so at least about 5 s before
            // giving up. Exhausted retries yield "", while another exception yields null, and
            // putting null removes the oaid key.
            val oaid = try {
                // a null oaid fails the map and triggers a retry
                Single.just(true).delay(50, TimeUnit.MILLISECONDS)
                    .map { aBoolean ->
                        val deviceOaid = OaidHelper.InstanceHolder.INSTANCE.oaid
                        if (TextUtils.isEmpty(deviceOaid)) null else deviceOaid
                    }.retry(100)
                    .onErrorReturn { throwable -> "" }.await()
            } catch (e: Exception) {
                null
            }
            json.put("oaid", oaid)
            json.put("uuid", Fingerprint.getFingerprint(context))
            json.put("androidId", DeviceIds.getAndroidId(context))
            // The observer's callbacks come from ReportApi's Single, not from this coroutine.
            ReportApi.reportJson(json).subscribe(object : SingleObserver<ReportSourceResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(reportSourceResponse: ReportSourceResponse) {
                    val info = AttributionResult().apply {
                        from = From.HUAWEI
                        attribution = Attribution.HUAWEI
                    }
                    // A null data field is logged as the text "null", and the result then carries
                    // no deep link config or origin.
                    val dataJson =
                        if (reportSourceResponse.data == null) "null" else Gson().toJson(
                            reportSourceResponse.data
                        )
                    if (reportSourceResponse.data != null) {
                        info.deepLinkConfigVO = reportSourceResponse.data.deepLinkResponse
                        info.origin = dataJson
                    }
                    MediaSourceUb.userSourceOriginalInfo(true, From.HUAWEI, dataJson, 0);
                    MediaSourceManager.getInstance().onAttributionResult(info)
                }

                override fun onError(e: Throwable) {
                    MediaSourceUb.userSourceOriginalInfo(false, From.HUAWEI, e.javaClass.simpleName + "-" + e.message, 0);
                    // Only request failures call retry(); a successful response with null data
                    // still counts as an attribution.
                    retry()
                }
            })
        }
    }
}
