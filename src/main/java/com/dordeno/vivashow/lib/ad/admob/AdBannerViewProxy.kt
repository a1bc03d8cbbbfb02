/*
 * Loads one banner for the ad item that pickCurrentAd chooses, through one of three SDKs: a Google
 * AdManagerAdView, an ATBannerView or a RefreshingBannerAd. loadAdIfNeeded sets up the
 * factoryEvents flow and then calls loadAdInActivity, which builds the view, attaches listeners
 * through one of the init*Config methods and starts an optional countdown. When a view loads, its
 * hand-off to proxyListener is emitted into factoryEvents, and only the first emitted action is
 * ever run. Failures go through reportFailure, which either ends the round once every matrix entry
 * has failed or tears the view down and retries.
 */
package com.dordeno.vivashow.lib.ad.admob

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdItemCopier
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.BannerAdListener
import com.dordeno.vivashow.lib.ad.SaasAdRequestResultItem
import com.dordeno.vivashow.lib.ad.revenue.AdRevenueCalculator
import com.dordeno.vivashow.lib.ad.utils.AdInfoMapper
import com.dordeno.vivashow.lib.ad.utils.RecCleanExposeGate
import com.dordeno.vivashow.lib.ad.utils.countDownByFlowLong
import com.dordeno.jallarix.ads.xyads.ads.banner.RefreshingBannerAd
import com.dordeno.jallarix.ads.xyads.ads.common.AdRevenue
import ads.model.AdInfo
import app.config3.DimenUtils
import app.ext.isZero
import app.ext.joinToStringOrNull
import listener.AdLoadListener
import listener.AdShownListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import appcontext.AppContextHolder
import java.lang.ref.WeakReference

/**
 * Null context makes loadAdInActivity return before any request is made.
 */
class AdBannerViewProxy(
    private val context: Context?,
    private val proxyListener: BannerAdListener? = null
) : AbsAdmobClient() {

    var adView: AdManagerAdView? = null
    /**
     * Read by all three config methods. With no value, the Google view gets no size, and the
     * ATBannerView falls back to -1 width and a 50dp height.
     */
    var adSize: AdSize? = null
    private var xyBannerView: RefreshingBannerAd? = null
    private var topOnBannerView: ATBannerView? = null
    /**
     * Read only by the code-2 branch, which turns it into the collapsible network extra.
     */
    private var collapsible: Boolean = false
    private var factoryEvents: MutableSharedFlow<() -> Unit>? = null
    /**
     * Set once by the first collected action and never reset, so one instance hands a loaded view
     * to proxyListener only once.
     */
    private var isFactoryInitialized: Boolean = false
    /**
     * Receives load, failure and interaction events for the current item from every SDK listener
     * below.
     */
    var adCallback: AbsAdListener? = null

    fun setCollapsible(collapsible: Boolean = false) {
        this.collapsible = collapsible
    }

    /**
     * adUnitId here is an SDK-prefixed error label such as "adMob:3  ", not a real unit id.
     * errorCode is 4 when no item was picked and 2 otherwise.
     */
    private fun reportFailure(
        currentItem: AdItem?,
        adUnitId: String,
        errorMsg: String,
        countTimeJob: Job?
    ) {
        requestedIds.add(adUnitId)
        adCallback?.onAdFailedToLoad(
            adUnitId,
            errorMsg,
            currentItem,
            if (currentItem == null) 4 else 2
        )
        // The round ends only when requestedIds reaches the matrix size. With 3 entries, the first
        // two failures fall through to the retry path and the third notifies stateListener. If
        // matrixEntities is null, the sizes never match.
        val matrixSize = matrixEntities
        if (requestedIds.size == matrixSize?.size) {
            countTimeJob?.cancel()
            stateListener?.onAdClosed(requestedIds.joinToStringOrNull())
            requestedIds.clear()
            return
        }
        // A running countdown will call retryWithDelay itself when it expires, so retrying here
        // too would start a second load.
        if (countTimeJob != null && countTimeJob.isActive) {
            return
        }
        countTimeJob?.cancel()
        // The failed view is destroyed before the retry so that its listeners cannot fire into the
        // next attempt.
        destroyAd()
        retryWithDelay()
    }

    /**
     * Runs only while factoryEvents is null, so the flow is created once per proxy. Without an
     * activity, every later factoryEvents?.emit is skipped and proxyListener never gets a view. A
     * non-null activity must be a FragmentActivity, or the cast throws ClassCastException.
     */
    fun initAdFactory(activity: Activity?) {
        if (factoryEvents == null && activity != null) {
            // With SUSPEND, an emit waits once 5 actions are buffered behind a slow collector
            // instead of dropping them.
            factoryEvents = MutableSharedFlow<() -> Unit>(
                extraBufferCapacity = 5,
                onBufferOverflow = BufferOverflow.SUSPEND
            ).apply {
                // Only the first emitted action is run, on the main thread.
                onEach {
                    if (!isFactoryInitialized) {
                        isFactoryInitialized = true

                        // The onEach sits above flowOn(Dispatchers.IO), so it runs on an IO
                        // thread. The view hand-off is switched back to Main before it runs.
                        withContext(Dispatchers.Main) {
                            it.invoke()
                        }
                    }
                }.flowOn(Dispatchers.IO)
                    .launchIn((activity as FragmentActivity).lifecycleScope)
            }
        }
    }

    private fun initAdViewConfig(activity: Activity?, currentItem: AdItem?, countTimeJob: Job?) {
        adView?.apply {
            // A null item gives the unit id "null", because Kotlin's toString on a null receiver
            // returns that string.
            adUnitId = currentItem?.key.toString()
            adListener = object : AdListener() {
                // A click is forwarded as adCallback.onAdLoadStart. Every SDK listener in this
                // class maps clicks this way.
                override fun onAdClicked() {
                    adCallback?.onAdLoadStart(currentItem)
                }

                override fun onAdClosed() {
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    reportFailure(
                        currentItem,
                        "adMob:${loadAdError.code}  ",
                        loadAdError.message ?: "",
                        countTimeJob
                    )
                }

                override fun onAdImpression() {
                }

                @Suppress("DEPRECATION")
                override fun onAdLoaded() {
                    // Cancelling the countdown keeps its timeout from calling retryWithDelay after
                    // a successful load.
                    countTimeJob?.cancel()
                    ((activity as? FragmentActivity ?: context as? FragmentActivity)?.lifecycleScope
                        ?: MainScope()).launch {
                        factoryEvents?.emit {
                            proxyListener?.onAdManagerLoaded(this@apply)
                            // The paid-event listener is registered inside the emitted action, so
                            // revenue is tracked only for the view that actually reached
                            // proxyListener.
                            setOnPaidEventListener {
                                val adInfo = AdLoadInfo().apply {
                                    setPriority(2)
                                    setAdId(
                                        AdInfoMapper.mapAdapterToNetworkId(adView?.responseInfo))
                                    count = 1
                                    // Taken from currentAd, the copy stored by loadAdInActivity,
                                    // not from the currentItem captured by this listener.
                                    adUnitId = currentAd?.key.toString()
                                    priceMicros = it.valueMicros
                                    // errorMessage carries the currency code and setEcpm the
                                    // precision type. For example, 1500 micros in USD gives
                                    // priceMicros 1500 and errorMessage "USD".
                                    errorMessage = it.currencyCode
                                    setEcpm(it.precisionType)
                                    extraInfo = adView?.responseInfo?.responseId
                                    networkName =
                                        adView?.responseInfo?.loadedAdapterResponseInfo?.adSourceName
                                    extra =
                                        adView?.responseInfo?.loadedAdapterResponseInfo?.adSourceInstanceName
                                }
                                AdRevenueCalculator().handleTotalAdRevenue(adInfo)
                                proxyListener?.onPaidEvent(it, adInfo)
                            }
                        }
                        // The winning source name is written back onto the item before adCallback
                        // is told, so listeners see which network filled the slot.
                        currentItem?.adNetwork =
                            adView?.responseInfo?.loadedAdapterResponseInfo?.adSourceName
                        currentItem?.adSourceInstanceName =
                            adView?.responseInfo?.loadedAdapterResponseInfo?.adSourceInstanceName

                        adCallback?.onAdLoaded(currentItem)
                        adCallback?.onAdClicked(currentItem)
                    }
                }

                override fun onAdOpened() {
                }
            }
            // The Google SDK needs the ad size set before loadAd. With a null adSize, none is set
            // here.
            adSize?.run {
                setAdSize(this)
            }
        }
    }

    private fun initTopOnAdViewConfig(
        activity: Activity?,
        currentItem: AdItem?,
        countTimeJob: Job?
    ) {
        val extras = hashMapOf<String, Any>()
        // Sizes go to the SDK in pixels. For example, a 320x50 AdSize on a density-2 screen gives
        // 640 by 100, and a missing size gives -1 by 50dp in pixels.
        extras["key_width"] =
            this.adSize?.getWidthInPixels(activity ?: AppContextHolder.getAppContext())
                ?: -1
        extras["key_height"] = this.adSize?.getHeightInPixels(
            activity ?: AppContextHolder.getAppContext()
        ) ?: DimenUtils.dpToPx(50f)
        topOnBannerView?.setLocalExtra(extras)

        topOnBannerView?.setBannerAdListener(object : ATBannerListener {
            override fun onBannerLoaded() {
                // Like the Google path, this stops the timeout and then emits the hand-off. The
                // cast requires activity to be a FragmentActivity.
                countTimeJob?.cancel()
                (activity as FragmentActivity).lifecycleScope.launch {
                    factoryEvents?.emit {
                        topOnBannerView?.let { proxyListener?.onBannerLoaded(it) }
                    }

                    adCallback?.onAdLoaded(currentItem)
                }
            }

            override fun onBannerFailed(event: AdError?) {
                reportFailure(
                    currentItem,
                    "topon:${event?.code}  ",
                    "${event?.fullErrorInfo ?: ""}",
                    countTimeJob
                )
            }

            override fun onBannerClicked(atAdInfo: ATAdInfo?) {
                adCallback?.onAdLoadStart(currentItem)
            }

            // Each show and each auto-refresh is treated as a revenue event. The ATAdInfo is
            // mapped, added to the revenue total, and reported with a null ad value because this
            // SDK supplies none.
            override fun onBannerShow(atAdInfo: ATAdInfo?) {
                atAdInfo?.let {
                    val adInfo = AdInfoMapper.fromAtAdInfo(it)
                    AdRevenueCalculator().handleTotalAdRevenue(adInfo)
                    stateListener?.onAdLoadStart(adInfo)
                    proxyListener?.onPaidEvent(null, adInfo)
                }
                adCallback?.onAdClicked(currentItem)
            }

            override fun onBannerClose(atAdInfo: ATAdInfo?) {
            }

            override fun onBannerAutoRefreshed(atAdInfo: ATAdInfo?) {
                atAdInfo?.let {
                    val adInfo = AdInfoMapper.fromAtAdInfo(it)
                    AdRevenueCalculator().handleTotalAdRevenue(adInfo)
                    stateListener?.onAdLoadStart(adInfo)
                    proxyListener?.onPaidEvent(null, adInfo)
                }
                adCallback?.onAdClicked(currentItem)
            }

            override fun onBannerAutoRefreshFail(event: AdError?) {
            }
        })
    }

    private fun initXyAdViewConfig(activity: Activity?, currentItem: AdItem?, countTimeJob: Job?) {
        xyBannerView?.apply {
            // A missing or non-positive autoRefreshSecond leaves the view's own refreshInterval
            // untouched.
            val autoRefreshSecond = currentItem?.autoRefreshSecond ?: 0
            if (autoRefreshSecond > 0) {
                refreshInterval = autoRefreshSecond
            }
            setListener(object : AdShownListener {
                override fun onAdShown(adInfo: AdInfo?) {
                    // Each event sends a copy of the item merged with the SDK's AdInfo, so the
                    // shared currentItem is never changed.
                    adCallback?.onAdClicked(AdItemCopier.copyWithTrackingInfo(currentItem, adInfo))
                }

                override fun onAdClosed(adInfo: AdInfo?) {
                }

                override fun onAdClicked(adInfo: AdInfo?) {
                    adCallback?.onAdLoadStart(AdItemCopier.copyWithTrackingInfo(currentItem, adInfo))
                }

                override fun onAdRevenue(adInfo: AdInfo?, adRevenueInfo: AdRevenue) {
                    val item = AdLoadInfo().apply {
                        priceMicros = adRevenueInfo.valueMicros
                        errorMessage = adRevenueInfo.currencyCode
                        // The id is 101 only when currentAd's code is 101 and 100 otherwise.
                        // priority then copies that id, or "" when it is null.
                        setAdId(if (currentAd?.code == 101) 101 else 100)
                        priority = adId ?: ""
                        applyTrackingInfo(adInfo)
                    }
                    stateListener?.onAdLoadStart(item)
                    proxyListener?.onPaidEvent(null, item)
                }
            })

            adSize?.run {
                // Passes the AdSize width and height values as they are, with no pixel conversion,
                // unlike the ATBannerView path.
                setWidthAndHeight(this.width, this.height)
            }
        }
    }

    /**
     * A load requested this way is always treated as user-initiated.
     */
    override fun loadAd(activity: Activity?) {
        loadAdIfNeeded(activity, true)
    }

    /**
     * This always returns false, and showAd does nothing. The loaded views reach callers only
     * through proxyListener.
     */
    override fun canShow(): Boolean {
        return false
    }

    override fun showAd(activity: Activity?) {}

    /**
     * Pause and resume reach only the Google view. The other two SDK views are left running.
     */
    fun pauseAd() {
        adView?.pause()
    }

    fun destroyAd() {
        // The empty AdListener and the null paid listener replace the live ones before destroy, so
        // late SDK callbacks cannot reach reportFailure or add revenue.
        adView?.apply {
            adListener = object : AdListener() {}
            setOnPaidEventListener(null)
            destroy()
        }
        adView = null

        xyBannerView?.release()
        topOnBannerView?.destroy()
    }

    override fun loadAdIfNeeded(activity: Activity?, isUserInitiated: Boolean) {
        // The base class runs first, then the factory flow is set up, so an activity-based load
        // has a collector ready to receive the loaded view.
        super.loadAdIfNeeded(activity, isUserInitiated)
        initAdFactory(activity)
        loadAdInActivity(activity, 0)
    }

    fun resumeAd() {
        adView?.resume()
    }

    @SuppressLint("MissingPermission")
    override fun loadAdInActivity(activity: Activity?, retryCount: Int) {
        activityRef = WeakReference(activity)
        // A new stateListener replaces the previous one on every load. Only failures and
        // onAdClosed are passed on, with onAdClosed becoming adCallback.onAdEvent.
        stateListener = object : AdListener3 {

            override fun onAdLoaded(currentItem: AdItem?, count: Int) {
            }

            override fun onAdFailedToLoad(
                code: String,
                errorMsg: String,
                currentItem: AdItem?,
                errorCode: Int
            ) {
                adCallback?.onAdFailedToLoad(code, errorMsg, currentItem, errorCode)
            }

            override fun onSAASEachRequestResult(
                isSuccess: Boolean,
                currentItem: AdItem?,
                requestId: String?,
                adErrorMsg: String?
            ) {
            }

            override fun onSAASResult(
                subChannelLs: Boolean,
                responseList: List<SaasAdRequestResultItem>,
                firstResponseItem: SaasAdRequestResultItem?,
                state: String?
            ) {
                super.onSAASResult(subChannelLs, responseList, firstResponseItem, state)
            }

            override fun onAdStart() {
            }

            override fun onAdLoadStart(currentItem: AdLoadInfo?) {
            }

            override fun onAdLoadEnd(currentItem: AdLoadInfo?) {
            }

            override fun onAdClicked(currentItem: AdItem?) {
            }

            override fun onAdShown(currentItem: AdItem?) {
            }

            override fun onAdClosed(id: String?) {
                adCallback?.onAdEvent(id)
            }
        }
        val appContext = context ?: return
        if (appContext is FragmentActivity) {
            // Item selection runs on Dispatchers.Default. Each SDK load call is switched to Main
            // below.
            appContext.lifecycleScope.launch(Dispatchers.Default) {
                // With no item to pick, the coroutine ends with no request, no countdown and no
                // callback.
                val currentItem = pickCurrentAd() ?: return@launch

                // Later paid events read this copy through currentAd.
                this@AdBannerViewProxy.currentAd = currentItem.copy()

                adCallback?.onAdDismissed(currentItem)
                stateListener?.onAdShown(currentItem)

                // Zero, negative and NaN values all fail the positive check and become null, which
                // means no timeout. For example, waittime 2.5 becomes a 2500 ms countdown that
                // calls retryWithDelay when it ends.
                var waittime: Number? = channelConfig?.waittime
                if (waittime != null) {
                    val doubleValue = waittime.toDouble()
                    if (doubleValue.isZero() || !(doubleValue > 0.0)) {
                        waittime = null
                    }
                }

                val countTimeJob: Job? = waittime?.let {
                    countDownByFlowLong((it.toDouble() * 1000).toLong(),
                        ((activityRef?.get() as? FragmentActivity) ?: appContext).lifecycleScope) {
                        retryWithDelay()
                    }
                }

                when (currentItem.code) {
                    2 -> {
                        adView = AdManagerAdView(appContext)
                        initAdViewConfig(activity, currentItem, countTimeJob)

                        val extras = Bundle()
                        if (collapsible) {
                            // The "collapsible" extra with the value "bottom" is the AdMob
                            // adapter's option for a banner that collapses toward the bottom edge.
                            // Only code 2 sends it.
                            extras.putString("collapsible", "bottom")
                        }
                        val adRequest = AdManagerAdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                            .build()
                        withContext(Dispatchers.Main) {
                            adView?.loadAd(adRequest)
                        }
                    }

                    36 -> {
                        withContext(Dispatchers.Main) {
                            // If building or loading the view throws, runCatching catches it, so
                            // the coroutine still goes on to start the countdown and a timeout
                            // retry stays possible.
                            runCatching {
                                topOnBannerView = ATBannerView(appContext).apply {
                                    setPlacementId(currentItem.key)
                                }
                                initTopOnAdViewConfig(activity, currentItem, countTimeJob)
                                topOnBannerView?.loadAd()
                            }.onFailure {
                                it.message
                            }
                        }
                    }

                    100, 101 -> {
                        withContext(Dispatchers.Main) {
                            runCatching {
                                // The fourth argument is true only for code 101. The last argument
                                // comes from RecCleanExposeGate for the item's ad position.
                                xyBannerView = RefreshingBannerAd(
                                    appContext,
                                    currentItem.key,
                                    currentItem.adPos,
                                    currentItem.code == 101,
                                    RecCleanExposeGate.shouldCleanExpose(currentItem.adPos)
                                )
                                initXyAdViewConfig(activity, currentItem, countTimeJob)
                                xyBannerView?.loadAd(object : AdLoadListener<AdInfo> {
                                    @SuppressLint("UseRequireInsteadOfGet")
                                    override fun onAdLoaded(ad: AdInfo) {
                                        // The cast makes this success path require activity to be
                                        // a FragmentActivity.
                                        countTimeJob?.cancel()
                                        (activity as FragmentActivity).lifecycleScope.launch {
                                            factoryEvents?.emit {
                                                xyBannerView?.getOrCreateBannerView()
                                                    ?.let { it1 ->
                                                        proxyListener?.onViewReady(
                                                            it1
                                                        )
                                                    }
                                            }

                                            val afterCallbackItem = AdItemCopier.copyWithTrackingInfo(currentItem, ad)
                                            adCallback?.onAdLoaded(afterCallbackItem)
                                        }
                                    }

                                    override fun onAdLoadFailed(errCode: Int, msg: String?) {
                                        reportFailure(
                                            currentItem,
                                            "xyAd:$errCode ",
                                            msg ?: "",
                                            countTimeJob
                                        )
                                    }
                                })
                            }.onFailure {
                                it.message
                            }
                        }
                    }

                    else -> {
                        // Any other code uses the Google view with a plain request and no
                        // collapsible extra.
                        adView = AdManagerAdView(appContext)
                        initAdViewConfig(activity, currentItem, countTimeJob)

                        val adRequest = AdManagerAdRequest.Builder().build()
                        withContext(Dispatchers.Main) {
                            adView?.loadAd(adRequest)
                        }
                    }
                }
                // The countdown is started once the branch has issued its request.
                countTimeJob?.start()
            }
        } else {
            // A context that is not a FragmentActivity gets a synchronous Google load with a plain
            // AdRequest. This path has no countdown, does not set currentAd and does not call
            // adCallback.onAdDismissed.
            pickCurrentAd()?.let { currentItem ->
                adView = AdManagerAdView(appContext)
                initAdViewConfig(activity, currentItem, null)

                val adRequest = AdRequest.Builder().build()
                adView?.loadAd(adRequest)
            }
        }
    }

    /**
     * This always returns false. Loaded state is reported only through the callbacks.
     */
    override fun isAdLoaded(): Boolean {
        return false
    }
}
