/*
 * Gathers device identifiers (hashed Android ID, fingerprint, advertising ID, OAID) with the OS
 * version and device brand and model into a JSON object, and posts it through
 * ReportApi.thirdLinkRecord. A response whose data has a non-empty campaign becomes an
 * AttributionResult handed to MediaSourceManager. init launches fetch, and fetch runs the whole
 * pass on the IO dispatcher. An attributed pass stores key and origin, which reportCurrent later
 * reuses to resend sourceReport. If the request throws, the pass logs the error and calls
 * retryDelayed(2000) instead of producing a result.
 */
package com.dordeno.mobile.platform.mediasource.impl

import android.content.Context
import android.os.Build
import android.text.TextUtils
import userbehavior.MediaSourceUb
import com.google.gson.Gson
import com.dordeno.mobile.platform.mediasource.MediaSourceManager
import com.dordeno.mobile.platform.mediasource.base.BaseMediaSource
import com.dordeno.mobile.platform.mediasource.model.Attribution
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import com.dordeno.mobile.platform.mediasource.model.From
import com.dordeno.mobile.platform.report.api.model.ReportThirdtResponse
import device.info.DeviceIds
import app.dorrezo.sdk.OaidHelper
import fingerprint.Fingerprint
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import org.json.JSONObject
import app.report2.ReportApi
import java.util.concurrent.TimeUnit

class MediaSourceServer(context: Context) : BaseMediaSource(context) {

    val tag = "MediaSourceServer"

    /**
     * Holds the JSON of the last attributed response data; sourceReport returns early while this
     * is empty.
     */
    private var origin: String? = null

    /**
     * Set to "douyin" or "kuaishou" from the response type; left unchanged when the type matches
     * neither constant.
     */
    private var key: String? = null

    /**
     * Compared against data.type; any other type leaves the attribution unset.
     */
    val douyinType = 0
    val kuaishouType = 2

    override fun init() {
        GlobalScope.launch {
            fetch()
        }
    }

    override fun fetch() {
        GlobalScope.launch(Dispatchers.IO) {
            val appContext = context
            val info = JSONObject()
            val contentAndroidId = DeviceIds.getAndroidIdHashed(appContext)
            if (contentAndroidId.isNotEmpty()) {
                info.put("androidId", contentAndroidId)
            }
            val uuid = Fingerprint.getFingerprint(appContext)
            info.put("uuid", uuid)
            val gpid = DeviceIds.getAdvertisingId(appContext)
            if (!gpid.isNullOrEmpty()) {
                info.put("gpid", gpid)
            }
            // The OAID may not be ready yet, so it is polled with retries
            val oaid = try {
                // Returning null from map makes RxJava 2 emit an error, which retry answers by
                // resubscribing, each attempt 50 ms later: 101 attempts give about 5 s before
                // onErrorReturn yields "".
                Single.just(true)
                    .delay(50, TimeUnit.MILLISECONDS)
                    .map {
                        val deviceOaid = OaidHelper.InstanceHolder.INSTANCE.oaid
                        if (TextUtils.isEmpty(deviceOaid)) null else deviceOaid
                    }
                    .retry(100)
                    .onErrorReturn { "" }
                    .await()
            } catch (e: Exception) {
                null
            }
            // After exhausted retries oaid is "", so the key is still put with an empty value; it
            // is null only if await throws.
            if (oaid != null) {
                info.put("oaid", oaid)
            }
            info.put("appSystem", "Android")
            info.put("appSystemVersion", Build.VERSION.RELEASE)
            val model = Build.BRAND + " " + Build.MODEL
            info.put("deviceName", model)

            var reportRtnResult: ReportThirdtResponse? = null
            try {
                reportRtnResult = ReportApi.thirdLinkRecord(info)
                    .doOnEvent { response, _ ->
                        response?.let {
                            Gson().toJson(it)
                        }
                    }
                    .observeOn(Schedulers.io())
                    .await()

            } catch (e: Exception) {
                // This pass ends here, so no attribution is raised on it.
                MediaSourceUb.userSourceOriginalInfo(false, From.Third, e.javaClass.simpleName+"-"+e.message, 0)
                retryDelayed(2000)
                return@launch
            }

            // With null data, origin is null, yet the call below still reports success.
            val data = reportRtnResult?.data
            val origin = data?.let {
                Gson().toJson(it)
            }
            MediaSourceUb.userSourceOriginalInfo(true, From.Third, origin, 0)
            // A non-empty campaign means the install was attributed
            if (data != null && !TextUtils.isEmpty(data.campaign)) {
                val attributionResult = AttributionResult()
                val from = From.Third
                attributionResult.from = from
                attributionResult.deepLinkConfigVO = reportRtnResult?.data?.deepLinkConfigVO
                attributionResult.origin = origin
                // When neither type matches, the result is still delivered with no attribution,
                // and key keeps whatever value it held before.
                when {
                    data.type == douyinType -> {
                        attributionResult.attribution = Attribution.DouYin
                        key = "douyin"
                    }
                    data.type == kuaishouType -> {
                        attributionResult.attribution = Attribution.KuaiShou
                        key = "kuaishou"
                    }
                }
                // Must be stored before sourceReport, which also checks the field and not only its
                // parameter.
                this@MediaSourceServer.origin = origin
                sourceReport(key, origin)
                MediaSourceManager.getInstance().onAttributionResult(attributionResult)
            }
        }
    }

    /**
     * Resends the stored key and origin; does nothing until an attributed pass has run and
     * MediaSourceManager.initStarted is true.
     */
    fun reportCurrent() {
        sourceReport(key, origin)
    }

    private fun sourceReport(key: String?, origin: String?) {
        // Skips the report unless both arguments and the stored origin are non-empty and manager
        // initialisation has started.
        if (key.isNullOrEmpty() || origin.isNullOrEmpty() || TextUtils.isEmpty(this.origin) || !MediaSourceManager.initStarted.get()) return
        GlobalScope.launch {
            val ext = JSONObject().put(key, origin)
            // Each outcome is logged through reportSourceRequest, with the throwable passed only
            // on failure.
            ReportApi.sourceReport(key, origin).subscribe({
                "sourceReport onSuccess reportSourceResponse = " + Gson().toJson(it)
                MediaSourceUb.reportSourceRequest(true, key, origin, null)
            }, {
                MediaSourceUb.reportSourceRequest(false, key, origin, it)
            })
        }
    }

}
