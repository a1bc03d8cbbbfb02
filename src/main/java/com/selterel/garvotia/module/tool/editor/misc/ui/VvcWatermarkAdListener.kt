package com.selterel.garvotia.module.tool.editor.misc.ui

import android.view.View
import android.widget.Toast
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.SaasAdRequestResultItem
import com.selterel.garvotia.module.tool.editor.R
import app.common3.LoadingManager

/**
 * 去除水印广告使用的广告回调，负责根据结果更新水印区域与 UI。
 */
internal class VvcWatermarkAdListener(
    private val fragment: TemplateVVCEditorFragment
) : AdListener3 {
    override fun onSAASEachRequestResult(success: Boolean, item: AdItem?, id: String?, message: String?) = Unit

    /**
     * Every close shows the removal-failed toast and resumes playback unless the activity is
     * finishing.
     */
    override fun onAdClosed(reason: String?) {
        LoadingManager.dismissAll()
        // Returns early if the fragment is detached. When finishing, no view, toast or playback change is
        // made.
        if (fragment.activity?.isFinishing != false) return
        // Both callbacks swap the same three views only when preload is off. A null preLoadOpen
        // counts as off.
        if (fragment.watermarkHelper.config.preLoadOpen != true) {
            fragment.binding.iconCloseWatermark.visibility = View.GONE
            fragment.binding.iconCloseWatermarkTop.visibility = View.GONE
            fragment.binding.viewWatermark.visibility = View.VISIBLE
        }
        ToastUtils.showToastDuration(fragment.context, fragment.getString(R.string.str_watermark_remove_failed), Toast.LENGTH_SHORT)
        fragment.vvcPlay()
    }

    override fun onAdShown(item: AdItem?) = Unit

    override fun onAdLoaded(item: AdItem?, count: Int) {
        LoadingManager.dismissAll()
        if (fragment.watermarkHelper.config.preLoadOpen != true) {
            fragment.binding.iconCloseWatermark.visibility = View.VISIBLE
            fragment.binding.iconCloseWatermarkTop.visibility = View.VISIBLE
            fragment.binding.viewWatermark.visibility = View.GONE
            // Set on each load, replacing any earlier listener, and reports the "logo" source.
            fragment.binding.viewWatermark.setOnClickListener { onLogoClicked() }
        }
    }

    override fun onAdLoadStart(adLoadInfo: AdLoadInfo?) = Unit

    override fun onAdClicked(item: AdItem?) = Unit

    override fun onAdFailedToLoad(code: String, errorMsg: String, item: AdItem?, loadedAdCount: Int) = Unit

    override fun onAdLoadEnd(adLoadInfo: AdLoadInfo?) = Unit

    override fun onAdStart() = Unit

    override fun onSAASResult(success: Boolean, list: List<SaasAdRequestResultItem>, item: SaasAdRequestResultItem?, requestId: String?) {
        super.onSAASResult(success, list, item, requestId)
    }

    private fun onLogoClicked() {
        fragment.onWatermarkClickListener("logo")
    }
}
