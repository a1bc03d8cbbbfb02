/*
 * Shows a loading dialog with an endlessly repeating Lottie animation. When an owner activity is
 * set, it also requests a banner ad through AdBannerViewProxy, configured from the loading-banner
 * ad config. When a network callback delivers a view, addAdView increments a stored show counter
 * and makes that view the only child of the banner container. dismiss stops the animation and
 * pauses, destroys and resets the proxy before closing the window.
 */
package com.dordeno.vivashow.wiget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import app.config3.AppConfig
import app.config3.PreferenceHelper
import com.airbnb.lottie.LottieAnimationView
import com.anythink.banner.api.ATBannerView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.dordeno.vivashow.ad.AdAnalytics
import com.dordeno.vivashow.ad.AdConfigManager
import com.dordeno.vivashow.ad.BannerAdListener
import com.dordeno.vivashow.ad.BaseAdListener
import com.dordeno.vivashow.base.R
import com.dordeno.vivashow.config.LoadingBannerAdConfig
import com.dordeno.vivashow.lib.ad.admob.AdBannerViewProxy
import com.dordeno.vivashow.lib.ad.utils.AdSizeUtils
import com.vungle.ads.BannerView

class LoadingBannerDialog(val mContext: Context, val cancelable: Boolean) : Dialog(mContext, R.style.LoadingDialog) {

    private var loadingAnimation: LottieAnimationView? = null
    private var bannerContainer: LinearLayout? = null
    private var bannerProxy: AdBannerViewProxy? = null
    private var bannerConfig: LoadingBannerAdConfig? = null

    /**
     * Tears down the animation and the ad before the window closes; the proxy calls are skipped
     * when no proxy was built.
     */
    public override fun dismiss() {
        loadingAnimation?.cancelAnimation()
        bannerProxy?.pauseAd()
        bannerProxy?.destroyAd()
        bannerProxy?.reset()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading_with_banner)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
        loadingAnimation = findViewById(R.id.lottie_loading_banner)
        bannerContainer = findViewById(R.id.ll_ad_banner_parent)

        loadingAnimation?.setProgress(0f)
        // A repeat count of -1 loops the animation forever.
        loadingAnimation?.repeatCount = -1
        loadingAnimation?.setImageAssetsFolder("/")
        loadingAnimation?.setAnimation("loading.json")
        loadingAnimation?.playAnimation()
        // Without an owner activity no proxy is created, so no ad is requested or shown.
        ownerActivity?.let { activity ->
            bannerProxy = AdBannerViewProxy(activity, object : BaseAdListener(PLACE_LOADING_BANNER) {
                override fun onBannerLoaded(adView: ATBannerView) {
                    addAdView(adView)
                }

                override fun onViewReady(adView: View) {
                    addAdView(adView)
                }

                override fun onAdManagerLoaded(adView: AdManagerAdView) {
                    addAdView(adView)
                }

                // Vungle banners are never added to the container.
                override fun onVungleBannerLoaded(vungleAdView: BannerView) {}
            })

            // Falls back to a default LoadingBannerAdConfig when none is loaded, so the calls
            // below always receive a config.
            val loadingBannerAdConfig = AdConfigManager.loadAllConfig().adConfig?.loadingBannerAdConfig
                    ?: LoadingBannerAdConfig()
            bannerConfig = loadingBannerAdConfig
            val userRequestMode = loadingBannerAdConfig.userRequestMode
            // The fallback unit id passed to getAdmobKeyList depends on whether the launch is
            // debug or from a notification.
            val unitId = bannerConfig?.getAdmobKeyList(if (AppConfig.fromNotification || AppConfig.debugEnabled) {
                "ca-app-pub-3940256099942544/6300978111"
            } else {
                "ca-app-pub-0000000000000000/0000000000"
            })
            bannerProxy?.applyConfig(loadingBannerAdConfig, userRequestMode, PLACE_LOADING_BANNER, unitId)

            val adSize = AdSizeUtils.getAdaptiveBannerAdSize(activity, 280)
            bannerProxy?.adSize = adSize
            bannerProxy?.adCallback = BannerAdListener(PLACE_LOADING_BANNER, System.currentTimeMillis())

            //统计广告的请求
            AdAnalytics.trackMiddleAdRequest(PLACE_LOADING_BANNER, "4")
            bannerProxy?.loadAdIfNeeded(activity, true)
        }
    }

    private fun addAdView(view: View) {
        // Reads, increments and writes back the count under the same prefs name and key; for
        // example, a stored 2 becomes 3.
        var count = PreferenceHelper.getPrefs("sp_key_today_show_loading_banner_count").getInt("sp_key_today_show_loading_banner_count", 0)
        count += 1
        PreferenceHelper.getPrefs("sp_key_today_show_loading_banner_count").putInt("sp_key_today_show_loading_banner_count", count)
        // Clearing first makes a later loaded banner replace the earlier one instead of stacking
        // under it.
        bannerContainer?.removeAllViews()
        bannerContainer?.visibility = View.VISIBLE
        bannerContainer?.addView(view, 0)
    }

    companion object {
        const val PLACE_LOADING_BANNER = "loading_banner"
    }
}
