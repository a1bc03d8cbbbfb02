/*
 * Ad config carrying a campaign list, passing "close" to the base constructor.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig

@Keep
data class CampaignAdConfig(
    val campaignList: List<String>? = null
) : BaseChannelAdConfig("close")
