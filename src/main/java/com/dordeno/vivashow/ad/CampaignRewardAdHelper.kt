/*
 * Sets up the campaign rewarded ad on top of BaseRewardAd, giving its log tag, placement, scene
 * and ad unit id, and choosing which channel config from the full ad config to use.
 */
package com.dordeno.vivashow.ad

import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig

class CampaignRewardAdHelper : BaseRewardAd() {
    override val logTag: String = "CampaignAdPresenterHelperImpl"

    override val placement: String = "campaign_reward"

    override val adScene: String = "CAMPAIGN_REWARD"

    /**
     * Uses the campaign entry from the loaded ad config. When that entry or the whole adConfig is
     * null, it returns a new BaseChannelAdConfig built with "open".
     */
    override fun fetchChannelConfig(adConfigAll: AdAllConfig): BaseChannelAdConfig? {
        val campaignAdConfig = adConfigAll.adConfig?.campaignAdConfig
        if (campaignAdConfig != null) {
            return campaignAdConfig
        }
        return BaseChannelAdConfig("open")
    }

    override val adPlacementId: String
        get() = "YOUR_CAMPAIGN_REWARD_AD_UNIT_ID"

    override val adPosition: String = ""
}
