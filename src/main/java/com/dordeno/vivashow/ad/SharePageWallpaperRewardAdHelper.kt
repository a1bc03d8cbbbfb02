/*
 * Configures a reward ad for the share-page wallpaper scene. It gives BaseRewardAd a fixed scene,
 * placement, unit ID and log tag, plus a lookup of its channel settings.
 */
package com.dordeno.vivashow.ad

import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig

class SharePageWallpaperRewardAdHelper : BaseRewardAd() {

    override val adScene = "SHARE_PAGE_WALLPAPER_REWARD"
    override val placement = "share_page_wallpaper"
    override val adPlacementId = "YOUR_SHARE_PAGE_WALLPAPER_REWARD_AD_UNIT_ID"
    override val adPosition = ""

    override val logTag = "SharePageWallpaperRewardAdHelper"

    override fun fetchChannelConfig(adConfigAll: AdAllConfig): BaseChannelAdConfig? {
        // Null when the loaded config has no adConfig or no sharePageWallpaperRewardAdConfig.
        return adConfigAll.adConfig?.sharePageWallpaperRewardAdConfig
    }
}
