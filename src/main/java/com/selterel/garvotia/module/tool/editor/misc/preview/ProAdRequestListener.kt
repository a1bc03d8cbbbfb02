/*
 * Handles the pro ad request callbacks for the wheel presenter, and only the load and close
 * callbacks add behavior of their own. The other callbacks are empty or defer to super. A loaded
 * ad dismisses the loading dialogs. When the remote backup-ad config is open, a close counts
 * attempts in the shared counter of the TemplateProAdPresenterHelperImpl singleton and reloads
 * through presenter.loadProAd. Past tryTime, it resets the counter and reports failure instead.
 * When the config is closed, the presenter picks between a silent dismiss and a throttled error
 * toast.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.common3.LoadingManager
import app.log.Logger
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.dordeno.vivashow.ad.TemplateProAdPresenterHelperImpl
import com.dordeno.vivashow.base.R
import com.dordeno.vivashow.config.RemoteConfigAccessor
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.SaasAdRequestResultItem
import appcontext.AppContextHolder

internal class ProAdRequestListener(
    private val presenter: TemplateWheelPresenterImpl,
    private val activity: FragmentActivity
) : AdListener3 {
    override fun onAdStart() {
    }

    override fun onAdLoadStart(requestInfo: AdLoadInfo?) {
    }

    override fun onAdClicked(adItem: AdItem?) {
    }

    override fun onAdLoadEnd(info: AdLoadInfo?) {
    }

    override fun onAdFailedToLoad(
        code: String,
        errorMsg: String,
        adItem: AdItem?,
        flag: Int
    ) {

    }

    override fun onSAASResult(
        isPluginInstalled: Boolean,
        list: List<SaasAdRequestResultItem>,
        pluginErrInfoResult: SaasAdRequestResultItem?,
        entryId: String?
    ) {
        super.onSAASResult(isPluginInstalled, list, pluginErrInfoResult, entryId)
    }

    override fun onAdClosed(adPlaceId: String?) {
        if (RemoteConfigAccessor.getUnlockRewardBackupAdConfig().isOpen) {
            val proAdPresenterHelper = TemplateProAdPresenterHelperImpl.getInstance()
            // The counter lives in the singleton, so it is shared across listener instances. With
            // tryTime 2, the first and second closes retry (counts 1 and 2). The third close (3 >
            // 2) resets the counter to 0 and fails.
            if (proAdPresenterHelper.requestCounter.addAndGet(1) > RemoteConfigAccessor.getUnlockRewardBackupAdConfig().tryTime) {
                proAdPresenterHelper.requestCounter.set(0)
                presenter.onProAdFailed()
            } else {
                Logger.log("onKeyEvent", "Pro AD start retry")
                Logger.log(
                    "onKeyEvent",
                    "Pro AD config retryTime = ${RemoteConfigAccessor.getUnlockRewardBackupAdConfig().tryTime}"
                )
                // Interpolates the counter itself, which shows the attempt number just reached.
                Logger.log("onKeyEvent", "Pro AD 第 ${proAdPresenterHelper.requestCounter} 次重试")
                presenter.loadProAd(activity)
            }
        } else {
            // The presenter decides which of the two fallbacks runs, and neither fallback starts
            // another load.
            presenter.handleProAdClosed(
                { onAdLoadFailedSilently() },
                { presenter.onAdLoadFailedWithActivity(activity) }
            )
        }
    }

    override fun onAdShown(adInfo: AdItem?) {
    }

    override fun onSAASEachRequestResult(
        isSuccess: Boolean,
        adItem: AdItem?,
        entryId: String?,
        errorMessage: String?
    ) {
    }

    override fun onAdLoaded(adInfo: AdItem?, flag: Int) {
        LoadingManager.dismissAll()
    }

    companion object {
        /** 内部方法：只关闭加载弹窗 */
        @JvmStatic
        fun onAdLoadFailedSilently() {
            LoadingManager.dismissAll()
        }

        /** 内部方法：显示Toast错误 */
        private fun TemplateWheelPresenterImpl.onAdLoadFailedWithActivity(activity: FragmentActivity?) {
            LoadingManager.dismissAll()
            // The failure is counted before the isNet and throttle checks, so every call
            // increments it even when no toast appears.
            preCountFailCount.addAndGet(1)

            if (isNet()) return

            // 检查是否在短时间内（2秒）显示过错误
            if (System.currentTimeMillis() - lastToastTime < 2000) {
                return  // 2秒内已经显示过错误，不再显示
            }
            // The timestamp is updated before the activity check, so a call with a null or
            // finishing activity still starts a new two-second window.
            lastToastTime = System.currentTimeMillis()

            if (activity != null && !activity.isFinishing) {
                ToastUtils.showToastOnThread(
                    activity,
                    AppContextHolder.getContext().getString(R.string.str_ad_all_keys_failed),
                    Toast.LENGTH_LONG,
                    ToastUtils.ToastType.FAILED
                )
            }
        }
    }
}
