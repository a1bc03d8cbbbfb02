package com.dordeno.vivashow.ad

import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig

/**
 * Only the channel config varies; unit id, placement and scene are fixed.
 */
class PhotoEnhancerAdPresenterHelper : BaseRewardAd() {

    @JvmField
    val adUnitId: String = "ca-app-pub-0000000000000000/0000000001"

    @JvmField
    val placement: String = "photo_enhancer"

    @JvmField
    val logTag: String = "PhotoEnhancerAdPresenterHelperImpl"

    override fun getAdScene(): String {
        return "PHOTO_ENHANCER_REWARD"
    }

    override fun getLogTag(): String {
        return logTag
    }

    /**
     * Null when adConfig or its photo enhancer entry is absent; no default config is substituted.
     */
    override fun fetchChannelConfig(adConfigAll: AdAllConfig): BaseChannelAdConfig? {
        return adConfigAll.adConfig?.photoEnhancerAdConfig
    }

    override fun getAdPlacementId(): String {
        return adUnitId
    }

    override fun getAdPosition(): String {
        return ""
    }

    override fun getPlacement(): String {
        return placement
    }
}
