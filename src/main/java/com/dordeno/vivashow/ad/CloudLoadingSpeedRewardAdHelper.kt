/*
 * Configures a reward ad for the cloud-loading speed-up scene. It gives BaseRewardAd a fixed
 * scene, placement, unit ID and log tag, plus a lookup of its channel settings.
 */
package com.dordeno.vivashow.ad

import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig

class CloudLoadingSpeedRewardAdHelper : BaseRewardAd() {

    override val adScene = "CLOUD_LOADING_SPEED_UP"
    override val placement = "cloud_loading_speed_up"
    override val adPlacementId = "YOUR_CLOUD_LOADING_SPEED_UP_REWARD_AD_UNIT_ID"
    override val adPosition = ""

    override val logTag = "CloudLoadingSpeedRewardAdHelper"

    override fun fetchChannelConfig(adConfigAll: AdAllConfig): BaseChannelAdConfig? {
        // Null when the loaded config has no adConfig or no cloudLoadingSpeedUpAdConfig.
        return adConfigAll.adConfig?.cloudLoadingSpeedUpAdConfig
    }
}
