package com.selterel.hybrid.biz.plugin

import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.elnerex.mobile.h5api.api.H5Event

/**
 * Answers a type-0 requestAd through sendBack: "status" true once loaded, false when closed. Every
 * other callback sends nothing.
 */
class RequestAdCallback(private val event: H5Event): AdListener3 {

    override fun onAdStart() {

    }

    override fun onAdLoadStart(info: AdLoadInfo?) {

    }

    override fun onAdLoaded(adItem: AdItem?, count: Int) {
        event.sendBack("status", true)
    }

    override fun onAdShown(adItem: AdItem?) {

    }

    override fun onAdClicked(adItem: AdItem?) {

    }

    override fun onAdFailedToLoad(code: String, errorMsg: String, adItem: AdItem?, count: Int) {

    }

    override fun onAdLoadEnd(info: AdLoadInfo?) {

    }

    override fun onSAASEachRequestResult(success: Boolean, adItem: AdItem?, adUnitId: String?, message: String?) {

    }

    override fun onAdClosed(fromAdUnitId: String?) {
        event.sendBack("status", false)
    }
}
