/*
 * Wraps one AdInfo with a position and a reporting flag. It fires the shown and revenue callbacks
 * once per exposure cycle and can also report the exposure.
 */
package com.dordeno.jallarix.ads.xyads.ads.natived

import com.dordeno.jallarix.ads.xyads.ads.common.AdRevenueMapper
import listener.AdShownListener
import ads.model.AdInfo
import ads.request.AdRequests
import ads.AdTracker

class NativeAdHolder(
    var adInfo: AdInfo,
    var position: Int,
    var reportEnabled: Boolean
) {
    private var exposed = false

    var listener: AdShownListener? = null

    fun release() {
        adInfo.reset()
        exposed = false
        listener = null
    }

    fun notifyExposure() {
        // The exposed flag turns repeat calls into no-ops until release clears it, so callbacks
        // and reports fire once.
        if (!exposed) {
            exposed = true
            listener?.onAdShown(adInfo)
            listener?.onAdRevenue(adInfo, AdRevenueMapper.toAdRevenue(adInfo))
            if (reportEnabled) {
                AdRequests.reportExposureAsync(position, adInfo.getMaterialId())
                AdTracker.instance.putText(position, adInfo.getMaterialId())
            }
        }
    }
}
