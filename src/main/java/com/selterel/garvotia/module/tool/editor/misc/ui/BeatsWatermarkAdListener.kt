package com.selterel.garvotia.module.tool.editor.misc.ui

import android.app.Activity
import android.view.View
import android.widget.Toast
import app.common3.LoadingManager
import appcontext.AppContextHolder
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.SaasAdRequestResultItem
import com.selterel.garvotia.module.tool.editor.R

/**
 * Handles the watermark-removal ad. A loaded ad swaps the watermark for close icons, and closing
 * the ad reports failure and resumes playback.
 */
class BeatsWatermarkAdListener(fragment: TemplateBeatsEditorFragment) : AdListener3 {

    private val mFragment: TemplateBeatsEditorFragment = fragment

    override fun onAdFailedToLoad(code: String, errorMsg: String, adItem: AdItem?, type: Int) {
    }

    override fun onAdClosed(type: String?) {
        // Dismissed before the lifecycle checks so the loading dialog never outlives a detached
        // fragment or a finishing activity.
        LoadingManager.dismissAll()
        if (mFragment.isDetached) {
            return
        }
        val activity: Activity? = mFragment.activity
        if (activity == null || activity.isFinishing) {
            return
        }
        // The views are restored only when preloading is off. A null preLoadOpen counts as off.
        if (mFragment.watermarkHelper.config.preLoadOpen != true) {
            mFragment.binding.closeWatermarkIcon.visibility = View.GONE
            mFragment.binding.closeWatermarkTopIcon.visibility = View.GONE
            mFragment.binding.watermarkView.visibility = View.VISIBLE
        }

        // The toast and the restarted playback follow every close that passes the lifecycle
        // checks, whatever the preload setting.
        ToastUtils.showToastDuration(
            AppContextHolder.getAppContext(),
            AppContextHolder.context.getString(R.string.str_watermark_remove_failed),
            Toast.LENGTH_SHORT
        )

        mFragment.startPlay()
    }

    override fun onSAASResult(
        success: Boolean,
        successInfoList: List<SaasAdRequestResultItem>,
        request: SaasAdRequestResultItem?,
        type: String?
    ) {
        super.onSAASResult(success, successInfoList, request, type)

    }

    override fun onAdStart() {
    }

    override fun onAdLoadStart(adLoadInfo: AdLoadInfo?) {
    }

    override fun onAdClicked(adListItem: AdItem?) {
    }

    override fun onAdLoadEnd(adLoadInfo: AdLoadInfo?) {
    }

    override fun onAdShown(adItem: AdItem?) {
    }

    override fun onAdLoaded(adListItem: AdItem?, code: Int) {
        LoadingManager.dismissAll()
        // This gate reads watermarkHelper's config, the same flag that onAdClosed checks.
        if (mFragment.watermarkHelper.config.preLoadOpen != true) {
            mFragment.binding.closeWatermarkIcon.visibility = View.VISIBLE
            mFragment.binding.closeWatermarkTopIcon.visibility = View.VISIBLE
            mFragment.binding.watermarkView.visibility = View.GONE
            // setOnClickListener replaces any earlier listener, so repeated loads do not stack
            // click handlers.
            mFragment.binding.watermarkView.setOnClickListener { v -> onWatermarkClick(mFragment, v) }
        }
    }

    override fun onSAASEachRequestResult(
        success: Boolean,
        adItem: AdItem?,
        entryId: String?,
        errorMessage: String?
    ) {
    }


    companion object {
        private fun onWatermarkClick(fragment: TemplateBeatsEditorFragment, v: View?) {
            fragment.onWatermarkClickListener("logo")
        }
    }
}
