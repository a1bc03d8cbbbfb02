package com.selterel.garvotia.module.tool.editor.misc.ui

import android.widget.Toast
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.SaasAdRequestResultItem
import com.selterel.garvotia.module.tool.editor.R
import com.selterel.garvotia.module.tool.editor.misc.manager.HighResolutionHelper
import app.common3.LoadingManager
import appcontext.AppContextHolder

internal class VvcResolutionAdListener(
    private val isResolutionRequest: Boolean,
    private val fragment: TemplateVVCEditorFragment,
    private val resolution: Int
) : AdListener3 {

    /**
     * Start, load, click, failure and shown callbacks are deliberately no-ops.
     */
    override fun onAdStart() = Unit

    override fun onAdLoadStart(
        adLoadInfo: AdLoadInfo?
    ) = Unit

    override fun onAdClicked(
        adItem: AdItem?
    ) = Unit

    override fun onAdLoadEnd(
        adLoadInfo: AdLoadInfo?
    ) = Unit

    override fun onAdFailedToLoad(
        code: String,
        errorMsg: String,
        adItem: AdItem?,
        ecpm: Int
    ) = Unit

    override fun onSAASResult(
        isSuccess: Boolean,
        result: List<SaasAdRequestResultItem>,
        giveUpResult: SaasAdRequestResultItem?,
        reason: String?
    ) {
        // Forwards to the interface default unchanged.
        super.onSAASResult(
            isSuccess,
            result,
            giveUpResult,
            reason
        )
    }

    override fun onAdClosed(
        reason: String?
    ) {
        // Every close clears all loading dialogs, even if the fragment is already gone.
        LoadingManager.dismissAll()
        // Toast and reset run only while the fragment is attached and its activity exists and is
        // not finishing.
        if (!fragment.isDetached && fragment.activity != null) {
            if (!fragment.activity!!.isFinishing) {
                // The text comes from the application context, while the toast is shown with the
                // fragment's context.
                ToastUtils.showToastDuration(
                    fragment.context,
                    AppContextHolder.getContext()
                        .getString(
                            R.string.str_watermark_remove_failed
                        ),
                    Toast.LENGTH_SHORT
                )
                if (isResolutionRequest) {
                    // Only a resolution request drops its choice here, by setting exportResolution
                    // back to 0.
                    fragment.exportResolution = 0
                }
            }
        }
    }

    override fun onAdShown(
        adItem: AdItem?
    ) = Unit

    override fun onSAASEachRequestResult(
        isSuccess: Boolean,
        adItem: AdItem?,
        unitName: String?,
        reason: String?
    ) = Unit

    override fun onAdLoaded(
        adItem: AdItem?,
        ecpm: Int
    ) {
        // Loading is cleared on every load; the reward report happens only for resolution
        // requests.
        LoadingManager.dismissAll()
        if (isResolutionRequest) {
            HighResolutionHelper
                .reportRewardLoadSuccess(
                    fragment,
                    resolution
                )
        }
    }
}
