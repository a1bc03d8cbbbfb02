package com.dordeno.vivashow.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig

/**
 * Reward ad that unlocks the HD export; exportHdType is the resolution type the dialog offers for
 * it.
 */
@Keep
class HdExportAdConfig : BaseChannelAdConfig() {
    @SerializedName("exportHdType")
    val exportHdType: Int = 0

    override fun toString(): String {
        return "HdExportAdConfig{adSwitch='$adSwitch', exportHdType=$exportHdType, preLoadOpen=$preLoadOpen}"
    }

    companion object {
        @JvmStatic
        fun defaultValue(): HdExportAdConfig {
            return HdExportAdConfig()
        }
    }
}
