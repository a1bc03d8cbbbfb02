/*
 * Fetches the Play install referrer once, keeps the URL-decoded result in the shared referrer
 * field, and turns it into share attribution. A remote setting's gpRefer value, when non-empty,
 * replaces the Play value. After storing the referrer, the code notifies MediaSourceManager, logs
 * through MediaSourceUb, then calls reportShareAttribution, which calls reportSource. reportSource
 * sends the referrer to the server only after MediaSourceManager.initStarted is true. If the
 * referrer library can't be loaded, reportShareAttribution runs on whatever referrer already
 * holds.
 */
package com.dordeno.mobile.platform.mediasource.impl

import android.content.Context
import android.os.RemoteException
import android.text.TextUtils
import app.report2.ReportApi
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.gson.Gson
import com.dordeno.mobile.platform.mediasource.MediaSourceManager
import com.dordeno.mobile.platform.mediasource.model.Attribution
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import com.dordeno.mobile.platform.mediasource.model.From
import com.dordeno.mobile.platform.report.api.model.DeepLinkConfigVO
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import sharelink.ReferrerCodec
import sharelink.ShareInfo
import userbehavior.MediaSourceUb
import syretix.SyreTixProvider

internal object MediaSourceGPReferer {
    /**
     * Null until a referrer is decoded; reportShareAttribution and reportSource both read it, so
     * it must be set before they run.
     */
    var referrer: String? = null
    /**
     * Used both as the report type passed to ReportApi.sourceReport and as the key of the logged
     * value.
     */
    const val gpReferKey = "gpRefer"

    @JvmStatic
    fun requestInstallReferrer(context: Context?) {
        try {
            // Touching the class forces it to load, so a missing referrer library throws here and
            // is caught by the Throwable handler below.
            val simpleName = InstallReferrerClient::class.java.simpleName
        } catch (e: Throwable) {
            // Install referrer library not available: fall back to the stored referrer
            reportShareAttribution()
            return
        }
        try {
            val referrerClient = InstallReferrerClient.newBuilder(context).build()
            // The listener runs asynchronously, so referrer is set some time after this method
            // returns.
            referrerClient.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> try {
                            val response = referrerClient.installReferrer
                            // An empty referrer leaves referrer unchanged and sends no
                            // attribution. The connection is closed here because the return skips
                            // the close after the when.
                            if (TextUtils.isEmpty(response.installReferrer)) {
                                if (referrerClient.isReady) {
                                    referrerClient.endConnection()
                                }
                                return
                            }

                            var dyRefer: String? = null
                            // A non-empty mediaSource.gpRefer in the settings overrides the Play
                            // value, whatever the Play value is.
                            val settingModel = SyreTixProvider.getSetting(context)
                            if (settingModel != null && settingModel.mediaSource != null) {
                                dyRefer = settingModel.mediaSource.gpRefer
                            }
                            // Both branches URL-decode as UTF-8, so "a%3Db" becomes "a=b". A
                            // malformed escape throws IllegalArgumentException, which is caught
                            // below.
                            referrer = if (TextUtils.isEmpty(dyRefer)) {
                                URLDecoder.decode(response.installReferrer, "utf-8")
                            } else {
                                // This branch is reached only when dyRefer is non-empty, which
                                // requires settingModel and its mediaSource to be non-null.
                                URLDecoder.decode(settingModel!!.mediaSource.gpRefer, "utf-8")
                            }

                            val info = ShareInfo(Attribution.Share.mediaSourceType, referrer)

                            MediaSourceManager.getInstance().notifyEvent(info)

                            // The successful raw referrer is logged before attribution is
                            // attempted.
                            MediaSourceUb.userSourceOriginalInfo(true, From.GPRefer, referrer, 0);
                            reportShareAttribution()

                        } catch (e: RemoteException) {
                            // On any of these three exceptions, referrer keeps its previous value
                            // and no attribution or report is sent. Only the exception class and
                            // message are logged.
                            MediaSourceUb.userSourceOriginalInfo(false, From.GPRefer, e.javaClass.simpleName + "-" + e.message, 0);
                        } catch (e: UnsupportedEncodingException) {
                            MediaSourceUb.userSourceOriginalInfo(false, From.GPRefer, e.javaClass.simpleName + "-" + e.message, 0);
                        } catch (e: IllegalArgumentException) {
                            MediaSourceUb.userSourceOriginalInfo(false, From.GPRefer, e.javaClass.simpleName + "-" + e.message, 0);
                        }

                        // Non-OK codes only log a reason. DEVELOPER_ERROR and unknown codes share
                        // the same text.
                        InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                            MediaSourceUb.userSourceOriginalInfo(false, From.GPRefer, "not supported", 0);
                        }
                        InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                            MediaSourceUb.userSourceOriginalInfo(false, From.GPRefer, "service unavailable", 0);
                        }
                        InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR -> {
                            MediaSourceUb.userSourceOriginalInfo(false, From.GPRefer, "unknow", 0);
                        }
                        else -> {
                            MediaSourceUb.userSourceOriginalInfo(false, From.GPRefer, "unknow", 0);
                        }
                    }
                    // Closes the connection after every handled response code.
                    if (referrerClient.isReady) {
                        referrerClient.endConnection()
                    }
                }

                // A disconnect is ignored, and no reconnect is attempted.
                override fun onInstallReferrerServiceDisconnected() {

                }
            })
        } catch (e: Throwable) {
            // Covers failures from building the client or starting the connection.
            MediaSourceUb.userSourceOriginalInfo(false, From.GPRefer, e.javaClass.simpleName + "," + e.message, 0);
        }
    }

    /**
     * share归因回调
     */
    fun reportShareAttribution() {
        // referrer may still be null when this is reached through the missing-library fallback.
        val shareLink = ReferrerCodec.parseReferrer(referrer)
        // Only share-model referrers produce a report and an attribution result; any other
        // referrer does nothing.
        if (shareLink.isShareModel) {
            reportSource()
            var todocode: String? = null
            var todocontent: String? = null
            // extra is expected to be a JSON object. optString gives "" for missing keys.
            // Malformed JSON leaves both codes null, but the raw extra is still passed on.
            if (!TextUtils.isEmpty(shareLink.extra)) {
                try {
                    val jsonObject = JSONObject(shareLink.extra)
                    todocode = jsonObject.optString("todocode")
                    todocontent = jsonObject.optString("todocontent")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            val deepLinkConfigVO = DeepLinkConfigVO().apply {
                this.todocode = todocode
                this.todocontent = todocontent
                this.extra = shareLink.extra
            }

            val info = AttributionResult().apply {
                attribution = Attribution.Share
                campaign = shareLink.campaign
                adset = shareLink.adset
                ad = shareLink.ad
                this.deepLinkConfigVO = deepLinkConfigVO
                from = From.GPRefer
                origin = referrer
            }

            MediaSourceManager.getInstance().onAttributionResult(info)
        }
    }

    /**
     * Repeats reportSource, so a report skipped because initStarted was false can be sent later.
     */
    fun flushSourceReport() {
        reportSource()
    }

    fun reportSource() {
        val curReferrer: String? = referrer
        // Null or empty referrers are never reported.
        if (curReferrer.isNullOrEmpty() || TextUtils.isEmpty(referrer)) {
            return
        }
        // Until MediaSourceManager has started init, the report is dropped rather than queued.
        if (!MediaSourceManager.initStarted.get()) {
            return
        }
        GlobalScope.launch {
            // referrer is read again inside the coroutine, so the value sent is whatever the field
            // holds when the coroutine runs.
            val origin = referrer
            val contentJsonStr = JSONObject().apply { put(gpReferKey, origin ?: "null") }
            // Success and failure are both logged with the same key and origin; neither result is
            // retried here.
            ReportApi.sourceReport(gpReferKey, origin)
                .subscribe({ reportSourceResponse ->
                    "sourceReport onSuccess reportSourceResponse = ${Gson().toJson(reportSourceResponse)}"
                    MediaSourceUb.reportSourceRequest(true, gpReferKey, origin, null)
                }, { throwable ->
                    MediaSourceUb.reportSourceRequest(false, gpReferKey, origin, throwable)
                })
        }
    }
}
