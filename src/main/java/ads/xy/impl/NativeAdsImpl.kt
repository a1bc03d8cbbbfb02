/*
 * Loads one native ad for the configured position, keeps it, and later turns it into display data
 * or a bound view. startLoad sends a start event and stops with a failure event when the decrypted
 * placement id is empty. Otherwise it builds a NativeAdLoader with two listeners that pass load,
 * show, click and revenue events on to viewAdsListener. A loaded holder is stored in nativeAd and
 * in adCache. convertToAdEntity and bindAdView then work on a holder the caller passes in, and
 * release frees the stored holder and drops the loader.
 */
package ads.xy.impl

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.google.gson.Gson
import com.dordeno.jallarix.ads.ads.AbsNativeAds
import com.dordeno.jallarix.ads.entity.AdCloseReason
import com.dordeno.jallarix.ads.entity.AdConfigParam
import com.dordeno.jallarix.ads.entity.AdEntity
import com.dordeno.jallarix.ads.entity.AdImpressionRevenue
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam
import com.dordeno.jallarix.ads.entity.KeySignature
import com.dordeno.jallarix.ads.utils.VivaAdLog
import com.dordeno.jallarix.ads.views.AdViewInflater
import com.dordeno.jallarix.ads.views.NativeAdViewWrapper
import com.dordeno.jallarix.ads.xyads.ads.common.AdRevenue
import com.dordeno.jallarix.ads.xyads.ads.natived.NativeAdHolder
import com.dordeno.jallarix.ads.xyads.ads.natived.NativeAdLoader
import com.dordeno.jallarix.ads.xyads.ads.natived.XYNativeAdView
import com.dordeno.jallarix.ads.xyads.ads.natived.XYNativeMediaView
import ads.AdTracker
import ads.model.AdInfo
import listener.AdLoadListener
import listener.AdShownListener

/**
 * NativeAdHolder is the ad type that the base class caches and passes back into convertToAdEntity,
 * bindAdView and releaseAd.
 */
class NativeAdsImpl(val hostContext: Context, adConfigParam: AdConfigParam, inflater: AdViewInflater)
    : AbsNativeAds<NativeAdHolder>(hostContext, adConfigParam, inflater) {

    /**
     * Only held as a reference; release sets it back to null.
     */
    private var loader: NativeAdLoader? = null
    /**
     * Set only by onAdLoaded to the newest holder; release frees it and clears it.
     */
    private var nativeAd: NativeAdHolder? = null

    override fun startLoad(adCount: Int) {
        // The start event comes before the placement check, so a listener also sees a start for a
        // load that fails at once.
        viewAdsListener?.onAdStartLoad(AdPositionInfoParam.convertParam(param))
        val placementId = param.decryptPlacementId
        // TextUtils.isEmpty counts both null and "" as empty, and either one ends the load with
        // success=false and no loader built.
        if (TextUtils.isEmpty(placementId)) {
            viewAdsListener?.onAdLoaded(AdPositionInfoParam.convertParam(param), false, "placement id is null")
            return
        }

        // The shouldShowAd flag is read once, here, so the loader keeps the value from when the
        // load began.
        var nativeLoader = NativeAdLoader(hostContext, placementId, param.position, param.isXyRecommendAd(),
            AdTracker.instance.shouldShowAd(param.position))
        loader = nativeLoader
        nativeLoader.load(object : AdLoadListener<NativeAdHolder> {
            override fun onAdLoaded(nativeAdHolder: NativeAdHolder) {
                VivaAdLog.d("XYAdsNativeAdsImp === onAdLoaded => ${Gson().toJson(nativeAdHolder.adInfo)}")
                // The material id and trace id from the holder's ad info go into the load event,
                // so the listener can match later events to this ad.
                val loadInfo = AdPositionInfoParam.convertParam(param, nativeAdHolder?.adInfo?.getMaterialId(),
                    nativeAdHolder?.adInfo?.getAdTraceId())
                nativeAd = nativeAdHolder
                // The key comes from KeySignature.generateKey(param); if adCache is null, the
                // holder is kept only in nativeAd.
                adCache?.cacheAd(KeySignature.generateKey(param), nativeAd)

                // Success is reported after caching, so a listener that reads the cache from this
                // callback finds the ad.
                viewAdsListener?.onAdLoaded(loadInfo, true, "success")
            }

            override fun onAdLoadFailed(code: Int, message: String?) {
                VivaAdLog.d("XYAdsNativeAdsImp === onError >> $code => $message")
                // Only the message reaches the listener; the numeric code is only logged.
                viewAdsListener?.onAdLoaded(AdPositionInfoParam.convertParam(param), false, message)
            }
        }, object : AdShownListener {
            // Belongs to this listener object; click and revenue events reuse it and send 0 if
            // they come before onAdShown.
            var shownTime: Long = 0

            override fun onAdShown(adInfo: AdInfo?) {
                VivaAdLog.d("XYAdsNativeAdsImp === onAdShow")
                shownTime = System.currentTimeMillis()
                viewAdsListener?.onAdImpression(AdPositionInfoParam.convertParam(param, null, shownTime,
                    adInfo?.getMaterialId(), adInfo?.getAdTraceId()))

            }

            // Close events from the loader are not passed on.
            override fun onAdClosed(adInfo: AdInfo?) {

            }

            override fun onAdClicked(adInfo: AdInfo?) {
                VivaAdLog.d("XYAdsNativeAdsImp === onAdClicked === ")
                viewAdsListener?.onAdClicked(AdPositionInfoParam.convertParam(param, null, shownTime,
                    adInfo?.getMaterialId(), adInfo?.getAdTraceId()))
            }

            override fun onAdRevenue(adInfo: AdInfo?, adRevenueInfo: AdRevenue) {
                VivaAdLog.d("XYAdsNativeAdsImp === onPaidEvent => ${adRevenueInfo}")
                // Revenue is sent as valueMicros converted to Int, the currency code, the
                // precision type's ordinal and a fixed 0 as the last argument; the reward class
                // passes 2 in that place.
                viewAdsListener?.onAdImpressionRevenue(AdPositionInfoParam.convertParam(param,
                    null, shownTime, adInfo?.getMaterialId(), adInfo?.getAdTraceId()),
                    AdImpressionRevenue(adRevenueInfo.valueMicros.toInt(), adRevenueInfo.currencyCode,
                        adRevenueInfo.precisionType.ordinal, 0))
            }
        })
    }

    /**
     * Returns null when the holder or its adInfo is null; otherwise the call-to-action text comes
     * from getJsonTitle.
     */
    override fun convertToAdEntity(context: Context?, ad: NativeAdHolder?): AdEntity? {
        val itemInfo: AdInfo? = ad?.adInfo
        itemInfo?.run {
            val title = itemInfo.getTitle()
            val desc = itemInfo.getDesc()
            val callToAction = itemInfo.getJsonTitle()
            // The cover URL is filled only for content type "image"; "video" gets "" here and the
            // video flag below.
            val coverImageUrl = if (itemInfo.getContentType() == "image") itemInfo.getMediaUrl() else ""
            val entity = AdEntity(
                100, "",
                coverImageUrl, desc, title, callToAction)
            if (itemInfo.getContentType() == "video") {
                entity.setVideoAd(true)
            }

            // An empty or null getJsonUrl hides the call-to-action.
            if (TextUtils.isEmpty(itemInfo.getJsonUrl())) {
                entity.setShowCTA(false)
            }

            return entity
        }

        return null
    }

    override fun bindAdView(ad: NativeAdHolder?, nativeAdViewWrapper: NativeAdViewWrapper?): View? {
        // Every check returns before any view is assigned, so a wrapper that fails a check is left
        // untouched.
        if (null == context || ad == null || nativeAdViewWrapper == null) {
            return null
        }

        if (nativeAdViewWrapper.adView !is XYNativeAdView) {
            VivaAdLog.d("invalid AdView, please use com.dordeno.jallarix.ads.xyads.ads.natived.XYNativeAdView..")
            return null
        }

        if (nativeAdViewWrapper.mediaView !is XYNativeMediaView) {
            VivaAdLog.d("invalid MediaView, please use com.dordeno.jallarix.ads.xyads.ads.natived.XYNativeMediaView..")
            return null
        }

        var adView = nativeAdViewWrapper.adView
        (adView as XYNativeAdView).run {
            bodyView = nativeAdViewWrapper.descriptionView
            callToActionView = nativeAdViewWrapper.callToActionView
            iconView = nativeAdViewWrapper.iconView
            headlineView = nativeAdViewWrapper.titleView
            // Tapping close reports the ad's tags as close reasons
            nativeAdViewWrapper.closeBtn?.run {
                setOnClickListener { v ->
                    viewAdsListener?.run {
                        // The listener and tags are read at click time; null tags make the click
                        // do nothing, and tags ["a","b"] give two close reasons in that order.
                        if (ad.adInfo.getTags() == null) return@setOnClickListener
                        val tags: MutableList<AdCloseReason> = ArrayList()
                        for (tagItem in ad.adInfo.getTags()!!) {
                            val adCloseReason = AdCloseReason()
                            adCloseReason.reason = tagItem
                            tags.add(adCloseReason)
                        }
                        onCloseBtnClick(AdPositionInfoParam.convertParam(param), tags)
                    }
                }
            }
            // The type check above makes this cast succeed; setNativeAd runs only after all
            // subviews and the close handler are wired.
            mediaView = nativeAdViewWrapper.mediaView as XYNativeMediaView
            setNativeAd(ad)
        }

        return adView
    }

    /**
     * Frees whichever holder the caller passes, which need not be the one stored in nativeAd.
     */
    override fun releaseAd(ad: NativeAdHolder?) {
        ad?.release()
    }

    override fun getExtraInfo(): String? = null

    override fun release() {
        // An exception from freeing the holder is caught and printed, so the loader reference
        // below is still cleared.
        try {
            nativeAd?.release()
            nativeAd = null
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

        if (loader != null) {
            loader = null
        }
    }
}
