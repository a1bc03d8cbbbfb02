/*
 * Shows a banner and reloads it on a timer while it is fully visible. Each load uses either a
 * recommendation query or a plain banner query, chosen by trackingEnabled. InfoLoadCallback fills
 * the shared adInfo, pre-caches an image or video, re-binds any existing view and may report the
 * ad as shown. The view's impression listener drives refresh: full visibility calls notifyAdShown
 * and schedules refreshTask, and any other state cancels it. refreshTask reloads only while
 * refresh is enabled and the view is attached. loadNotified makes the shown, revenue and exposure
 * reports fire once per loaded ad. Timers use the main looper and results are observed on the main
 * thread.
 */
package com.dordeno.jallarix.ads.xyads.ads.banner

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import coil.Coil
import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.dordeno.trdparty.videocache.VideoCacheProxy
import com.dordeno.trdparty.videocache.precache.PreCacheItem
import com.dordeno.jallarix.ads.xyads.ads.api.XYAdInfoResp
import com.dordeno.jallarix.ads.xyads.ads.common.AdLogger
import com.dordeno.jallarix.ads.xyads.ads.common.AdRevenue
import com.dordeno.jallarix.ads.xyads.ads.common.AdRevenueMapper
import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdBaseView
import io.reactivex.disposables.Disposable
import listener.AdLoadListener
import listener.AdShownListener
import ads.model.AdInfo
import reactive.AdResponseObserver
import io.reactivex.Single
import ads.request.AdRequests
import io.reactivex.schedulers.Schedulers
import ads.AdTracker
import io.reactivex.android.schedulers.AndroidSchedulers

class RefreshingBannerAd(
    val context: Context,
    val placementId: String,
    private val adPosition: Int,
    private val trackingEnabled: Boolean,
    private val adxEnabled: Boolean,
) {
    private val adInfo = AdInfo()
    var handler = Handler(Looper.getMainLooper())
    /**
     * Starts true. It is switched by the impression listener, by pauseRefresh and resumeRefresh,
     * and by release.
     */
    var refreshEnabled = true

    private var bannerView: XYAdBannerView? = null
    private var adListener: AdShownListener? = null
    /**
     * Remembers the last callback so that timed reloads report to the same listener as the last
     * manual loadAd.
     */
    private var pendingCallback: AdLoadListener<AdInfo>? = null

    /**
     * Stays null unless setWidthAndHeight is called. It is read only when the view is first
     * created.
     */
    var width: Int? = null
    var height: Int? = null
    /**
     * Interval in seconds, used when the loaded ad carries no auto refresh time. A value of 0
     * means no fallback timer.
     */
    var refreshInterval: Int = 0

    /**
     * Reset to false by each successful load and set to true by notifyAdShown.
     */
    private var loadNotified: Boolean = false
    /**
     * The view gets this forwarder instead of adListener. Clicks are forwarded and reported, while
     * the view's shown, closed and revenue calls are dropped because notifyAdShown reports those.
     */
    private val listenerForwarder = BannerListenerForwarder()

    private val refreshTask: Runnable = Runnable {
        onRefreshTask()
    }

    val isReady: Boolean get() = adInfo.hasPlayableMedia()

    fun getOrCreateBannerView(): View? {
        if (!adInfo.hasPlayableMedia()) return null
        if (bannerView == null) {
            bannerView = XYAdBannerView(context)
            bannerView?.setLifecycleListener(object : ImpressionListener {
                override fun onImpressionStateChanged(
                    impressionState: XYAdBaseView.ImpressionState, visible: Boolean
                ) {
                    if (impressionState == XYAdBaseView.ImpressionState.FULL && visible) {
                        notifyAdShown()
                        // Full visibility turns refresh back on, even after pauseRefresh.
                        refreshEnabled = true
                        scheduleNextRefresh()
                    } else {
                        refreshEnabled = false
                        // Any partial or hidden state cancels the pending reload.
                        handler.removeCallbacks(refreshTask)
                    }
                }
            })

            bannerView?.setWidthAndHeight(width, height)
            bannerView?.setAdInfo(adInfo, adPosition, listenerForwarder)
        }
        return bannerView
    }

    fun setWidthAndHeight(w: Int, h: Int) {
        width = w
        height = h
    }

    fun setListener(listener: AdShownListener) {
        adListener = listener
    }

    fun loadAd(callback: AdLoadListener<AdInfo>?) {
        pendingCallback = callback
        if (placementId.isEmpty()) {
            callback?.onAdLoadFailed(-999, "empty placement id")
            return
        }

        // The flatMap picks the recommend query when tracking is enabled and the banner query
        // otherwise. The choice runs on the io scheduler.
        Single.just(trackingEnabled)
            .flatMap { isRecommendAd ->
                if (isRecommendAd) {
                    AdRequests.queryRecommend(adPosition, placementId, 4, adxEnabled)
                } else {
                    AdRequests.queryBanner(placementId)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(InfoLoadCallback(callback, this))
    }

    private fun onRefreshTask() {
        AdLogger.log("refreshAdTask => $refreshEnabled")
        // If the view was never created or is detached, the reload is skipped. Nothing reschedules
        // it until resumeRefresh or the next full-visibility event.
        if (refreshEnabled && bannerView?.isAttachedToWindow == true) {
            loadAd(pendingCallback)
        }
    }

    /**
     * 暂停广告刷新。
     */
    fun pauseRefresh() {
        // A later full-visibility event sets this back to true.
        refreshEnabled = false
        handler.removeCallbacks(refreshTask)
    }

    /**
     * 恢复广告刷新。
     */
    fun resumeRefresh() {
        refreshEnabled = true
        scheduleNextRefresh()
    }

    private fun scheduleNextRefresh() {
        // The ad's own time wins when it is positive. For example, an auto refresh time of 30 with
        // refreshInterval 60 gives 30 seconds, posted as 30000 ms. If both are 0, no timer is set.
        val refreshSeconds = if (adInfo.getAutoRefreshTime() > 0) {
            adInfo.getAutoRefreshTime()
        } else {
            refreshInterval
        }
        if (refreshSeconds <= 0) return
        // Removing the task before posting keeps at most one refreshTask pending.
        handler.removeCallbacks(refreshTask)
        handler.postDelayed(refreshTask, refreshSeconds * 1000L)
    }

    /**
     * 释放广告资源。
     */
    fun release() {
        // Stops the timer and drops the view. A later getOrCreateBannerView builds a new view if
        // adInfo is still playable.
        refreshEnabled = false
        handler.removeCallbacks(refreshTask)
        bannerView?.let {
            it.release()
            bannerView = null
        }
        adListener = null
    }

    private fun notifyAdShown() {
        // Runs once per loaded ad. A second full-visibility event for the same ad skips the
        // reports, but the impression listener still schedules the refresh.
        if (!loadNotified && adInfo.hasPlayableMedia()) {
            loadNotified = true
            adListener?.let { listener ->
                listener.onAdShown(adInfo)
                listener.onAdRevenue(adInfo, AdRevenueMapper.toAdRevenue(adInfo))
            }
            if (trackingEnabled) {
                AdRequests.reportExposureAsync(adPosition, adInfo.getMaterialId())
                AdTracker.instance.putText(adPosition, adInfo.getMaterialId())
            }
            // Scheduling here also covers the call from InfoLoadCallback, which does not pass
            // through the impression listener.
            scheduleNextRefresh()
        }
    }

    // =====================================================================
    //  Internal helpers
    // =====================================================================

    private class InfoLoadCallback(
        private val listener: AdLoadListener<AdInfo>?, private val owner: RefreshingBannerAd
    ) : AdResponseObserver<XYAdInfoResp> {
        override fun onSuccess(t: XYAdInfoResp) {
            if (!t.success) {
                listener?.onAdLoadFailed(t.code, t.message)
                return
            }
            // Writes the new ad into the shared adInfo and clears loadNotified, so the new ad
            // counts as not yet shown.
            owner.adInfo.fillFromAdItem(owner.placementId, t.data)
            owner.loadNotified = false

            // 预加载广告资源
            val mediaUrl = owner.adInfo.getMediaUrl()
            // Only the "image" and "video" content types with a non-empty URL are pre-cached. Any
            // other type skips pre-caching.
            if (owner.adInfo.getContentType() == "image" && !mediaUrl.isNullOrEmpty()) {
                // 预加载图片缓存
                val imageLoader = Coil.imageLoader(owner.context)
                // Fetches the image with memory caching off. The placeholder decoder takes the
                // place of real decoding.
                imageLoader.enqueue(
                    ImageRequest.Builder(owner.context.applicationContext)
                        .data(owner.adInfo.getMediaUrl())
                        .memoryCachePolicy(CachePolicy.DISABLED)
                        .decoderFactory { _, _, _ -> PlaceholderImageFetcher }
                        .build()
                )
            } else if (owner.adInfo.getContentType() == "video" && !mediaUrl.isNullOrEmpty()) {
                // 预加载视频缓存
                try {
                    VideoCacheProxy.instance
                        .addToPreCache(
                            listOf(
                                PreCacheItem().apply {
                                    url = mediaUrl
                                    priority = 5
                                })
                        )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            listener?.onAdLoaded(owner.adInfo)
            owner.bannerView?.let {
                it.reset()
                it.setAdInfo(owner.adInfo, owner.adPosition, owner.listenerForwarder)

            }
            // Covers a reload while the ad is already on screen, where the new ad would otherwise
            // wait for the impression listener to report it.
            if (owner.bannerView?.isFullyVisible() == true) {
                owner.notifyAdShown()
            }
        }

        override fun onError(e: Throwable) {
            // A failed load schedules nothing. Refresh resumes only on resumeRefresh or the next
            // full-visibility event.
            listener?.onAdLoadFailed(-998, e.message)
        }

        override fun onSubscribe(d: Disposable) {
        }
    }

    /**
     * An inner class, so it can reach adListener and trackingEnabled.
     */
    private inner class BannerListenerForwarder : AdShownListener {
        override fun onAdShown(info: AdInfo?) {}
        override fun onAdClosed(info: AdInfo?) {}
        override fun onAdClicked(info: AdInfo?) {
            adListener?.onAdClicked(info)
            if (trackingEnabled) {
                // Reports the click with the material id from info, which may be null.
                AdRequests.reportActionAsync(info?.getMaterialId())
            }
        }

        override fun onAdRevenue(info: AdInfo?, adRevenueInfo: AdRevenue) {}
    }

    // 跳过真实解码，直接返回黑色占位图
    internal object PlaceholderImageFetcher : Decoder {
        /**
         * The request has no target, so this drawable is not shown anywhere.
         */
        override suspend fun decode(): DecodeResult? = DecodeResult(
            ColorDrawable(Color.BLACK), false
        )
    }
}
