/*
 * Abstract callback base for the ad loading and display lifecycle. Every hook has an empty default
 * body, so a subclass overrides only the events it needs: load start, success or failure,
 * impression, click, close and dismissal, plus per-request and summary results for SAAS requests.
 */
package com.dordeno.vivashow.lib.ad.admob

import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.SaasAdRequestResultItem
import org.json.JSONException

abstract class AbsAdListener {
    open fun onAdEvent(message: String?) {
    }
    /**
     * loading
     */
    open fun onAdLoadStart(adItem: AdItem?) {

    }
    /**
     *  ad impression
     */
    open fun onAdImpression() {}

    /**
     * loading failure
     */
    open fun onAdFailedToLoad(
        status: String,
        errorMsg: String,
        adItem: AdItem?,
        adSourceType: Int = 2
    ) {
    }

    /**
     * ad close
     */
    open fun onAdClosed() {}

    /**
     * loaded
     */
    open fun onAdLoaded(adItem: AdItem?, adSourceType: Int = 2) {}
    /**
     * click
     */
    open fun onAdClicked(adItem: AdItem?) {}

    /**
     * ad dismissed
     */
    open fun onAdDismissed(adItem: AdItem?) {}

    /**
     * Reports the outcome of one SAAS request for adItem. errorCode and errorMsg default to null,
     * so a success call can omit them; onSAASResult below takes the whole request list and an
     * optional final item.
     */
    open fun onSAASEachRequestResult(
        result: Boolean,
        adItem: AdItem?,
        errorCode: String? = null,
        errorMsg: String? = null
    ) {}
    //summary
    @Throws(JSONException::class)
    open fun onSAASResult( result: Boolean, requestList: List<SaasAdRequestResultItem>, finalAdItem: SaasAdRequestResultItem? = null, feedCardType:String?  = "normal") {
    }
}
