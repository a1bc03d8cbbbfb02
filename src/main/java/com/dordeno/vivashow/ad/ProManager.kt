/*
 * Decides whether the user counts as pro, either through the pay service or through a stored
 * expiry timestamp, and whether the home reward ad is open for this install. It also shows an
 * AdMob reward ad through a lazily built proxy. The config is read once in init from
 * AdConfigManager, falls back to defaults, and can later be replaced through the setter.
 * showRewardAd builds the loader first, then attaches a listener that forwards events to the
 * caller, then requests the show.
 */
package com.dordeno.vivashow.ad

import android.app.Activity
import android.widget.Toast
import app.config3.AppPackageUtils
import app.config3.PreferenceHelper
import app.log.Logger
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.dordeno.vivashow.config.HomeRewardAdConfig
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.RewardAdClientProxy
import com.dordeno.vivashow.lib.ad.Vendor
import com.dordeno.vivashow.lib.ad.utils.AdStateHolder
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.DateUtils2
import com.selterel.module_resource.R
import com.selterel.garvotia.module.service.pay.IModulePayService
import appcontext.AppContextHolder

class ProManager : PageAdController {
    private var rewardAd: RewardAdClientProxy? = null
    var config: HomeRewardAdConfig? = null
        private set

    init {
        // Destructuring keeps only the first component of loadAllConfig's result.
        val (adConfig) = AdConfigManager.instance.loadAllConfig()
        adConfig?.let {
            it.homeRewardAdConfig?.let {
                config = it
            }
        }
        // Ensures config is non-null after construction; setHomeRewardAdConfig can still set it to
        // null later.
        if (config == null) {
            config = HomeRewardAdConfig()
        }
        Logger.i(TAG, "[init] adConfig: $config")
    }

    override fun getAdTag(): String {
        // Falls back to an empty tag when config or its noticeText is null.
        return config?.noticeText ?: ""
    }

    override fun showAd(activity: Activity, listener: AdListener3?) {
    }

    override fun canShow(): Boolean {
        // If the pay service is not registered, the user is treated as not pro.
        val isPro = if (ModuleServiceMgr.getService(IModulePayService::class.java) != null) {
            ModuleServiceMgr.getService(IModulePayService::class.java)?.isPro() ?: false
        } else {
            false
        }
        if (isPro) {
            Logger.d(TAG, "AD: isEffectivePro = isPro = true")
            return true
        }
        // A missing preference reads as 0, so the comparison is false and the result is false.
        // With isOpen true and a stored expiry an hour ahead, the result is true. The same
        // constant names both the preference store and the key.
        val isEffectivePro = (config?.isOpen ?: false) &&
                System.currentTimeMillis() < PreferenceHelper.storeFor(PRO_DATE_SP_KEY)
            .getLong(PRO_DATE_SP_KEY, 0L)
        Logger.d(TAG, "AD: isEffectivePro = $isEffectivePro")
        return isEffectivePro
    }

    override fun showAdWithCallback(
        activity: Activity,
        onAdLoadedListener: AdListener3,
        listener: AdListener2
    ): Boolean {
        return true
    }

    override fun isOpen(): Boolean {
        // Open only when the config flag is true and the install is outside the new-user
        // protection window.
        val isOpen = config?.isOpen == true && !isNewUserProtected
        Logger.d(TAG, "AD: isOpen = $isOpen")
        return isOpen
    }

    private fun ensureAdLoader() {
        // Built once with the application context and reused across showRewardAd calls.
        if (rewardAd == null) {
            rewardAd = RewardAdClientProxy(
                AppContextHolder.getContext(),
                Vendor.ADMOB,
                0,
            )
            rewardAd!!.setAdId(AD_UNIT_ID)
        }
    }

    private val isNewUserProtected: Boolean
        // 是否在激活时长内
        get() {
            val activateTs: Long = AppPackageUtils.getFirstInstallTime(
                AppContextHolder.getContext(),
                AppContextHolder.application.packageName
            )
            // The hour count comes from config and defaults to 0 when config is null.
            return !DateUtils2.isOlderThanHours(activateTs, config?.hourNewUserProtection ?: 0)
        }

    fun setHomeRewardAdConfig(config: HomeRewardAdConfig?) {
        this.config = config
    }

    fun showRewardAd(activity: Activity, listener: AdListener2?): Boolean {
        ensureAdLoader()
        // The loader is already built by this point, so it exists even when this returns false.
        if (activity.isFinishing) {
            return false
        }
        // Each call replaces the previous listener, so only the latest caller receives events.
        rewardAd!!.setAdListener(object : AdListener2() {

            override fun onAdShown(item: AdItem?) {
                Logger.d(TAG, "AD: onAdClosed")
                listener?.onAdShown(item)
                // The flag is cleared before the toast, so the success toast appears once per
                // pending reward.
                if (rewardPending) {
                    rewardPending = false
                    ToastUtils.showToastDuration(
                        AppContextHolder.getContext(),
                        AppContextHolder.application.getString(R.string.str_home_reward_ad_success),
                        Toast.LENGTH_SHORT
                    )
                }
            }

            override fun onAdClicked(adItem: AdItem) {
                // The status is recorded before tracking the click and forwarding it to the
                // caller.
                AdStateHolder.statusMessage = ("home_reward")
                Logger.d(TAG, "AD: onAdOpened")
                AdAnalytics.trackMiddleAdStart(
                    "home_reward",
                    adItem
                )
                listener?.onAdClicked(adItem)
            }
            override fun onAdLoaded(adItem: AdItem) {
                Logger.d(TAG, "AD: onAdClicked")
                listener?.onAdLoaded(adItem)
            }
        })
        // Returns true once the show is requested, whether or not an ad is actually displayed.
        rewardAd!!.showAd(activity)
        Logger.d(TAG, "AD: call showAd")
        return true
    }

    /**
     * Starts false; in this class it is only ever cleared, inside onAdShown.
     */
    private var rewardPending: Boolean = false

    companion object {
        const val TAG = "HomeRewardAdPresenterHelperImpl"

        /** 广告位id */
        const val AD_UNIT_ID: String = "ca-app-pub-0000000000000000/0000000000"

        /** 测试广告位id */
        const val TEST_AD_UNIT_ID: String = "ca-app-pub-3940256099942544/1033173712"
        const val PRO_DATE_SP_KEY: String = "SP_KEY_AD_PRO_DATE"

        private var instance: ProManager? = null

        @JvmStatic
        fun getInstance(): ProManager {
            // Created on the first call, which is when init reads the ad config.
            if (instance == null) {
                instance = ProManager()
            }
            return instance!!
        }
    }
}
