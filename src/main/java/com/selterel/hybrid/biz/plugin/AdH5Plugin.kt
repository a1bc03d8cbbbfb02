/*
 * Bridges three web-page actions to native ad helpers: the page preloads an ad with requestAd,
 * polls checkAdIsReady, then shows it with AdLoad. Every call carries an integer "adType" of 0, 1
 * or 2 in its param, and that value picks one of three helpers. Type 2 makes a fresh helper on
 * each preload and keeps it in pendingAd, so the later check and show reach that same instance.
 * Preload results come back on the request's own event through the separate callback classes,
 * while show results are pushed to the page by sendAdStatus.
 */
package com.selterel.hybrid.biz.plugin

import com.dordeno.vivashow.ad.ActivityAdPresenterHelper
import com.dordeno.vivashow.ad.H5InterstitialAdHelper
import com.dordeno.vivashow.ad.H5RewardAdPresenterHelper
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.elnerex.mobile.h5api.annotation.H5ActionFilterAnnotation
import com.elnerex.mobile.h5api.api.H5ActionFilter
import com.elnerex.mobile.h5api.api.H5Event
import com.elnerex.mobile.h5api.api.H5Plugin
import org.json.JSONObject

/**
 * These strings equal the ACTION_* constants that handleEvent switches on, so renaming an action
 * means changing both places.
 */
@H5ActionFilterAnnotation(actions = ["requestAd", "checkAdIsReady", "AdLoad"])
class AdH5Plugin : H5Plugin {
    /**
     * Written only by a type-2 requestAd, which replaces any earlier value; before the first such
     * request, a type-2 check reports a null status and a type-2 AdLoad shows nothing.
     */
    private var pendingAd: ActivityAdPresenterHelper? = null
    /**
     * Holds the helper object itself and is used without ?., unlike videoAd.
     */
    private val rewardAd = lazy { H5InterstitialAdHelper }
    /**
     * get may give null, so every type-1 use goes through ?. and does nothing in that
     * case.
     */
    private val videoAd = lazy { H5RewardAdPresenterHelper.get() }
    private val rewardAdInstance get() = rewardAd.value
    private val videoAdInstance get() = videoAd.value

    /**
     * Returns true for the three known actions, even when the param is missing and an error is
     * sent, and false for any other action. It also returns false when requestAd or checkAdIsReady
     * gets an adType outside 0..2. For example, requestAd with {"adType":1} preloads on the video
     * helper and returns true, while {"adType":5} returns false.
     */
    override fun handleEvent(h5Event: H5Event): Boolean {
        when(h5Event.action) {
            ACTION_REQUEST_AD -> {
                // A missing param is answered with INVALID_PARAM and still counted as handled.
                val param = h5Event.param ?: run {
                    h5Event.sendError(H5Event.Error.INVALID_PARAM)
                    return true
                }
                when(param.getInt(AD_TYPE_KEY)) {
                    AD_TYPE_DEFAULT -> rewardAdInstance.loadAdWithListener(h5Event.activity,RequestAdCallback(h5Event))
                    // When the helper is null, nothing is loaded and no status ever comes back,
                    // though the action still returns true.
                    AD_TYPE_SECOND -> videoAdInstance?.preloadAd(h5Event.activity, RewardAdCallback(h5Event, this))
                    AD_TYPE_THIRD -> {
                        // A new helper is made for every type-2 request; storing it before
                        // preloadAd lets a checkAdIsReady sent during loading see it and report
                        // its readiness.
                        val ad = ActivityAdPresenterHelper("")
                        // preload ad
                        pendingAd = ad
                        ad.preloadAd(h5Event.activity, InterstitialAdCallback(h5Event, this))
                    }
                    else -> return false
                }
                return true
            }
            ACTION_CHECK_AD_IS_READY -> {
                val param = h5Event.param ?: run {
                    h5Event.sendError(H5Event.Error.INVALID_PARAM)
                    return true
                }
                when(param.getInt(AD_TYPE_KEY)) {
                    // Types 1 and 2 can reply with a null status when the helper is absent or no
                    // type-2 preload has happened.
                    AD_TYPE_DEFAULT -> h5Event.sendBack("status", rewardAdInstance.isAdLoaded)
                    AD_TYPE_SECOND -> h5Event.sendBack("status", videoAdInstance?.isAdLoaded())
                    AD_TYPE_THIRD -> h5Event.sendBack("status", pendingAd?.isAdReady)
                    else -> return false
                }
                return true;
            }
            ACTION_AD_LOAD -> {
                val param = h5Event.param ?: run {
                    h5Event.sendError(H5Event.Error.INVALID_PARAM)
                    return true
                }
                when(param.getInt(AD_TYPE_KEY)) {
                    // Each listener callback pushes one status string tagged with this ad type
                    // through sendAdStatus, instead of replying on the event itself.
                    AD_TYPE_DEFAULT -> rewardAdInstance.showAd(h5Event.activity, object : AdListener2() {
                        override fun onAdShown(adItem: AdItem?) {
                            sendAdStatus(h5Event, AD_TYPE_DEFAULT, ON_AD_CLOSED_EVENT)
                        }

                        override fun onAdRewarded() {
                            sendAdStatus(h5Event, AD_TYPE_DEFAULT, ON_NO_NEED_SHOW_AD_EVENT)
                        }

                        override fun onAdClosed() {
                            sendAdStatus(h5Event, AD_TYPE_DEFAULT, ON_AD_LOADING_EVENT)
                        }

                        override fun onAdError(reason: Int) {
                            sendAdStatus(h5Event, AD_TYPE_DEFAULT, ON_AD_FAILED_EVENT)
                        }

                        override fun onAdClicked(clickItem: AdItem) {
                            sendAdStatus(h5Event, AD_TYPE_DEFAULT, ON_AD_OPENED_EVENT)
                        }
                    })
                    AD_TYPE_SECOND -> videoAdInstance?.showAd(h5Event.activity, object : AdListener2() {
                        override fun onAdShown(adItem: AdItem?) {
                            sendAdStatus(h5Event, AD_TYPE_SECOND, ON_AD_CLOSED_EVENT)
                        }

                        override fun onAdRewarded() {
                            sendAdStatus(h5Event, AD_TYPE_SECOND, ON_NO_NEED_SHOW_AD_EVENT)
                        }

                        override fun onAdClosed() {
                            sendAdStatus(h5Event, AD_TYPE_SECOND, ON_AD_LOADING_EVENT)
                        }

                        override fun onAdError(reason: Int) {
                            sendAdStatus(h5Event, AD_TYPE_SECOND, ON_AD_FAILED_EVENT)
                        }

                        override fun onAdClicked(clickItem: AdItem) {
                            sendAdStatus(h5Event, AD_TYPE_SECOND, ON_AD_OPENED_EVENT)
                        }
                    })
                    AD_TYPE_THIRD -> {
                        // Without a prior type-2 requestAd, pendingAd is null and nothing is
                        // shown; NoOpAdListener fills the AdListener3 slot, so only the
                        // AdListener2 callbacks reach the page.
                        pendingAd?.apply {
                            loadAd(h5Event.activity, NoOpAdListener(), object :AdListener2() {
                                override fun onAdShown(adItem: AdItem?) {
                                    sendAdStatus(h5Event, AD_TYPE_THIRD, ON_AD_CLOSED_EVENT)
                                }

                                override fun onAdRewarded() {
                                    sendAdStatus(h5Event, AD_TYPE_THIRD, ON_NO_NEED_SHOW_AD_EVENT)
                                }

                                override fun onAdClosed() {
                                    sendAdStatus(h5Event, AD_TYPE_THIRD, ON_AD_LOADING_EVENT)
                                }

                                override fun onAdError(reason: Int) {
                                    sendAdStatus(h5Event, AD_TYPE_THIRD, ON_AD_FAILED_EVENT)
                                }

                                override fun onAdClicked(clickItem: AdItem) {
                                    sendAdStatus(h5Event, AD_TYPE_THIRD, ON_AD_OPENED_EVENT)
                                }
                            })
                        }
                    }
                }
                // This when has no else, so an unknown adType for AdLoad still returns true,
                // unlike the other two actions.
                return true
            }
        }
        return false
    }

    override fun interceptEvent(event: H5Event): Boolean {
        return false
    }

    override fun getFilter(filter: H5ActionFilter?) {

    }

    /**
     * Reading the lazy getters here creates a helper that was never used and then releases it; the
     * type-1 helper is destroyed only if get gave a non-null one.
     */
    override fun onRelease() {
        rewardAdInstance.release()
        videoAdInstance?.destroyAd()
    }

    /**
     * Builds {"adType": adKey, "adLoadStatus": adStatus} and sends it to the page under
     * "onAdLoadListener" with no reply callback. For example, sendAdStatus(e, 2, "onAdFailed")
     * sends {"adType":2,"adLoadStatus":"onAdFailed"}. It is public so the callback classes can
     * reuse it.
     */
    fun sendAdStatus(h5Event: H5Event, adKey: Int, adStatus: String) {
        JSONObject().apply {
            put(AD_TYPE_KEY, adKey)
            put("adLoadStatus", adStatus)
        }.also {
            h5Event.bridge.sendToWeb(ON_AD_LOAD_LISTENER, it, null)
        }
    }

    companion object {
        const val AD_TYPE_DEFAULT = 0
        const val AD_TYPE_SECOND = 1
        const val AD_TYPE_THIRD = 2

        const val ON_AD_LOAD_LISTENER = "onAdLoadListener"

        const val AD_TYPE_KEY = "adType"
        const val VALUE_KEY = "value"

        const val ON_AD_OPENED_EVENT = "onAdOpened"
        const val ON_AD_FAILED_EVENT = "onAdFailed"
        const val ON_AD_LOADING_EVENT = "onAdLoading"
        const val ON_AD_CLOSED_EVENT = "onAdClosed"
        const val ON_AD_REWARDED_EVENT = "onAdRewarded"
        const val ON_NO_NEED_SHOW_AD_EVENT = "onNoNeedShowAd"

        const val ACTION_REQUEST_AD = "requestAd"
        const val ACTION_CHECK_AD_IS_READY = "checkAdIsReady"
        const val ACTION_AD_LOAD = "AdLoad"
    }
}
