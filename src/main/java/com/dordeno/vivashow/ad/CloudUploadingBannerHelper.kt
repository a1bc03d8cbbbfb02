/*
 * Singleton that loads one medium-rectangle banner for the cloud uploading screen and hands the
 * loaded view to a registered callback. loadBanner ties pause, resume and destroy to a lifecycle.
 * It then either reuses an already loaded view or calls loadBannerAd, which rebuilds the proxy and
 * marks the state as loading. The listener classes record the loaded view in state and invoke the
 * callback, while the timeout listener's events reset everything to idle. State, the proxy and the
 * callback are shared fields read and written by all these classes.
 */
package com.dordeno.vivashow.ad

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.config3.AppConfig
import com.google.android.gms.ads.AdSize
import com.dordeno.vivashow.config.RemoteConfigAccessor
import com.dordeno.vivashow.lib.ad.admob.AdBannerViewProxy

object CloudUploadingBannerHelper {

    /**
     * Key passed to applyConfig and to both listener base classes, so the request and its events
     * share one identifier.
     */
    const val bannerKey = "cloud_uploading_banner"

    private var bannerView: AdBannerViewProxy? = null

    /**
     * Read once on first use and cached afterwards, whereas fetchBannerConfig and getBannerConfig
     * re-read the config on every call.
     */
    private val lazyConfig =
        lazy { fetchBannerConfig() }

    // first: -1 idle, 0 loading, 1 loaded; second: the loaded banner view
    private var state: Pair<Int, View?> = -1 to null

    /**
     * Receives the banner view once loaded; it survives reloads unless destroyBanner(true) clears
     * it.
     */
    private var listener: ((View) -> Unit)? = null

    fun getBannerConfig() = fetchBannerConfig()

    fun getBannerView() = bannerView

    fun getState() = state

    fun getListener() = listener

    fun setState(newState: Pair<Int, View?>) {
        state = newState
    }

    private fun getLazyConfig() = lazyConfig.value

    fun fetchBannerConfig() = AdConfigManager.instance.loadAllConfig().adConfig?.cloudUploadingBannerAdConfig

    private fun loadBannerAd(activity: FragmentActivity) {
        // A load already in flight is not restarted; from the idle or loaded state the old proxy
        // is destroyed before a new one is built.
        if (state.first == 0) return
        destroyBanner()
        bannerView = AdBannerViewProxy(activity, CloudUploadingBannerListener())
        // userRequestMode falls back to 1 when the config is null; the key list gets one of two
        // fallback unit ids, chosen by notification launch or debug mode.
        bannerView?.applyConfig(
            getLazyConfig(),
            getLazyConfig()?.userRequestMode ?: 1,
            bannerKey,
            getLazyConfig()?.getAdmobKeyList(
                if (AppConfig.fromNotification || AppConfig.debugEnabled) {
                    "ca-app-pub-3940256099942544/6300978111"
                } else "ca-app-pub-0000000000000000/0000000000"
            )
        )
        bannerView?.adSize = AdSize.MEDIUM_RECTANGLE
        // Records the request start time for the timeout callback, whose events tear the banner
        // down.
        bannerView?.adCallback = CloudUploadingTimeoutListener(System.currentTimeMillis())
        AdAnalytics.trackMiddleAdRequest("cloud_uploading_banner", "4")
        bannerView?.loadAdIfNeeded(activity, true)
        // Marks the state as loading so repeated calls are ignored until a listener sets it to
        // loaded or destroyBanner resets it to idle.
        state = 0 to null
    }

    fun loadBanner(
        activity: FragmentActivity,
        lifecycle: Lifecycle?,
    ) {

        // Each hook acts only in the loaded state, so pause, resume and destroy do nothing while
        // the banner is idle or loading.
        lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                if (state.first != 1) return
                bannerView?.pauseAd()
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                if (state.first != 1) return
                bannerView?.resumeAd()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                if (state.first != 1) return
                destroyBanner()
            }
        })
        // A view that is already loaded, e.g. state 1 to view, goes straight to the callback with
        // no new request.
        if (state.first == 1 && state.second != null) {
            listener?.invoke(state.second!!)
            return
        }
        loadBannerAd(activity)
    }

    fun reloadBanner(activity: FragmentActivity) {
        loadBannerAd(activity)
    }

    /**
     * Resets the state to idle before tearing down the proxy; passing true also drops the
     * callback.
     */
    fun destroyBanner(clearListener: Boolean = false) {
        state = -1 to null
        if (clearListener) listener = null
        bannerView?.onDestroy()
        bannerView?.destroyAd()
        bannerView?.reset()
        bannerView = null
    }

    fun setListener(listener: ((View) -> Unit)?) {
        CloudUploadingBannerHelper.listener = listener
    }

    /**
     * True only when the remote switch is 1, the type is 2, the cached config is open and
     * curIsNewUser is explicitly false; a null config yields false.
     */
    fun shouldShowBanner(): Boolean {
        return RemoteConfigAccessor.getCloudPhotoUploadAdConfig().adSwitch == 1 &&
                RemoteConfigAccessor.getCloudPhotoUploadAdConfig().adType == 2 &&
                getLazyConfig()?.isOpen == true &&
                false == getLazyConfig()?.curIsNewUser()
    }

    /**
     * Ties full cleanup, including clearing the callback, to the activity's destruction regardless
     * of the current state.
     */
    fun bindOnDestroy(activity: FragmentActivity) {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                destroyBanner(true)
            }
        })
    }
}
