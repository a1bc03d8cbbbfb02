/*
 * Gets a deferred deep link through the Facebook SDK, or a test-mode URI from settings. When the
 * link's pid query parameter equals "FBad", it stores the query string as referrer, raises an
 * attribution and reports it. init checks that the SDK classes load, then either handles the
 * configured URI directly or initialises the SDK, whose callback fetches the deferred link and
 * passes it to handleDeferredResult. fallback is set on the SDK failure paths and after a match;
 * reportIfFallback uses it to call reportSource later. reportSource sends referrer through
 * ReportApi on a coroutine and forwards any returned deep-link config as a further attribution.
 */
package com.dordeno.mobile.platform.mediasource.impl

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.facebook.FacebookSdk
import com.facebook.applinks.AppLinkData
import com.google.gson.Gson
import com.dordeno.mobile.platform.mediasource.MediaSourceManager
import com.dordeno.mobile.platform.mediasource.model.Attribution
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import com.dordeno.mobile.platform.mediasource.model.From
import com.dordeno.mobile.platform.report.api.model.ReportSourceResponse
import syretix.SyreTixProvider
import io.reactivex.functions.Consumer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.report2.ReportApi
import sharelink.ShareInfo
import org.json.JSONObject
import userbehavior.MediaSourceUb

object MediaSourceFB {
    const val SOURCE_NAME = "facebook"

    /**
     * True once the SDK classes were missing, a step threw, no link data came back, or a referrer
     * was found; reportIfFallback reads it.
     */
    var fallback = false

    /**
     * The query string of the matched link; once it is non-empty, handleDeferredResult ignores
     * further URIs and reportSource has something to send.
     */
    var referrer: String? = null

    @JvmStatic
    private fun fetchDeferredLink(applicationContext: Context) {
        try {
            AppLinkData.fetchDeferredAppLinkData(applicationContext) { data ->
                handleAppLinkData(data)
            }
        } catch (ignore: Throwable) {
            fallback = true
        }
    }

    @JvmStatic
    private fun handleAppLinkData(data: AppLinkData?) {
        // A null result, or a target URI with no query, is logged as "fb data null" and counts as
        // a failure.
        val queryStr = data?.targetUri?.encodedQuery
        if (queryStr == null) {
            MediaSourceUb.userSourceOriginalInfo(false, From.FB, "fb data null", 0)
            fallback = true
            return
        }
        handleDeferredResult(data?.targetUri)
    }

    fun initSdkAndFetch(context: Context) {
        try {
            FacebookSdk.sdkInitialize(context) {
                fetchDeferredLink(context)
            }
        } catch (ignore: Throwable) {
            fallback = true
        }
    }

    fun handleDeferredResult(uri: Uri?) {
        // Every URI seen before the first match notifies the manager and logs its query; after a
        // match this whole block is skipped.
        if (referrer.isNullOrEmpty()) {
            val queryStr = uri?.encodedQuery
            MediaSourceManager.getInstance().notifyEvent(ShareInfo(Attribution.Facebook.mediaSourceType, uri))

            if (!TextUtils.isEmpty(queryStr)) {
                MediaSourceUb.userSourceOriginalInfo(true, From.FB, queryStr, 0)
            } else {
                MediaSourceUb.userSourceOriginalInfo(false, From.FB, "fb no ref", 0)
            }

            val pid = uri?.getQueryParameter("pid")
            val adId = "FBad"
            // Example: for a URI with ?pid=FBad&c=x, referrer becomes "pid=FBad&c=x"; any other
            // pid, or no pid, leaves referrer unset.
            if (TextUtils.equals(adId, pid)) {
                referrer = queryStr
                fallback = true

                val attributionResult = AttributionResult()
                attributionResult.attribution = Attribution.Facebook
                attributionResult.from = From.FB
                attributionResult.origin = referrer
                MediaSourceManager.getInstance().onAttributionResult(attributionResult)

                // If init has not started yet, no report is sent now; fallback is already true, so
                // reportIfFallback can send it later.
                if (MediaSourceManager.initStarted.get()) {
                    reportSource()
                }
            }
        }
    }

    fun init(context: Context) {
        Log.v("XYMediaSource", "MediaSourceFB init")

        try {
            // Reading the class object fails if the SDK classes cannot be loaded; in that case
            // fallback is set and init stops.
            val simpleName = AppLinkData::class.java.simpleName
        } catch (ignore: Throwable) {
            fallback = true
            return
        }

        // 测试模式
        val config = SyreTixProvider.getSetting(context)?.mediaSource
        // In test mode, a non-empty configured link skips the SDK and is handled as if it were the
        // fetched target URI.
        if (config?.facebookDefferDeepLink?.isNotEmpty() == true) {
            handleDeferredResult(Uri.parse(config?.facebookDefferDeepLink))
            return
        }

        initSdkAndFetch(context)
    }

    fun reportIfFallback() {
        if (fallback) {
            reportSource()
        }
    }

    fun reportSource() {
        // Nothing is sent until a matching link has set referrer; there is no init-started or
        // already-reported check here, so each call with a referrer launches a new request.
        if (TextUtils.isEmpty(referrer)) {
            return
        }

        GlobalScope.launch {
           val resultCallback: Consumer<ReportSourceResponse> = Consumer {
               val msg = Gson().toJson(it)
               MediaSourceUb.reportSourceRequest(true, SOURCE_NAME, referrer, null)

               // A returned deep-link config produces a further attribution that carries the
               // referrer and that config.
               val deepLinkConfigVO = it?.data?.deepLinkResponse
               deepLinkConfigVO?.let { it ->
                   val attributionResult = AttributionResult()
                   attributionResult.attribution = Attribution.Facebook
                   attributionResult.from = From.FB
                   attributionResult.origin = referrer
                   attributionResult.deepLinkConfigVO = it
                   MediaSourceManager.getInstance().onAttributionResult(attributionResult)
               }
           }
            val throwableConsumer: Consumer<Throwable> = Consumer {
                MediaSourceUb.reportSourceRequest(false, SOURCE_NAME, referrer, it)
            }

            val request = JSONObject()
            request.put("facebook", referrer ?: "null")
            ReportApi.sourceReport(SOURCE_NAME, referrer).subscribe(resultCallback, throwableConsumer)
        }
    }
}
