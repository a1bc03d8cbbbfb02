/*
 * Configures a share page ad with new-user protection set to 24 and at most 3 displays, and takes
 * everything else from the shared channel ad settings.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig

@Keep
class SharePageAdConfig : BaseChannelAdConfig(hourNewUserProtection = 24, maxAdDisplayed = 3) {
    companion object {
        /**
         * JvmStatic lets Java callers write SharePageAdConfig.defaultValue() without going through
         * Companion.
         */
        @JvmStatic
        fun defaultValue(): SharePageAdConfig {
            return SharePageAdConfig()
        }
    }

    override fun toString(): String {
        return "HomeRewardAdConfig{" +
                "adSwitch='" + adSwitch + '\''.toString() +
                ", hourNewUserProtection=" + hourNewUserProtection +
                ", maxAdDisplayed=" + maxAdDisplayed +
                '}'.toString()
    }
}
