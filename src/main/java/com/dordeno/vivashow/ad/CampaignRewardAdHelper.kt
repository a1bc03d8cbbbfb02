package com.dordeno.vivashow.ad

import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig

/**
 * Never returns null: when the campaign config is absent, a default config built from "open" is
 * returned instead.
 */
class CampaignRewardAdHelper : BaseRewardAd() {
    override fun getLogTag(): String = "CampaignAdPresenterHelperImpl"

    override fun getPlacement(): String = "campaign_reward"

    override fun getAdScene(): String = "CAMPAIGN_REWARD"

    override fun fetchChannelConfig(adConfigAll: AdAllConfig): BaseChannelAdConfig? {
        val campaignAdConfig = adConfigAll.adConfig?.campaignAdConfig
        if (campaignAdConfig != null) {
            return campaignAdConfig
        }
        return BaseChannelAdConfig("open")
    }

    override fun getAdPlacementId(): String {
        return "YOUR_CAMPAIGN_REWARD_AD_UNIT_ID"
    }

    override fun getAdPosition(): String = ""
}
