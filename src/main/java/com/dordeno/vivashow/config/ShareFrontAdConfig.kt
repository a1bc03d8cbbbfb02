/*
 * Configures an ad shown at the share front, capped at 10 displays through the shared channel ad
 * settings, and carries an optional showCount list read from JSON.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig

@Keep
class ShareFrontAdConfig : BaseChannelAdConfig(maxAdDisplayed = 10) {

    @SerializedName("showCount")
    var showCount: List<Int>? = null

    /**
     * createDefault and createFresh both build a plain new instance, so callers get the same
     * defaults from either one.
     */
    companion object {
        fun createDefault(): ShareFrontAdConfig {
            return ShareFrontAdConfig()
        }

        fun createFresh(): ShareFrontAdConfig {
            val rewardAdConfig = ShareFrontAdConfig()
            return rewardAdConfig
        }
    }

    /**
     * Prints switch, protection, cap and channel, but leaves out showCount.
     */
    override fun toString(): String {
        return "ShareFrontAdConfig{" +
                "adSwitch='" + adSwitch + '\''.toString() +
                ", hourNewUserProtection=" + hourNewUserProtection +
                ", maxAdDisplayed=" + maxAdDisplayed +
                ", adChannel='" + adChannel + '\''.toString() +
                '}'.toString()
    }
}
