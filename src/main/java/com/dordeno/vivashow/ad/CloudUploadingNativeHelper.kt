/*
 * Holds one process-wide native ad for cloud uploading. It loads the ad through a single
 * NativeAdLoader, keeps the result in loadState and hands it to whichever screen has set the
 * shared callback. loadState pairs a status (-1 idle, 0 loading, 1 loaded) with the AdMob, XY or
 * TopOn object that was loaded. showAd delivers a cached ad at once or starts a load whose success
 * invokes the callback, so the callback must be set before either happens, or the result is only
 * cached. Lifecycle observers clear the callback and release the loader when an activity is
 * destroyed.
 */
package com.dordeno.vivashow.ad

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dordeno.vivashow.config.RemoteConfigAccessor
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig
import com.dordeno.jallarix.ads.xyads.ads.natived.NativeAdHolder
import com.google.android.gms.ads.nativead.NativeAd
import com.anythink.nativead.api.ATNative

/**
 * Helper class for cloud photo uploading native ad.
 * Load state: -1 none, 0 loading, 1 loaded.
 */
object CloudUploadingNativeHelper {
    // 原生广告
    const val PLACEMENT_ID = "cloud_uploading_native"

    /**
     * Reused across loads while it exists, and only release sets it back to null.
     */
    private var loader: NativeAdLoader? = null

    private var sharedCallback: ((Any) -> Unit)? = null

    /**
     * The config is read once per process, so changes made later in AdConfigManager are not seen
     * by getCachedConfig, while loadAdConfig reads them fresh.
     */
    private val adConfigLazy: Lazy<BaseChannelAdConfig?> = lazy { loadAdConfig() }

    private var loadState: Pair<Int, Any?> = -1 to null

    fun loadAdConfig(): BaseChannelAdConfig? =
        AdConfigManager.loadAllConfig().adConfig?.cloudUploadingNativeAdConfig

    /**
     * On destroy, this clears the callback and releases the loader whatever the load state is,
     * including an ad that was loaded but never shown.
     */
    fun bindOnDestroy(activity: FragmentActivity) {
        // release the loaded ad natives when do not request show ad and the loaded ad were not used.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                setCallback(null)
                release()
            }
        })
    }

    fun getCachedConfig(): BaseChannelAdConfig? {
        return adConfigLazy.value
    }

    fun loadAd(activity: FragmentActivity) {
        // disable repeated load
        if (loadState.first == 0) return

        // A new loader falls back to user request mode 1 when no config is cached.
        val client =
            loader ?: NativeAdLoader(
                activity,
                getCachedConfig(),
                PLACEMENT_ID,
                getCachedConfig()?.userRequestMode ?: 1
            )
        loader = client
        loadState = -1 to null
        loader?.loadNativeAd(
            0,
            object : NativeAdLoader.NativeAdCallback {
                // A failed load resets the state to idle and drops the loader, so the next loadAd
                // builds a new one.
                override fun onLoadFailed() {
                    release()
                }

                override fun onLoadSuccess(
                    ad: NativeAd?,
                    xyNativeAd: NativeAdHolder?,
                    atNative: ATNative?
                ) {
                    var loadedData: Any? = null
                    // When several results are present, AdMob wins over XY and XY wins over TopOn.
                    // If all three are null, the state becomes loaded with null data and no
                    // callback fires, so showAd will start a new load.
                    when {
                        ad != null -> {
                            loadedData = ad
                        }
                        xyNativeAd != null -> {
                            loadedData = xyNativeAd
                        }
                        atNative != null -> {
                            loadedData = atNative
                        }
                    }
                    loadState = 1 to loadedData
                    loadedData?.also { adData ->
                        sharedCallback?.invoke(adData)
                    }
                }
            }
        )
        loadState = 0 to null
    }

    fun canShowAd(): Boolean {
        // Every condition must hold: the remote switch and type both equal 1, the cached config is
        // open, and the user is not flagged as new. A null config makes isOpen == true false, so
        // no ad is shown, whereas a null curIsNewUser result passes the != true check.
        return RemoteConfigAccessor.getCloudPhotoUploadAdConfig().adSwitch == 1 && RemoteConfigAccessor.getCloudPhotoUploadAdConfig().adType == 1 && getCachedConfig()?.isOpen == true && getCachedConfig()?.curIsNewUser() != true
    }

    fun preloadAd(activity: FragmentActivity) {
        loadAd(activity)
    }

    fun release() {
        loadState = -1 to null
        loader?.onDestroy()
        loader = null
    }

    fun setCallback(cb: ((Any) -> Unit)? = null) {
        sharedCallback = cb
    }

    fun showAd(activity: FragmentActivity, lifecycle: Lifecycle) {
        // release the preloaded ad natives when do not receive callback after activity destroyed, and the loaded ad were not used.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                setCallback(null)
                // Unlike bindOnDestroy, this releases only an ad that has already loaded, so a
                // load still in progress is left running.
                if (loadState.first == 1) {
                    release()
                }
            }
        })
        // A loaded ad is delivered right away through the current callback. Any other state,
        // loading included, goes to loadAd, which ignores the call while a load is already
        // running.
        if (loadState.first == 1 && loadState.second != null) {
            sharedCallback?.invoke(loadState.second!!)
        } else {
            loadAd(activity)
        }
    }
}
