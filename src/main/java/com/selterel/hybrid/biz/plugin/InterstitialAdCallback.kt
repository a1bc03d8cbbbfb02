/*
 * Listens to a type-2 preload started by AdH5Plugin and answers the page's requestAd event on that
 * same event: "status" true on load, false on close. onAdStart also pushes an "onAdRewarded"
 * status through the plugin's sendAdStatus.
 */
package com.selterel.hybrid.biz.plugin

import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.elnerex.mobile.h5api.api.H5Event

/**
 * Holds the event so replies reach the request that started the preload.
 */
class InterstitialAdCallback(private val event: H5Event, private val plugin: AdH5Plugin): AdListener3 {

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

    /**
     * Left empty, so a failed load sends nothing back and the request gets no reply.
     */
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
