/*
 * Reacts to an ad's outcome for the wheel presenter. When the ad is shown, it cancels the
 * presenter's pending ad-load job and reports a true result. An error reports the default result.
 * A click closes all loading dialogs and shows the backup interstitial if one is available.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import androidx.fragment.app.FragmentActivity
import app.common3.LoadingManager
import com.dordeno.vivashow.ad.UnlockTemplateBackupInter2Ad
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2

internal class AdShowListener(
    private val activity: FragmentActivity,
    private val presenter: TemplateWheelPresenterImpl
) : AdListener2(0) {
    override fun onAdShown(info: AdItem?) {
        presenter.adLoadJob?.cancel()
        presenter.handleAdResult(true)
    }

    override fun onAdError(errorCode: Int) {
        presenter.handleAdResult()
    }

    override fun onAdClicked(adItem: AdItem?) {
        LoadingManager.dismissAll()
        if (UnlockTemplateBackupInter2Ad.INSTANCE.isAdAvailable()) {
            UnlockTemplateBackupInter2Ad.INSTANCE.showAd(activity, null)
        }
    }
}
