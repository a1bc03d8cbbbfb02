/*
 * Fetches one bid for a full-screen ad and later shows it. load() checks the params, builds an
 * XYAdxRequest sized to the screen and subscribes to AdRequests.requestBid on an IO thread,
 * delivering results on the main thread. A bid with adm markup is bound into the shared adInfo and
 * kept as adxInfo. show() hands both objects and the listener to the XYAdActLauncher singleton,
 * then starts XYAdActivity. Call order matters: show() and isReady both depend on adInfo, which
 * only a successful load fills.
 */
package interstitial

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import ads.model.AdInfo
import ads.request.AdRequests
import com.google.gson.Gson
import com.dordeno.jallarix.ads.xyads.ads.api.XYAdxBidResp
import com.dordeno.jallarix.ads.xyads.ads.api.XYAdxRequest
import com.dordeno.jallarix.ads.xyads.ads.common.AdLogger
import com.dordeno.jallarix.ads.xyads.ads.common.XYAdActLauncher
import com.dordeno.jallarix.ads.xyads.ads.data.CustomEventParams
import com.dordeno.jallarix.ads.xyads.ads.data.XYAdxInfo
import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdActivity
import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdsActState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import listener.AdLoadListener
import listener.AdShownListener
import reactive.AdResponseObserver

/**
 * ADX 插屏：向 /api/rest/adx/rtb/bid 竞价一次，成功后以全屏页（XYAdActivity）展示出价的 adm HTML。
 */
class InterstitialAd(val context: Context) {

    /**
     * One AdInfo is reused for every load; each successful load binds its bid into it again rather
     * than making a new one.
     */
    private val adInfo = AdInfo()
    /**
     * Stays null until a load succeeds; show() passes it to the launcher as it is.
     */
    private var adxInfo: XYAdxInfo? = null

    val isReady: Boolean get() = adInfo.hasPlayableMedia()

    fun load(params: CustomEventParams, listener: AdLoadListener<XYAdxInfo>) {
        val bidFloor = params.bidFloor
        // Same checks as the banner: an exact 0.0 floor or an empty unit id sends no request.
        if (bidFloor == 0.0 || TextUtils.isEmpty(params.adxAdUnitId)) {
            // -999 marks a load rejected before any request is sent; -998 and -997 below mark the
            // later failures.
            listener.onAdLoadFailed(-999, "bidFloor=0 or adx_ad_unit_id is null")
            return
        }
        val request = XYAdxRequest()
        request.adSource = params.adSource
        // A null ad position is sent as "-1".
        request.placement = params.adPosition ?: "-1"
        // The empty fallback only satisfies the type, because the check above has already turned
        // away an empty unit id.
        request.adUnitId = params.adxAdUnitId ?: ""
        request.sspAdUnit = params.sspAdUnitId
        request.bidFloor = bidFloor
        request.uuid = params.uuid
        val metrics = context.resources.displayMetrics
        val extend = XYAdxRequest.AdxRequestExtend()
        extend.w = metrics.widthPixels
        extend.h = metrics.heightPixels
        // Screen size goes as a JSON string, for example {"w":1080,"h":2400} on a 1080x2400
        // display.
        request.extend = Gson().toJson(extend)

        // The request runs on an IO thread and every listener callback below runs on the main
        // thread.
        AdRequests.requestBid(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AdResponseObserver<XYAdxBidResp> {
                override fun onSuccess(resp: XYAdxBidResp) {
                    if (!resp.success) {
                        // A failure reported by the server passes its own code on unchanged.
                        listener.onAdLoadFailed(resp.code, "hasAd=" + resp.hasAd + ",errMsg=" + resp.message + "," + resp.eventTrack)
                        return
                    }
                    // Only the first bid is used; null data and an empty list both end as -997.
                    val bid = resp.data?.firstOrNull()
                    if (bid == null || bid.adm.isEmpty()) {
                        listener.onAdLoadFailed(-997, "code=" + resp.code + ",hasAd=" + resp.hasAd + ",no adm," + resp.eventTrack)
                        return
                    }
                    // Bound before onAdLoaded, so isReady is already true when the listener hears
                    // of the load.
                    adInfo.bindBidResponse(resp, AdInfo.TYPE_ADM_H5)
                    val info = XYAdxInfo()
                    info.adContent = bid.adm
                    info.bidResp = resp
                    adxInfo = info
                    listener.onAdLoaded(info)
                }

                override fun onError(e: Throwable) {
                    AdLogger.log("loadAd adx interstitial onError => e=" + e.javaClass + ",msg=" + e.message)
                    // Network or parse errors; the message may be null.
                    listener.onAdLoadFailed(-998, e.message)
                }

                // The Disposable is not kept, so nothing here disposes the subscription.
                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    /**
     * Shows the loaded bid full screen; does nothing before a successful load.
     */
    fun show(ctx: Context, listener: AdShownListener) {
        // Before a successful load this returns without calling the listener.
        if (!adInfo.hasPlayableMedia()) {
            return
        }
        // The launcher is a singleton, so a later show() replaces the ad and listener set here.
        val launcher = XYAdActLauncher.getInstance()
        launcher.adInfo = adInfo
        launcher.adxInfo = adxInfo
        launcher.listener = listener
        val intent = Intent(ctx, XYAdActivity::class.java)
            .putExtra("intent_state", XYAdsActState.Interstitial.name)
        // Starting an activity from a non-Activity context such as the Application needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (ctx !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        ctx.startActivity(intent)
    }
}
