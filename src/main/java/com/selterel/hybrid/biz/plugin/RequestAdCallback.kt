/*
 * Answers a type-0 requestAd event from AdH5Plugin on the event that asked: "status" true once the
 * ad loads and false when it closes. All other callbacks are empty, so a load failure leaves the
 * request without any reply.
 */
package com.selterel.hybrid.biz.plugin

import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.elnerex.mobile.h5api.api.H5Event

/**
 * Bound to one event; the plugin makes a new instance per request, so replies go to the request
 * that asked.
 */
class RequestAdCallback(private val event: H5Event): AdListener3 {

    override fun onAdStart() {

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
