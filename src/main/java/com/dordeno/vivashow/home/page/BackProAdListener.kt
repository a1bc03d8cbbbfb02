/*
 * Ad callback for HomeFragment whose only effect is on close, where it sets the fragment's
 * lastBackProAdPreloadFailed flag to true. Every other load, show, click and SAAS callback does
 * nothing, except onSAASResult, which passes through to the interface default.
 */
package com.dordeno.vivashow.home.page

import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.SaasAdRequestResultItem

class BackProAdListener(private val fragment: HomeFragment) : AdListener3 {

    override fun onAdStart() {}

    override fun onAdFailedToLoad(code: String, errorMsg: String, adItem: AdItem?, flag: Int) {}

    override fun onAdLoaded(adItem: AdItem?, flag: Int) {}

    override fun onAdClicked(adItem: AdItem?) {}

    override fun onAdShown(adItem: AdItem?) {}

    override fun onAdClosed(placeId: String?) {
        // Set on every close regardless of placeId, including null.
        fragment.lastBackProAdPreloadFailed = true
    }

    override fun onAdLoadEnd(adLoadInfo: AdLoadInfo?) {}

    override fun onAdLoadStart(adLoadInfo: AdLoadInfo?) {}

    override fun onSAASResult(
        isSAAS: Boolean,
        data: List<SaasAdRequestResultItem>,
        dataItem: SaasAdRequestResultItem?,
        posId: String?,
    ) {
        // Defers to AdListener3's own default body.
        super.onSAASResult(isSAAS, data, dataItem, posId)
    }

    override fun onSAASEachRequestResult(
        isSAAS: Boolean,
        adItem: AdItem?,
        ecp: String?,
        errorMsg: String?,
    ) {
    }
}
