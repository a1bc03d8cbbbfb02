/*
 * Answers a type-1 requestAd event from AdH5Plugin on the event that asked: "status" true on load
 * and false on close. onAdStart also pushes an "onAdRewarded" status tagged with type 1 to the
 * page through the plugin's sendAdStatus. The other callbacks are empty, so a failed load sends no
 * reply.
 */
package com.selterel.hybrid.biz.plugin

import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.elnerex.mobile.h5api.api.H5Event

class RewardAdCallback(private val event: H5Event, private val plugin: AdH5Plugin): AdListener3 {

    override fun onAdStart() {
        plugin.sendAdStatus(event, AdH5Plugin.AD_TYPE_SECOND, "onAdRewarded")
    }

    override fun onAdLoadStart(adLoadInfo: AdLoadInfo?) {

    }

    override fun onAdLoaded(item: AdItem?, flag: Int) {
        event.sendBack("status", true)
    }

    override fun onAdShown(item: AdItem?) {

    }

    override fun onAdClicked(adItem: AdItem?) {

    }

    override fun onAdFailedToLoad(errorCode: String, errorMessage: String, item: AdItem?, flag: Int) {

    }

    override fun onAdLoadEnd(adLoadInfo: AdLoadInfo?) {

    }

    override fun onSAASEachRequestResult(isSuccess: Boolean, adItem: AdItem?, entryId: String?, errorMessage: String?) {

    }

    override fun onAdClosed(placeId: String?) {
        event.sendBack("status", false)
    }
}
