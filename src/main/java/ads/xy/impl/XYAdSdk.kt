/*
 * Adapts the XYAds SDK to the ad manager's AdSdk contract. initXYAds reads two flags from
 * extraProperty, starts XYAds with the application context, marks this instance ready and then
 * reports to an optional callback. Each create method passes getAdConfigParam a format code and
 * builds its ad object from the result. It returns null when the context is null or initXYAds has
 * not completed, and splash always yields null.
 */
package ads.xy.impl

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.dordeno.jallarix.ads.AbsAdGlobalMgr
import com.dordeno.jallarix.ads.PlacementIdProvider
import com.dordeno.jallarix.ads.ads.AbsBannerAds
import com.dordeno.jallarix.ads.ads.AbsInterstitialAds
import com.dordeno.jallarix.ads.ads.AbsNativeAds
import com.dordeno.jallarix.ads.ads.AbsSplashAds
import com.dordeno.jallarix.ads.ads.AbsVideoAds
import com.dordeno.jallarix.ads.utils.VivaAdLog
import com.dordeno.jallarix.ads.views.AdViewInflater
import com.dordeno.jallarix.ads.xyads.ads.AdsConfig
import com.dordeno.jallarix.ads.xyads.ads.XYAds
import com.dordeno.jallarix.ads.xyads.ads.banner.XYAdBannerView
import com.dordeno.jallarix.ads.xyads.ads.natived.NativeAdHolder

class XYAdSdk(
    order: Int,
    placementProvider: PlacementIdProvider,
    inflater: AdViewInflater,
    extraProperty: Bundle
) : AbsAdGlobalMgr.AdSdk(order, placementProvider, inflater, extraProperty) {
    /**
     * Read by every create method. Only initXYAds sets it; the initSdk overrides here just call
     * the superclass.
     */
    private var initialized = false
    override fun getSdkName(): String {
        // Order 101 gives "XYAds_recommend" and any other order gives "XYAds", so two instances
        // with different orders report different names.
        return if (providerOrder == 101) "XYAds_recommend" else "XYAds"
    }

    override fun createNativeAds(
        context: Context?,
        configType: Int
    ): AbsNativeAds<NativeAdHolder>? {
        if (context != null && initialized) {
            val configParam = getAdConfigParam(0, configType)
            // Native is the only format whose ad object also receives the view inflater.
            return NativeAdsImpl(context, configParam, inflater)
        }
        return null
    }

    override fun createInterstitialAds(
        context: Context?,
        configType: Int
    ): AbsInterstitialAds? {
        if (context != null && initialized) {
            val configParam = getAdConfigParam(2, configType)
            return InterstitialAdsImpl(context, configParam)
        }
        return null
    }

    override fun createSplashAds(context: Context?, configType: Int): AbsSplashAds? {
        // Splash ads are not provided; only the config param is requested.
        if (context != null && initialized) {
            getAdConfigParam(5, configType)
        }
        return null
    }

    override fun createVideoAds(context: Context?, configType: Int): AbsVideoAds? {
        if (context != null && initialized) {
            val configParam = getAdConfigParam(1, configType)
            return RewardVideoAds(context, configParam)
        }
        return null
    }

    override fun createBannerAds(context: Context?, configType: Int): AbsBannerAds<XYAdBannerView>? {
        if (context != null && initialized) {
            val configParam = getAdConfigParam(4, configType)
            return BannerAdsImpl(context, configParam)
        }
        return null
    }

    /**
     * The Activity is passed on as a plain Context, and initXYAds uses only its
     * applicationContext.
     */
    fun initSdkWithCallback(activity: Activity?, back: InitCallBack?) {
        initXYAds(activity, back)
    }

    override fun initSdk(activity: Activity?) {
        super.initSdk(activity)
    }

    override fun initSdk(context: Context?) {
        super.initSdk(context)
    }

    fun initXYAds(context: Context?, back: InitCallBack?) {
        // If either is null, the method returns before init: initialized stays false and back is
        // never called.
        if (extraProperty == null || context == null) {
            return
        }
        val startTime = System.currentTimeMillis()
        // If a key is missing, cleaning recommended exposes defaults to off and video pre-caching
        // defaults to on.
        val cleanRecExpose = extraProperty.getBoolean(AdConfigManager.needCleanRecExposeKey, false)
        val preCacheVideo =
            extraProperty.getBoolean(AdConfigManager.enablePreCacheVideoKey, true)
        XYAds.init(
            context.applicationContext,
            AdsConfig(VivaAdLog.canLog(), preCacheVideo, cleanRecExpose)
        )
        val endTime = System.currentTimeMillis()
        // Wall-clock milliseconds spent in XYAds.init alone, e.g. start 1000 and end 1250 give
        // 250.
        val cost = endTime - startTime

        VivaAdLog.d("XYAds init cost = $cost")
        VivaAdLog.d("XYAds onInitializationComplete")

        // The flag is set before both callbacks run, so a create call made from inside
        // onInitFinished gets an ad.
        initialized = true
        back?.onInitFinished(providerOrder)
        back?.consumeInitTime(providerOrder, startTime, endTime, cost)
    }

    fun createVideoAdsFromActivity(activity: Activity?, configType: Int): AbsVideoAds? {
        // A null activity becomes a null context, so createVideoAds returns null.
        return createVideoAds(activity?.applicationContext, configType)
    }
}
