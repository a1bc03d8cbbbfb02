/*
 * Configures an ad tied to leaving a page, passing its three constructor defaults straight to the
 * shared channel ad settings, so by default the switch is close.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig

@Keep
class PageBackAdConfig(startFromN: Int = 1, adSwitch: String = "close", maxAdDisplayed: Int = 10) :
    BaseChannelAdConfig(adSwitch = adSwitch, maxAdDisplayed = maxAdDisplayed, startFromN = startFromN) {

    /**
     * Multiplies the inherited pageStayTimeForAd by 1000 in Long math, so 5 becomes 5000.
     */
    val pageStayTimeForAdMillis: Long
        get() = pageStayTimeForAd * 1000L

    override fun toString(): String {
        return "PageBackAdConfig(adSwitch='$adSwitch', startFromN=$startFromN, hourNewUserProtection=$hourNewUserProtection, maxAdDisplayed=$maxAdDisplayed, pageStayTimeForAd=$pageStayTimeForAd)"
    }
}
