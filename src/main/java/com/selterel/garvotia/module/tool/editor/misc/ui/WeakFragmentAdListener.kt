/*
 * Ad listener that switches the editor's watermark controls as an ad loads or closes. On load it
 * shows both close-watermark icons, hides the watermark view and sets a click listener on it. On
 * close it hides the icons and shows the watermark view again. Both handlers first read the
 * fragment from the weak reference and return early if it is gone, detached, or its activity is
 * missing or finishing. The other callbacks are empty, and the SaaS result callback only forwards
 * to the base class.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.view.View
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.SaasAdRequestResultItem
import java.lang.ref.WeakReference

class WeakFragmentAdListener(
    private val weakFragment: WeakReference<TemplateMastEditorFragment>,
    private val fragment: TemplateMastEditorFragment
) : AdListener3 {
    override fun onAdStart() {}

    override fun onAdLoadStart(adLoadInfo: AdLoadInfo?) {}

    override fun onAdClicked(adItem: AdItem?) {}

    override fun onAdLoadEnd(adLoadInfo: AdLoadInfo?) {}

    override fun onAdFailedToLoad(
        code: String,
        errorMsg: String,
        adItem: AdItem?,
        flag: Int
    ) {
    }

    override fun onSAASResult(
        isLoadBackup: Boolean,
        successAdLoadingInfo: List<SaasAdRequestResultItem>,
        saasAdRequestResultItem: SaasAdRequestResultItem?,
        errorMsg: String?
    ) {
        super.onSAASResult(isLoadBackup, successAdLoadingInfo, saasAdRequestResultItem, errorMsg)
    }

    override fun onAdClosed(placeId: String?) {
        val fragment = weakFragment.get()
        // requireActivity runs only after activity has been seen as non-null, so this order of
        // checks keeps it from throwing.
        if (fragment == null || fragment.isDetached || fragment.activity == null || fragment.requireActivity()
                .isFinishing
        ) {
            return
        }
        // The view holder and each of these views must be non-null here, or the !! throws.
        fragment.normalViewHolder!!.iconCloseWatermark!!.visibility = View.GONE
        fragment.normalViewHolder!!.iconCloseWatermarkTop!!.visibility = View.GONE
        fragment.normalViewHolder!!.watermarkView!!.visibility = View.VISIBLE
    }

    override fun onAdShown(adItem: AdItem?) {}

    override fun onSAASEachRequestResult(
        isSuccess: Boolean,
        adItem: AdItem?,
        entryId: String?,
        errorMsg: String?
    ) {
    }

    override fun onAdLoaded(adItem: AdItem?, flag: Int) {
        val fragment = weakFragment.get()
        if (fragment == null || fragment.isDetached || fragment.activity == null || fragment.requireActivity()
                .isFinishing
        ) {
            return
        }
        fragment.normalViewHolder!!.iconCloseWatermark!!.visibility = View.VISIBLE
        fragment.normalViewHolder!!.iconCloseWatermarkTop!!.visibility = View.VISIBLE
        fragment.normalViewHolder!!.watermarkView!!.visibility = View.GONE
        fragment.normalViewHolder!!.watermarkView!!.setOnClickListener { _ ->
            this@WeakFragmentAdListener.fragment.getOnWatermarkClickListener("logo")
        }
    }
}
