/*
 * Polls a report endpoint for an AppsFlyer push attribution, sending the advertising ID and
 * AppsFlyer UID. Polling ends at a 200 reply, once the manager holds a non-organic attribution, or
 * when a two-minute window from init has closed. init stamps the window start and schedules the
 * first fetch two seconds later, and fetch retries every two seconds through retryDelayed after
 * non-200 replies or errors. Results go to MediaSourceManager.onAttributionResult, and outcomes
 * are logged through MediaSourceUb. Nothing runs unless setEnabled(true) was called before init.
 */
package com.dordeno.mobile.platform.mediasource.impl

import android.content.Context
import io.reactivex.Observer
import com.appsflyer.AppsFlyerLib
import com.google.gson.Gson
import com.dordeno.mobile.platform.mediasource.MediaSourceManager
import com.dordeno.mobile.platform.mediasource.base.BaseMediaSource
import com.dordeno.mobile.platform.mediasource.model.Attribution
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import com.dordeno.mobile.platform.mediasource.model.From
import com.dordeno.mobile.platform.report.api.model.AppsFlyerPushResponse
import appcontext.AppContextHolder
import device.info.DeviceIds
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.report.api.ReportRequests
import userbehavior.MediaSourceUb

class MediaSourceAppsFlyer(context: Context) : BaseMediaSource(context) {

    private var lastInitTime: Long = 0
    /**
     * 120000 ms, measured from lastInitTime.
     */
    private val timeoutMs = 1 * 60 * 2 * 1000

    override fun init() {
        // enabled defaults to false, so this source stays idle until setEnabled(true) has run.
        if (!enabled) return
        lastInitTime = System.currentTimeMillis()
        // Enough retries at 2 s each to outlast the two-minute timeout, which ends them first.
        maxRetry = timeoutMs / 2000
        GlobalScope.launch(Dispatchers.IO) {
            delay(2000)
            fetch()
        }
    }

    override fun fetch() {
        try {
            // Ends polling once any source has produced a non-organic attribution; no further
            // retry is scheduled.
            if (MediaSourceManager.getInstance().getAttribution() != Attribution.ORGANIC) return

            val params = JSONObject()
            params.put("advertisingId", DeviceIds.getAdvertisingId(AppContextHolder.getContext()))
            params.put("appsflyerId", AppsFlyerLib.getInstance().getAppsFlyerUID(AppContextHolder.getContext()))

            ReportRequests.fetchAppsFlyerPush(params).subscribe(object :
                Observer<AppsFlyerPushResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(response: AppsFlyerPushResponse) {
                    if (response.code == 200){
                        val result = AttributionResult()
                        // Without a mediaSource the result keeps its default fields, yet it is
                        // still logged and passed to the manager.
                        if (response.data?.mediaSource != null) {
                            result.attribution = Attribution.fromSourceName(response.data.mediaSource)
                            result.from = From.AFPush
                            result.origin = Gson().toJson(response)
                            result.deepLinkConfigVO = response.data.deepLinkConfigVO
                            result.campaign = response.data.campaign
                            result.adset = response.data.afAdset
                            result.ad = response.data.afAd
                        }
                        MediaSourceUb.userSourceOriginalInfo(true, From.AFPush, Gson().toJson(response), retryCount)
                        MediaSourceManager.getInstance().onAttributionResult(result)
                    } else {
                        // A non-200 reply ends polling only after the window has closed; it is
                        // then logged with success true and the raw response.
                        if (isTimedOut()) {
                            MediaSourceUb.userSourceOriginalInfo(true, From.AFPush, Gson().toJson(response), retryCount)
                        } else {
                            retryDelayed(2000)
                        }
                    }
                }

                override fun onError(throwable: Throwable) {
                    // Errors are logged as failures, with the exception's class name and message,
                    // only after the window has closed; before that they trigger another attempt
                    // two seconds later.
                    if (isTimedOut()){
                        MediaSourceUb.userSourceOriginalInfo(false, From.AFPush, throwable.javaClass.simpleName + "-" + throwable.message, retryCount)
                    } else {
                        retryDelayed(2000)
                    }
                }

                override fun onComplete() {
                }
            })
        } catch (e: Throwable) {
            throw e
        }
    }

    fun getLastInitTime(): Long {
        return lastInitTime
    }

    /**
     * Example: with init at time T, a reply at T+119 s is inside the window and retries, while a
     * reply at T+120 s or later counts as timed out.
     */
    fun isTimedOut(): Boolean {
        return System.currentTimeMillis() - lastInitTime >= timeoutMs
    }

    /**
     * Moving lastInitTime shifts the window that isTimedOut measures.
     */
    fun setLastInitTime(lastInitTime: Long) {
        this.lastInitTime = lastInitTime
    }

    companion object {
        private var enabled = false

        @JvmStatic
        fun isEnabled(): Boolean {
            return enabled
        }

        @JvmStatic
        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }
    }
}
