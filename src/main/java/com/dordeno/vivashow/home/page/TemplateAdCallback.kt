/*
 * Ad listener tied to one list position: a loaded ad dismisses the loading indicator, and a closed
 * ad dismisses it again and runs the fragment's item click for that position. All other ad events
 * are ignored.
 */
package com.dordeno.vivashow.home.page

import app.common3.LoadingManager
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo

internal class TemplateAdCallback(
    private val fragment: FragmentTemplateList,
    private val position: Int
) : AdListener3 {
    override fun onAdClosed(adPos: String?) {
        LoadingManager.dismissLoading()
        // The item opens only after the ad is closed, so the user reaches the template once the ad
        // is gone.
        fragment.onItemClick(position)
    }

    override fun onAdStart() {
    }

    override fun onAdLoadStart(adLoadInfo: AdLoadInfo?) {

    }

    override fun onAdClicked(item: AdItem?) {
    }

    override fun onAdLoadEnd(adLoadInfo: AdLoadInfo?) {

    }

    override fun onAdFailedToLoad(errorCode: String, errorMessage: String, item: AdItem?, flag: Int) {

    }

    override fun onAdShown(item: AdItem?) {
    }

    override fun onSAASEachRequestResult(isSuccess: Boolean, item: AdItem?, adPosition: String?, failedReason: String?,) {
    }

    override fun onAdLoaded(item: AdItem?, flag: Int) {
        LoadingManager.dismissLoading()
    }
}
