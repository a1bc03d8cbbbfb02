package com.selterel.garvotia.module.tool.editor.misc.ui

import android.view.View
import android.widget.Toast
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.SaasAdRequestResultItem
import com.selterel.garvotia.module.tool.editor.R
import appcontext.AppContextHolder
import app.common3.LoadingManager

/**
 * Watermark-removal ad callbacks. Every result first dismisses all loading dialogs.
 */
class MastWatermarkAdListener(private val fragment: TemplateMastEditorFragment) : AdListener3 {
    companion object {
        /**
         * Routes a watermark click to the fragment's "logo" handler.
         */
        @JvmStatic
        private fun triggerLogoClick(fragment: TemplateMastEditorFragment, v: View) {
            fragment.getOnWatermarkClickListener("logo")
        }
    }

    override fun onAdStart() {}

    override fun onAdLoadStart(loadInfo: AdLoadInfo?) {}

    override fun onAdClicked(item: AdItem?) {}

    override fun onAdLoadEnd(loadInfo: AdLoadInfo?) {}

    override fun onAdFailedToLoad(code: String, errorMsg: String, item: AdItem?, flag: Int) {
        LoadingManager.dismissAll()
    }

    override fun onSAASResult(
        isLoadBackup: Boolean, list: List<SaasAdRequestResultItem>,
        item: SaasAdRequestResultItem?, entryId: String?
    ) {
        super.onSAASResult(isLoadBackup, list, item, entryId)
    }

    override fun onAdClosed(placeId: String?) {
        LoadingManager.dismissAll()
        // Loading was dismissed before this check, so it never stays up even when the fragment is
        // gone.
        if (fragment.isDetached || fragment.activity == null || fragment.activity!!
                .isFinishing
        ) {
            return
        }
        // A null preLoadOpen counts as off.
        val isPreLoadOpen: Boolean = fragment.watermarkHelper.config.preLoadOpen == true
        // With preload on, the watermark controls are left as they are.
        if (!isPreLoadOpen) {
            fragment.normalViewHolder!!.iconCloseWatermark!!.setVisibility(View.GONE)
            fragment.normalViewHolder!!.iconCloseWatermarkTop!!.setVisibility(View.GONE)
            fragment.normalViewHolder!!.watermarkView!!.setVisibility(View.VISIBLE)
        }
        // Once past the lifecycle check, closing always reports removal failure and resumes
        // playback.
        ToastUtils.showToastDuration(
            fragment.context,
            AppContextHolder.getAppContext()
                .getString(R.string.str_watermark_remove_failed),
            Toast.LENGTH_SHORT
        )
        fragment.startPlay()
    }

    override fun onAdShown(item: AdItem?) {}

    override fun onSAASEachRequestResult(
        isSuccess: Boolean,
        item: AdItem?,
        entryId: String?,
        errorMessage: String?
    ) {
    }

    /**
     * Without preload, a loaded ad shows the close icons, hides the watermark, and sends watermark
     * clicks to the "logo" handler.
     */
    override fun onAdLoaded(item: AdItem?, flag: Int) {
        LoadingManager.dismissAll()
        val isPreLoadOpen: Boolean = fragment.watermarkHelper.config.preLoadOpen == true
        if (!isPreLoadOpen) {
            fragment.normalViewHolder!!.iconCloseWatermark!!.setVisibility(View.VISIBLE)
            fragment.normalViewHolder!!.iconCloseWatermarkTop!!.setVisibility(View.VISIBLE)
            fragment.normalViewHolder!!.watermarkView!!.setVisibility(View.GONE)
            fragment.normalViewHolder!!.watermarkView!!.setOnClickListener { v ->
                triggerLogoClick(
                    fragment,
                    v
                )
            }
        }
    }
}
