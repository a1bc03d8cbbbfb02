/*
 * Gson-mapped ad settings for cloud speed-up of template export, with a dialog text and a check of
 * whether a given ttid is in the configured list.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig

@Keep
data class CloudSpeedUpAdConfig(
    @SerializedName("dialogContent")
    val dialogContent: String = "You can use this template and speed up exporting by these ways.",
    @SerializedName("ttidList")
    val ttidList: List<String>? = null,
) : BaseChannelAdConfig() {

    fun needAdByTTid(ttid: String): Boolean {
        // Requires the inherited isOpen flag, and a null or empty ttidList yields false, so no
        // ttid matches.
        return isOpen && !ttidList.isNullOrEmpty() && ttidList.contains(ttid)
    }

}
