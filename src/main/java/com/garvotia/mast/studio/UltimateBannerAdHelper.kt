/*
 * Builds and loads two banner ads from the remote ad configuration: a fixed-size exporting banner
 * over a placeholder, and an adaptive top banner on the share page that stays hidden until it
 * loads. Each show call returns early when its config is missing or switched off. The exporting
 * banner's proxy and parent live in fields, driven by one shared lifecycle observer that release()
 * detaches. The top banner instead gets its own TopBannerLifecycleObserver and is not stored.
 */
package com.garvotia.mast.studio

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.config3.AppConfig
import app.config3.DimenUtils
import com.google.android.gms.ads.AdSize
import com.dordeno.vivashow.ad.AdAllConfig
import com.dordeno.vivashow.ad.AdAnalytics
import com.dordeno.vivashow.ad.AdConfigManager
import com.dordeno.vivashow.ad.AdSceneTracker
import com.dordeno.vivashow.ad.BannerAdListener
import com.dordeno.vivashow.lib.ad.admob.AdBannerViewProxy
import com.dordeno.vivashow.lib.ad.utils.AdSizeUtils

/**
 * Ultimate banner ad helper
 * Shows banner ads in two places:
 * 1. While saving: a placeholder image is shown, and the ad is shown in the parent view once loaded.
 * 2. At the top of the share page: the banner stays hidden until the ad loads.
 */
class UltimateBannerAdHelper(private val lifecycle: Lifecycle) {

    companion object {
        internal const val PLACEMENT_ULTIMATE_EXPORTING_BANNER = "exporting_banner"
        internal const val PLACEMENT_ULTIMATE_TOP_BANNER = "ultimate_top_banner"
    }

    /**
     * Ultimate Template banner ad proxy
     */
    private var bannerProxy: AdBannerViewProxy? = null

    /**
     * Parent view hosting the banner ad
     */
    private var adParentView: ViewGroup? = null

    /**
     * Whether the banner ad has loaded successfully
     */
    internal var adLoaded = false

    /**
     * Loaded once on first access. A null result makes the enable check return false, and both
     * show calls return before building an ad.
     */
    private val adAllConfig: AdAllConfig? by lazy {
        AdConfigManager.instance.loadAllConfig()
    }

    /**
     * Controller for ad lifecycle
     */
    private val adLifecycleObserver: LifecycleObserver by lazy {
        // A single lazily created instance, so release() can remove the same object that
        // showExportingBannerAd added.
        object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // Both fields are cleared after teardown, so a later release() finds no proxy and
                // returns at once.
                adParentView?.removeView(bannerProxy?.adView)
                adParentView = null
                bannerProxy?.onDestroy()
                bannerProxy?.destroyAd()
                bannerProxy = null
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                // Skipped until ExportingBannerAdListener has set adLoaded, so a proxy that has
                // not loaded is neither paused nor resumed.
                if (adLoaded) bannerProxy?.pauseAd()
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                if (adLoaded) bannerProxy?.resumeAd()
            }
        }
    }

    /**
     * Whether the top share banner ad is enabled
     */
    fun isShareTopBannerEnabled(): Boolean {
        val shareConfig =
            adAllConfig?.adConfig?.shareTopBannerAdConfig ?: return false
        return shareConfig.switchIsOn()
    }

    fun release() {
        // Does nothing when no exporting banner was created, including when its config was off.
        val proxy = bannerProxy ?: return
        adLoaded = false
        lifecycle.removeObserver(adLifecycleObserver)
        adParentView?.removeView(proxy.adView)
        proxy.destroyAd()
        bannerProxy = null
    }

    /**
     * Show the banner ad before saving completes, such as in the banner placement area
     */
    @SuppressLint("MissingPermission")
    fun showExportingBannerAd(
        context: Context?, adParentView: ViewGroup, ivAdPlaceholder: ImageView
    ) {
        // The parent and placeholder are set up before the config check, so with the switch off
        // the placeholder stays visible and no ad is requested.
        this.adParentView = adParentView
        ivAdPlaceholder.visibility = View.VISIBLE
        val exportingBannerConfig =
            adAllConfig?.adConfig?.exportingBannerAdConfig?.takeIf { it.switchIsOn() } ?: return
        val adView = AdBannerViewProxy(context, ExportingBannerAdListener(adParentView, this))
        // The first, fixed unit id replaces the configured one when the app was opened from a
        // notification or debug mode is on.
        val pidAdmob = if (AppConfig.fromNotification || AppConfig.debugEnabled) {
            "ca-app-pub-3940256099942544/6300978111"
        } else {
            "<ADMOB_EXPORTING_BANNER_UNIT_ID>"
        }
        val adKeys = exportingBannerConfig.getAdmobKeyList(pidAdmob)
        adView.applyConfig(
            exportingBannerConfig,
            exportingBannerConfig.userRequestMode,
            PLACEMENT_ULTIMATE_EXPORTING_BANNER,
            adKeys
        )
        adView.adSize = AdSize(328, 328)
        adView.adCallback = AdPlaceholderAd(ivAdPlaceholder, PLACEMENT_ULTIMATE_EXPORTING_BANNER)
        this.bannerProxy = adView
        // Lifecycle ignores an observer that is already added, so repeated calls register it only
        // once.
        lifecycle.addObserver(adLifecycleObserver)
        AdAnalytics.trackMiddleAdRequest(PLACEMENT_ULTIMATE_EXPORTING_BANNER, "4")
        AdSceneTracker.reportEnterAdScene(PLACEMENT_ULTIMATE_EXPORTING_BANNER, "4")
        // The context is cast to Activity, so it must be an Activity or null.
        bannerProxy?.loadAdIfNeeded(context as Activity?, true)
    }

    /**
     * Show the banner ad at the top of the share page
     */
    @SuppressLint("MissingPermission")
    fun showTopBannerAd(
        activity: FragmentActivity, adParentView: ViewGroup
    ) {
        // Hidden up front. TopBannerAdListener shows it only after a load, and it stays gone when
        // the config is off.
        adParentView.visibility = View.GONE
        val shareTopBannerAdConfig =
            adAllConfig?.adConfig?.shareTopBannerAdConfig?.takeIf { it.switchIsOn() } ?: return
        // This listener gets no helper, so adLoaded stays false for the top banner.
        val adView = AdBannerViewProxy(activity, TopBannerAdListener(adParentView))
        val pidAdmob = if (AppConfig.fromNotification || AppConfig.debugEnabled) {
            "ca-app-pub-3940256099942544/6300978111"
        } else {
            "<ADMOB_SHARE_TOP_BANNER_UNIT_ID>"
        }
        val adKeys = shareTopBannerAdConfig.getAdmobKeyList(pidAdmob)
        adView.applyConfig(
            shareTopBannerAdConfig,
            shareTopBannerAdConfig.userRequestMode,
            "shareTopBannerAdConfig",
            adKeys
        )
        adView.adSize = AdSizeUtils.getAdaptiveBannerAdSize(activity, null)
        // The adaptive height is in dp. For example, a height of 50 sets the parent's layout
        // height to dpToPx(50f) pixels, matching the ad.
        adView.adSize?.height?.let {
            adParentView.layoutParams?.height = DimenUtils.dpToPx(it.toFloat())
        }
        adView.adCallback =
            BannerAdListener(PLACEMENT_ULTIMATE_TOP_BANNER, System.currentTimeMillis())
        // Each call adds a new observer for this proxy, and release() neither stores nor removes
        // it.
        lifecycle.addObserver(TopBannerLifecycleObserver(adView, adParentView))
        AdAnalytics.trackMiddleAdRequest(PLACEMENT_ULTIMATE_TOP_BANNER, "4")
        AdSceneTracker.reportEnterAdScene(PLACEMENT_ULTIMATE_TOP_BANNER, "4")
        adView.loadAdIfNeeded(activity, true)
    }

}
