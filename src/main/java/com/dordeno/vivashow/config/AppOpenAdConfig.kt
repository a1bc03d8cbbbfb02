/*
 * Serializable app-open ad config that passes maxAdDisplayed 2 to the base class. It adds
 * minBackgroundTime, which is read from the JSON key of that name and defaults to 3.
 */
package com.dordeno.vivashow.config

import com.google.gson.annotations.SerializedName
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig
import java.io.Serializable

class AppOpenAdConfig : BaseChannelAdConfig(maxAdDisplayed = 2), Serializable {
    companion object {
        fun createConfig() = AppOpenAdConfig()
    }
    @SerializedName("minBackgroundTime")
    val minBackgroundTime: Int =  3

    /**
     * Prints the inherited base fields together with minBackgroundTime.
     */
    override fun toString(): String {
        return "AppOpenAdConfig{" +
            "adSwitch='" + adSwitch + '\'' +
            ", hourNewUserProtection=" + hourNewUserProtection +
            ", maxAdDisplayed=" + maxAdDisplayed +
            ", minBackgroundTime=" + minBackgroundTime +
            '}'
    }
}
