/*
 * Shows an interstitial when the user leaves the editor, linking entry and exit through
 * pendingBackAd. tryShowOnEnter must run first: it skips Pro users, records the page entry and,
 * when canShowAd allows, loads an ad and marks it pending. handleBack then shows the ad and leaves
 * finishing the activity to EditorBackAdListener, or finishes at once when nothing is pending or
 * the user has become Pro. resetPendingBack releases a pending ad.
 */
package com.dordeno.vivashow.ad

import androidx.fragment.app.FragmentActivity
import com.dordeno.vivashow.config.PageBackAdConfig
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.selterel.garvotia.module.service.pay.IModulePayService

/**
 * 编辑页返回时展示的插屏广告；有 Pro 不显示。
 */
object EditorBackAdPresenter : BasePageBackAd() {

    private val pageName = "EDITOR_BACK"

    private val adUnitId = "<ADMOB_EDITOR_BACK_AD_UNIT_ID>"

    override fun loadConfig(config: AdAllConfig?): PageBackAdConfig {
        // Without a back-editor config, the fallback PageBackAdConfig(0) is used.
        return config?.adConfig?.backEditorAdConfig ?: PageBackAdConfig(0)
    }

    override fun getAdUnitId(): String {
        return adUnitId
    }

    override fun getPlacement(): String {
        return "editor_back"
    }

    override fun getPageName(): String {
        return pageName
    }

    /** 是否已 prepare 待返回展示 */
    private var pendingBackAd = false

    /** 进入编辑页时：若未 Pro 且满足展示规则则加载并准备 */
    fun tryShowOnEnter(activity: FragmentActivity) {
        val payService = ModuleServiceMgr.getService(IModulePayService::class.java)
        if (payService?.isPro == true) return
        recordPageEnter()
        if (canShowAd()) {
            pendingBackAd = true
            loadAdWithListener(activity, null)
        }
    }

    /** 重置待展示状态 */
    fun resetPendingBack() {
        if (pendingBackAd) {
            release()
            pendingBackAd = false
        }
    }

    /** 返回时：若有 Pro 直接 finish，否则展示插屏广告后 finish，无广告则直接 finish */
    fun handleBack(activity: FragmentActivity) {
        if (pendingBackAd) {
            val payService = ModuleServiceMgr.getService(IModulePayService::class.java)
            if (payService?.isPro != true) {
                val shown = showAd(activity, EditorBackAdListener(activity))
                // When showAd reports false, the page is finished here; when it reports true,
                // finishing is left to the listener.
                if (!shown) {
                    activity.finish()
                }
                return
            }
        }
        activity.finish()
    }

    private class EditorBackAdListener(private val activity: FragmentActivity) : AdListener2() {
        /**
         * Both callbacks finish the activity, so the page closes after the ad appears or when it
         * fails.
         */
        override fun onAdShown(currentAd: AdItem?) {
            activity.finish()
        }
        override fun onAdError(errorCode: Int) {
            activity.finish()
        }
    }
}
