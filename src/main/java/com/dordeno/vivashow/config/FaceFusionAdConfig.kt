/*
 * Ad config whose create() passes "open" as the base adSwitch default, together with 0. Its
 * toString reports only adSwitch.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig

@Keep
class FaceFusionAdConfig constructor(adSwitchDefault: String) : BaseChannelAdConfig(adSwitchDefault, 0) {

    companion object {
        fun create(): FaceFusionAdConfig {
            return FaceFusionAdConfig("open")
        }
    }

    override fun toString(): String {
        return "FaceFusionAdConfig{" +
                "adSwitch='" + adSwitch + '\'' +
                '}'
    }
}
