/*
 * Loads and shows app-open ads from one of two sources, chosen by the `code` of the item that
 * `pickCurrentAd` returns. Code 2 uses an AdMob `AppOpenAd`, either taken from the SDK's preload
 * cache or loaded directly. Code 36 uses an AnyThink `ATSplashAd`, which is shown in
 * `AdSplashOpenActivity`. The `loading` and `showing` flags and the two ad fields are shared by
 * the load path, the SDK callbacks and `showAd`. `loadAdInActivity` must fill an ad before
 * `showAd` does anything, and each dismissal clears the ad so the next load fetches a new one.
 */
package com.dordeno.vivashow.lib.ad.admob

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import appcontext.AppContextHolder
import com.anythink.core.api.ATAdInfo
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.dordeno.vivashow.lib.ad.AdCallback
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.AdPlaceholder
import com.dordeno.vivashow.lib.ad.AdSplashOpenActivity
import com.dordeno.vivashow.lib.ad.SplashAdHolder
import com.dordeno.vivashow.lib.ad.revenue.AdRevenueCalculator
import com.dordeno.vivashow.lib.ad.utils.AdInfoMapper
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.selterel.garvotia.module.service.IHomeService
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference

/**
 * `context` is used only to build the AnyThink splash ad; the AdMob calls use the application
 * context from `AppContextHolder`.
 */
class AppOpenAdmobClient(val context: Context?) :
    AbsAdmobClient(),
    LifecycleObserver {

    companion object {
        const val TAG = "AppOpenAdmobClient"

        /**
         * Turns one AdMob paid event into an `AdLoadInfo` and passes it to the revenue calculator
         * and to `stateListener`. Because `adUnitId` is built with a string template, a null
         * `currentAd` gives the text "null" rather than failing.
         */
        private fun reportAdRevenue(
            ad: AppOpenAd,
            adClient: AppOpenAdmobClient,
            adValue: AdValue
        ) {
            val data = AdLoadInfo()
            val adNetworkName = AdInfoMapper.mapAdapterToNetworkId(ad.responseInfo)
            data.setPriority(2)
            data.setAdId(adNetworkName)
            data.count = 1
            data.adUnitId  = "${adClient.currentAd?.key}"
            // `priceMicros` is in millionths of the currency unit, so a value of 1500 micros is
            // 0.0015.
            data.priceMicros = adValue.getValueMicros()
            data.errorMessage = adValue.getCurrencyCode()
            data.setEcpm(adValue.getPrecisionType())
            data.extraInfo = ad.responseInfo.responseId
            data.networkName = ad.getResponseInfo().loadedAdapterResponseInfo?.adSourceName
            val adRevenueCalculator =  AdRevenueCalculator()
            adRevenueCalculator.handleTotalAdRevenue(data)
            adClient.stateListener?.onAdLoadStart(data)
        }
    }

    private var appOpenAd: AppOpenAd? = null
    private var splashAd: ATSplashAd? = null
    /**
     * `showing` makes `showAd` return early while an ad is on screen.
     */
    private var showing = false
    /**
     * `loading` is set before any request starts, so a second `loadAdInActivity` call returns at
     * once instead of starting a parallel load.
     */
    private var loading = false

    /**
     * This scope runs the delayed preload check on the main thread; `onDestroy` cancels it, which
     * also drops a pending 2-second wait.
     */
    private val scope = MainScope()

    /**
     * This registration is undone in `onDestroy`; without that, the process lifecycle would keep
     * this client reachable.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Takes a preloaded ad for `item.key` from the SDK cache. If the cache returns null,
     * `appOpenAd` stays null and no listener is told, although `loading` has already been cleared.
     */
    fun pollCachedAd(item: AdItem) {
            loading = false
            appOpenAd = AppOpenAd.pollAd(AppContextHolder.getAppContext(), item.key)
            appOpenAd?.let {
                it.onPaidEventListener = OnPaidEventListener { value: AdValue ->
                    reportAdRevenue(
                        it,
                        this,
                        value
                    )
                }
                // Attaching the shared callback means that a dismissal or failure of the polled ad
                // clears `appOpenAd`, just as it does for a loaded ad.
                it.fullScreenContentCallback = fullScreenCallback
                currentAd?.adNetwork = it.responseInfo?.loadedAdapterResponseInfo?.adSourceName
                stateListener?.onAdLoaded(currentAd)
            }
    }

    /**
     * All four callbacks below are shared by polled and directly loaded ads. Each terminal event
     * sets `appOpenAd` to null, so `isReady` turns false and the next `loadAdInActivity` requests
     * a fresh ad.
     */
    private var fullScreenCallback: FullScreenContentCallback? =
        object : FullScreenContentCallback() {
            override fun onAdClicked() {
                super.onAdClicked()
                listener?.onAdLoaded(currentAd)
            }

            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                appOpenAd = null
                // Clearing showing lets showAd run again after dismissal.
                showing = false
                listener?.onAdShown(currentAd)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                appOpenAd = null
                showing = false
                listener?.onAdError(adError.code)
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                // `appOpenAd` is cleared as soon as the ad is on screen. While it shows, `showing`
                // alone keeps `showAd` from running again.
                appOpenAd = null
                showing = true
                listener?.onAdClicked(currentAd)
            }
        }

    /**
     * Used only when the preload service declines, so the ad is fetched with `AppOpenAd.load`.
     */
    private val loadCallback: AppOpenAd.AppOpenAdLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            loading = false
            appOpenAd = null
            retryWithDelay()
            // The failure tag carries the AdMob error code; code 3, for example, gives "adMob:3
            // ", and the same tag is added to `requestedIds`.
            stateListener?.onAdFailedToLoad("adMob:" + loadAdError.code + "  ", loadAdError.message , currentAd)
            requestedIds.add("adMob:" + loadAdError.code + "  ")
        }

        override fun onAdLoaded(appOpenAd: AppOpenAd) {
            super.onAdLoaded(appOpenAd)
            loading = false
            this@AppOpenAdmobClient.appOpenAd = appOpenAd

            appOpenAd.onPaidEventListener =
                OnPaidEventListener { adValue -> reportAdRevenue(appOpenAd, this@AppOpenAdmobClient, adValue) }

            appOpenAd.setFullScreenContentCallback(fullScreenCallback)
            this@AppOpenAdmobClient.appOpenAd = appOpenAd
            // Records which mediated source filled the ad on the `currentAd` copy, not on the item
            // held by the base class.
            currentAd?.adNetwork = appOpenAd.responseInfo?.loadedAdapterResponseInfo?.adSourceName
            stateListener?.onAdLoaded(currentAd)
        }
    }

    fun buildRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    override fun loadAd(activity: Activity) {
        loadAdIfNeeded(activity, true)
    }

    /**
     * Always loads with pool type 0 after the base class has run its own step.
     */
    override fun loadAdIfNeeded(activity: Activity?, showLoading: Boolean) {
        super.loadAdIfNeeded(activity, showLoading)
        loadAdInActivity(activity, 0)
    }

    override fun isAdLoaded(): Boolean {
        return isReady
    }

    override fun canShow(): Boolean {
        return loading
    }

    /**
     * Returns early while an ad is showing or when neither source holds an ad. Otherwise it picks
     * the display path from the code of the item that was loaded.
     */
    override fun showAd(activity: Activity) {
        if (showing || !isReady) {
            isReady
            return
        }

        when (currentAd?.code) {
            2 -> {
                appOpenAd?.show(activity)
                return
            }
            36 -> showSplashAd(activity)
            else -> return
        }
    }

    /**
     * True when either source holds an ad; a null `splashAd` makes the safe call yield null, which
     * does not equal true.
     */
    val isReady: Boolean
        get() = appOpenAd != null || splashAd?.isAdReady == true

    /**
     * A ready splash ad is handed over through the static `SplashAdHolder`, so that
     * `AdSplashOpenActivity` can display it. A splash ad that is not ready only triggers another
     * `loadAd` and is not shown.
     */
    fun showSplashAd(activity: Activity) {
        splashAd?.let {
            if (it.isAdReady) {
                SplashAdHolder.splashAd = splashAd
                activity.startActivity(Intent(activity, AdSplashOpenActivity::class.java))
                return
            }
        }
        splashAd?.loadAd()
    }

    override fun setCloseListener(closeListener: AdCallback) {
    }

    /**
     * Detaches both callbacks so a retained ad no longer refers back to this client. EventBus is
     * unregistered only if registered, because registration happens only on the code-36 path.
     */
    override fun onDestroy() {
        super.onDestroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        appOpenAd?.let { it.fullScreenContentCallback = null }
        appOpenAd?.let { it.onPaidEventListener = null }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        scope.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToponevent(event: AdPlaceholder) {

    }

    /**
     * Keeps only a weak reference to the activity. It returns when an ad is already held or a load
     * is running, and sets `loading` before picking an item. A null pick clears `loading` again.
     */
    override fun loadAdInActivity(activity: Activity?, poolType: Int) {
        this.activityRef = WeakReference(activity)

        if (isReady || loading) {
            return
        }
        loading = true
        val adItem = pickCurrentAd()
        if (adItem == null) {
            loading = false
            return
        }
        // Stores a copy of the item, so the network name written later does not change the item
        // the base class picked from.
        currentAd = adItem.copy()
        stateListener?.onAdShown(adItem)
        when(adItem.code) {
            2 -> {
                // The home service decides whether to use the preload cache for this item; when it
                // returns false, the ad is loaded directly.
                if (ModuleServiceMgr.getService(IHomeService::class.java).admobPreloadOpen(5)) {
                    if (AppOpenAd.isAdAvailable(AppContextHolder.getAppContext(), adItem.key)) {
                        pollCachedAd(adItem)
                    } else {
                        // When the cache is empty, it waits once for 2000 ms and checks again. A
                        // second miss is reported with the fixed tag "adMob Preload: -999" and
                        // triggers a retry.
                        scope.launch {
                            delay(2000)
                            if (AppOpenAd.isAdAvailable(AppContextHolder.getAppContext(), adItem.key)) {
                                pollCachedAd(adItem)
                            } else {
                                loading = false
                                appOpenAd = null
                                retryWithDelay()
                                stateListener?.onAdFailedToLoad("adMob Preload: -999","adMob Preload: delay 2s admob preload failed" , currentAd)
                                requestedIds.add("adMob Preload: -999")
                            }
                        }
                    }
                } else {
                    AppOpenAd.load(
                        AppContextHolder.getAppContext(),
                        adItem.key,
                        buildRequest(),
                        loadCallback
                    )
                }
            }
            36 -> {
                // Any throwable from EventBus registration, splash construction or `loadAd` is
                // reported as "topOn:-99  " and triggers a retry.
                try {
                    if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this)
                    }
                    // Each load builds a new splash ad, which replaces any earlier instance.
                    splashAd = ATSplashAd(context, adItem.key, splashListener)
                    splashAd?.loadAd()
                } catch (e: Throwable) {
                        loading = false
                        splashAd = null
                        retryWithDelay()
                    stateListener?.onAdFailedToLoad("topOn:-99  ", "" , currentAd)
                    requestedIds.add("topOn:-99  ")
                }
            }
            else -> loading = false
        }
    }

    var splashListener: ATSplashAdListener  = object : ATSplashAdListener {
        // `loading` is cleared whether or not `isTimeout` is set.
        override fun onAdLoaded(isTimeout: Boolean) {
            loading = false
            stateListener?.onAdLoaded(currentAd)
        }

        // A timeout changes no state here; `loading` is cleared only by `onAdLoaded` or
        // `onNoAdError`.
        override fun onAdLoadTimeout() {

        }

        override fun onNoAdError(error: com.anythink.core.api.AdError?) {
            loading = false
            // A null `error` gives the tag "topOn:null  " through string concatenation, with an
            // empty message.
            stateListener?.onAdFailedToLoad("topOn:" + error?.code + "  ", error?.fullErrorInfo ?: "" , currentAd)
            requestedIds.add("topOn:" + error?.code + "  ")
        }

        // Splash revenue is reported when the ad shows, through the same calculator and
        // `onAdLoadStart` path as AdMob paid events.
        override fun onAdShow(adInfo: ATAdInfo?) {
            showing = true
            adInfo?.let {
                val adLoadInfo = AdInfoMapper.fromAtAdInfo(it)
                adLoadInfo.adUnitId = "${currentAd?.key}"
                AdRevenueCalculator().handleTotalAdRevenue(adLoadInfo)
                stateListener?.onAdLoadStart(adLoadInfo)
            }
            listener?.onAdClicked(currentAd)
        }

        override fun onAdClick(adInfo: ATAdInfo?) {
            listener?.onAdLoaded(currentAd)
        }

        // Posts an `AdPlaceholder` on the default bus, which the registered `onToponevent`
        // receives. Clearing both `splashAd` and the holder makes `isReady` false, so the next
        // load creates a new splash ad.
        override fun onAdDismiss(adInfo: ATAdInfo?, extraInfo: ATSplashAdExtraInfo?) {
            val  event = AdPlaceholder()
            EventBus.getDefault().post(event)
            showing = false
            splashAd = null
            SplashAdHolder.splashAd = null
            listener?.onAdShown(currentAd)
        }
    }
}
