/*
 * Requests one banner bid from the ad exchange and puts the result into a single shared adInfo,
 * which a lazily built banner view displays. loadAd checks its params and builds an XYAdxRequest
 * whose extend field carries the current size as JSON. It runs AdRequests.requestBid on the io
 * scheduler and hands the result to AdxBidCallback on the main thread. The callback checks the
 * response, binds it into adInfo, notifies the load listener and then the shown listener, and
 * re-binds any view that already exists. setSize and setListener only take effect when loadAd or
 * view creation later reads those values.
 */
package com.dordeno.jallarix.ads.xyads.ads.banner

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dordeno.jallarix.ads.xyads.ads.api.XYAdxBidResp
import com.dordeno.jallarix.ads.xyads.ads.api.XYAdxRequest
import com.dordeno.jallarix.ads.xyads.ads.common.AdLogger
import com.dordeno.jallarix.ads.xyads.ads.common.AdRevenueMapper
import com.dordeno.jallarix.ads.xyads.ads.data.CustomEventParams
import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdBaseView
import io.reactivex.disposables.Disposable
import listener.AdLoadListener
import listener.AdShownListener
import ads.model.AdInfo
import reactive.AdResponseObserver
import ads.request.AdRequests
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class AdxBannerLoader (val context: Context) {

    private var adInfo: AdInfo = AdInfo()
    /**
     * Starts true. It is then overwritten on each impression change and stays true only while the
     * view reports FULL and visible.
     */
    var impressed = true
    private var bannerView: XYAdBannerView? = null
    private var adListener: AdShownListener? = null
    /**
     * Defaults to 320x50. It is read when loadAd builds the request and when the view is first
     * created, so later changes do not resize a view that already exists.
     */
    var width : Int = 320
    var height : Int = 50

    fun getOrCreateBannerView(): View? {
        // Stays null until a bid with playable media has been bound, which means it should be
        // called after a successful load.
        if (!adInfo.hasPlayableMedia()) {
            return null
        }

        // The view is built once. Later loads update it through reset and setAdInfo in
        // AdxBidCallback.
        if (bannerView == null) {
            bannerView = XYAdBannerView(context)
            bannerView?.setLifecycleListener(object : ImpressionListener {
                override fun onImpressionStateChanged(
                    impressionState: XYAdBaseView.ImpressionState,
                    visible: Boolean
                ) {
                    impressed =
                        impressionState == XYAdBaseView.ImpressionState.FULL && visible
                }
            })
            bannerView?.setWidthAndHeight(width, height)
            // Binds whatever adListener is set now. A later setListener reaches the view only when
            // the next successful load calls setAdInfo again.
            bannerView?.setAdInfo(adInfo, null, adListener)
        }

        return bannerView
    }

    fun loadAd(params: CustomEventParams, listener: AdLoadListener<AdInfo>){
        val bidFloor = params.bidFloor
        // Nothing is sent if the floor is exactly 0.0 or the unit id is null or empty. For
        // example, bidFloor 0.0 with a valid unit id still fails with -999.
        if (bidFloor == 0.0 || TextUtils.isEmpty(params.adxAdUnitId)) {
            listener.onAdLoadFailed(-999, "bidFloor=0 or adx_ad_unit_id is null")
            return
        }

        val request = XYAdxRequest()
        request.adSource = params.adSource
        request.placement = params.adPosition ?: "-1"
        request.adUnitId = params.adxAdUnitId ?: ""
        request.sspAdUnit = params.sspAdUnitId
        request.bidFloor = bidFloor
        request.uuid = params.uuid

        val extend = XYAdxRequest.AdxRequestExtend()
        extend.h = height
        extend.w = width
        // The size is sent as a JSON string, holding h=50 and w=320 with the defaults.
        val extendJson = Gson().toJson(extend)
        request.extend = extendJson

        // Because results are observed on the main thread, the callback's view updates run on the
        // UI thread.
        AdRequests.requestBid(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AdxBidCallback(listener, this))
    }

    fun setListener(listener: AdShownListener) {
        adListener = listener
    }

    private class AdxBidCallback(private val listener: AdLoadListener<AdInfo>, private val loader: AdxBannerLoader) : AdResponseObserver<XYAdxBidResp> {
        override fun onSuccess(xyAdxBidResp: XYAdxBidResp) {
            // The failure codes are: the server's own code when success is false, -997 for missing
            // data or an empty adm, and -998 for a thrown error.
            if (!xyAdxBidResp.success) {
                listener.onAdLoadFailed(xyAdxBidResp.code, "hasAd=" + xyAdxBidResp.hasAd
                    + ",errMsg=" + xyAdxBidResp.message + "," + xyAdxBidResp.eventTrack + ",data=" + (if (xyAdxBidResp.data != null) GsonBuilder().create().toJson(xyAdxBidResp.data) else "data is null"))
                return
            }

            if (!(xyAdxBidResp.data.isNullOrEmpty())) {
                // Only the first entry's adm is checked here.
                if (xyAdxBidResp.data!![0].adm.isEmpty()) {
                    listener.onAdLoadFailed(-997,
                        "code=" + xyAdxBidResp.code + ",hasAd=" + xyAdxBidResp.hasAd
                            + ",xyAdxBidResp.data!![0].adm.isEmpty()," + xyAdxBidResp.eventTrack + ",data="
                            + (if (xyAdxBidResp.data != null) GsonBuilder().create().toJson(xyAdxBidResp.data) else "data is null")
                    )
                    return
                }

            } else {
                listener.onAdLoadFailed(-997,
                    "code=" + xyAdxBidResp.code + ",hasAd=" + xyAdxBidResp.hasAd
                        + ",xyAdxBidResp.data.isNullOrEmpty()," + xyAdxBidResp.eventTrack + ",data="
                        + (if (xyAdxBidResp.data != null) GsonBuilder().create().toJson(xyAdxBidResp.data) else "data is null"));
                return
            }

            // Fills the loader's one adInfo in place, and every listener below receives this same
            // object.
            loader.adInfo.bindBidResponse(xyAdxBidResp, "adm_h5")

            //当前样式回调出去，并直接使用
            listener.onAdLoaded(loader.adInfo)
            // Shown and revenue are reported as soon as the load succeeds, not on impression. The
            // impressed flag does not gate them.
            loader.adListener?.onAdShown(loader.adInfo)
            loader.adListener?.onAdRevenue(loader.adInfo, AdRevenueMapper.toAdRevenue(loader.adInfo))

            // A view exists only if getOrCreateBannerView ran earlier. It is reset and then bound
            // again to the new bid.
            loader.bannerView?.let { view ->
                view.reset()
                view.setAdInfo(loader.adInfo, null, loader.adListener)
            }
        }

        override fun onError(e: Throwable) {
            AdLogger.log("loadAd adx banner onError => e=" + e.javaClass + ",msg=" + e.message)
            // The exception message may be null and is passed through unchanged.
            listener.onAdLoadFailed(-998, e.message)
        }

        override fun onSubscribe(d: Disposable) {
        }

    }

    /**
     * Uses the same test as the guard in getOrCreateBannerView.
     */
    val isReady: Boolean get() = adInfo.hasPlayableMedia()

    fun setSize(w: Int, h: Int) {
        this.width = w
        this.height = h
    }
}
