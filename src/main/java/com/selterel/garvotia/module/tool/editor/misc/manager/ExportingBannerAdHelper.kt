/*
 * Loads one banner ad into a caller's container for the exporting screen and keeps it in step with
 * a lifecycle. loadBanner builds an AdBannerViewProxy from the exporting banner config, registers
 * the lifecycle observer and starts the request. BannerListener places whichever network view
 * arrives into the container and sets adShown. The observer pauses and resumes the proxy only once
 * adShown is true, and destroys it on ON_DESTROY. release does the same teardown on demand and
 * also hides the container.
 */
package com.selterel.garvotia.module.tool.editor.misc.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.config3.AppConfig
import com.anythink.banner.api.ATBannerView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.dordeno.vivashow.ad.AdAllConfig
import com.dordeno.vivashow.ad.AdAnalytics
import com.dordeno.vivashow.ad.AdConfigManager
import com.dordeno.vivashow.ad.AdSceneTracker
import com.dordeno.vivashow.ad.BaseAdListener
import com.dordeno.vivashow.lib.ad.admob.AdBannerViewProxy
import com.vungle.ads.BannerView

class ExportingBannerAdHelper {
    var lifecycle: Lifecycle? = null
    var adProxy: AdBannerViewProxy? = null
    var adContainer: ViewGroup? = null
    /**
     * The config is read once per helper, on first access, and later loadBanner calls reuse it.
     */
    val adConfigHolder = lazy {
        AdConfigManager.loadAllConfig()
    }
    val adLifecycleObserver by lazy {
        object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                if (!adShown) return
                adProxy?.resumeAd()
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                if (!adShown) return
                adProxy?.pauseAd()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // The ad view is detached before the proxy is destroyed. adProxy then becomes
                // null, so a later release returns at once.
                adContainer?.removeView(adProxy?.adView)
                // 如果要使用同一个实例必须先 removeView
                adContainer = null
                adProxy?.onDestroy()
                adProxy?.destroyAd()
                adProxy = null
            }
        }
    }

    fun getAdConfig(): AdAllConfig? {
        return adConfigHolder.value
    }

    private var adShown = false

    fun release() {
        // Either nothing was loaded or teardown already ran, so there is nothing to undo.
        if (adProxy == null) return
        // Lifecycle events stop reaching the proxy before it is destroyed.
        lifecycle?.removeObserver(adLifecycleObserver)
        adShown = false
        adContainer?.removeView(adProxy?.adView)
        adContainer?.visibility = View.GONE
        adProxy?.destroyAd()
        adProxy = null
    }

    @SuppressLint("MissingPermission")
    fun loadBanner(
        activity: Activity?,
        adParentView: ViewGroup,
        ivAdPlaceholder: ImageView,
        lifecycle: Lifecycle,
    ) {
        adContainer = adParentView
        this.lifecycle = lifecycle
        // The placeholder is shown before the config checks, so it stays visible even when no ad
        // is requested.
        ivAdPlaceholder.visibility = View.VISIBLE
        // A missing or switched-off config returns here before any proxy or observer is created.
        val exportingBannerAdConfig = getAdConfig()?.adConfig?.exportingBannerAdConfig ?: return
        if (!exportingBannerAdConfig.switchIsOn()) {
            return
        }
        val adProxy = AdBannerViewProxy(activity, BannerListener(adParentView, this))
        // debug and test builds use the public AdMob test banner unit
        val adxKey = if (!AppConfig.isDebug && !AppConfig.isTestEnvironment) {
            "ca-app-pub-0000000000000000/0000000000"
        } else {
            "ca-app-pub-3940256099942544/6300978111"
        }
        val admobKeyList = exportingBannerAdConfig.getAdmobKeyList(adxKey)

        adProxy.applyConfig(
            exportingBannerAdConfig,
            exportingBannerAdConfig.userRequestMode,
            "exportingBannerAdConfig",
            admobKeyList,
        )
        adProxy.adSize = AdSize(328, 328)
        adProxy.adCallback = AdPlaceholderListener(ivAdPlaceholder, "exporting_banner")
        this.adProxy = adProxy
        // The observer is added before the request, so pause and resume reach the proxy as soon as
        // a banner arrives.
        lifecycle.addObserver(adLifecycleObserver)

        AdAnalytics.trackMiddleAdRequest("exporting_banner", "4")
        AdSceneTracker.reportEnterAdScene("exporting_banner", "4")

        adProxy.loadAdIfNeeded(activity, true)
    }

    /**
     * Handles the load callback of each ad network the proxy can deliver. Each callback makes the
     * container visible, marks the helper as showing and replaces any previous child with the new
     * view, so the container holds one ad at a time.
     */
    class BannerListener(
        private val group: ViewGroup,
        private val helper: ExportingBannerAdHelper,
    ) : BaseAdListener("exporting_banner") {

        override fun onBannerLoaded(view: ATBannerView) {
            group.visibility = View.VISIBLE
            helper.adShown = true
            group.removeAllViews()
            group.addView(view)
        }

        override fun onViewReady(view: View) {
            group.visibility = View.VISIBLE
            helper.adShown = true
            group.removeAllViews()
            group.addView(view)
        }

        override fun onAdManagerLoaded(admobAdView: AdManagerAdView) {
            group.visibility = View.VISIBLE
            helper.adShown = true
            group.removeAllViews()
            group.addView(admobAdView)
        }

        override fun onVungleBannerLoaded(view: BannerView) {
            group.visibility = View.VISIBLE
            helper.adShown = true
            group.removeAllViews()
            group.addView(view)
        }
    }
}
