package com.selterel.hybrid.biz.plugin

import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo

/**
 * Fills an AdListener3 argument whose callbacks should never reach the page. Every method is
 * empty, so it keeps no state between calls.
 */
class NoOpAdListener : AdListener3 {
    override fun onAdStart() {}

    override fun onAdLoadStart(info: AdLoadInfo?) {}

    override fun onAdLoaded(adItem: AdItem?, count: Int) {}

    override fun onAdShown(adItem: AdItem?) {}

    override fun onAdClosed(fromAdUnitId: String?) {}

    override fun onAdClicked(adItem: AdItem?) {}

    override fun onAdFailedToLoad(code: String, errorMsg: String, adItem: AdItem?, count: Int) {}

    override fun onAdLoadEnd(info: AdLoadInfo?) {}

    override fun onSAASEachRequestResult(success: Boolean, adItem: AdItem?, adUnitId: String?, message: String?) {}
}
