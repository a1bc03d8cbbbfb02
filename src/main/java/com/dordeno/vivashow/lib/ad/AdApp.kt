/*
 * Starts the app's ad SDKs and acts as an app-wide ViewModelStoreOwner. onCreate registers the
 * app-open visibility listener, sets Moloco privacy and starts Google Mobile Ads, then starts
 * XYAds and ATSDK as two concurrent child coroutines, returning once both finish.
 * initViewModelStore must run before viewModelStore is read, because the backing field is only
 * assigned there.
 */
package com.dordeno.vivashow.lib.ad

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import activitytrack.ActivityTracker
import activitytrack.VisibilityListener
import com.anythink.core.api.ATSDK
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.moloco.sdk.publisher.privacy.MolocoPrivacy
import com.dordeno.vivashow.ad.AppOpenAdManager
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.jallarix.ads.xyads.ads.AdsConfig
import com.dordeno.jallarix.ads.xyads.ads.XYAds
import com.selterel.garvotia.module.service.IHomeService
import app.config3.AppConfig
import java.util.Objects
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

object AdApp : ViewModelStoreOwner {

    /**
     * Lateinit, so reading viewModelStore before initViewModelStore throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appViewModelStore: ViewModelStore

    override val viewModelStore: ViewModelStore
        get() = appViewModelStore

    // The app-open ad of a return to the app: requested when the app goes to the background, shown on its return.
    private val appOpenOnReturn = VisibilityListener { activity, isForeground ->
        if (isForeground) AppOpenAdManager.showAdOnResume(activity) else AppOpenAdManager.showAd(activity)
    }

    /**
     * Initialize ads in parallel.
     */
    suspend fun onCreate(context: Context) {
        val startTime = System.currentTimeMillis()
        // Removing before adding keeps a repeated onCreate from leaving the same listener
        // registered twice.
        ActivityTracker.getInstance().run { removeListener(appOpenOnReturn); addListener(appOpenOnReturn) }
        // Any exception from the privacy setup or MobileAds.initialize is caught here, so the SDKs
        // below are still started.
        runCatching {
            MolocoPrivacy.setPrivacy(
                MolocoPrivacy.PrivacySettings(
                    isUserConsent = true,
                    isDoNotSell = true,
                ),
            )
            MobileAds.initialize(context) { initializationStatus: InitializationStatus ->
                Objects.toString(initializationStatus)
            }
        }.exceptionOrNull()

        val time = (System.currentTimeMillis() - startTime).toString()
        // coroutineScope suspends until both async children complete. Each child wraps its work in
        // runCatching, so one SDK failing neither cancels the other nor escapes onCreate.
        coroutineScope {
            // init in parallel
            async {
                runCatching {
                    XYAds.init(
                        ctx = context,
                        config = AdsConfig(debug = AppConfig.debugEnabled),
                    )
                }
            }
            async {
                runCatching {
                    val homeService = ModuleServiceMgr.getService(IHomeService::class.java)
                    // A missing home service or a null channel both fall back to the empty string.
                    val channel = homeService?.deliveryChannel ?: ""
                    ATSDK.setChannel(channel)
                    ATSDK.init(
                        context,
                        "YOUR_TOPON_APP_ID",
                        "YOUR_TOPON_APP_KEY",
                    )
                }
            }
        }
    }

    fun initViewModelStore(application: Application) {
        // Each call replaces any earlier store with a new, empty one.
        appViewModelStore = ViewModelStore()
    }
}
