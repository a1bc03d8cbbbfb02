/*
 * Implements every AdListener3 callback with an empty body. AdH5Plugin passes it as the
 * AdListener3 argument when showing a type-2 ad, so that slot reacts to nothing and only the
 * AdListener2 callbacks report to the page.
 */
package com.selterel.hybrid.biz.plugin

import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo

class NoOpAdListener : AdListener3 {
    override fun onAdStart() {}

    override fun onAdLoadStart(adLoadInfo: AdLoadInfo?) {}

    override fun onAdLoaded(item: AdItem?, flag: Int) {}

    override fun onAdShown(item: AdItem?) {}

    override fun onAdClosed(placeId: String?) {}

    override fun onAdClicked(adItem: AdItem?) {}

    override fun onAdFailedToLoad(errorCode: String, errorMessage: String, item: AdItem?, flag: Int) {}

    override fun onAdLoadEnd(adLoadInfo: AdLoadInfo?) {}

    override fun onSAASEachRequestResult(isSuccess: Boolean, adItem: AdItem?, entryId: String?, errorMessage: String?) {}
}
