/*
 * Supplies the photo enhancer placement's identifiers, scene name and channel config to
 * BaseRewardAd for its reward ad.
 */
package com.dordeno.vivashow.ad

import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig

class PhotoEnhancerAdPresenterHelper : BaseRewardAd() {

    @JvmField
    val adUnitId: String = "ca-app-pub-0000000000000000/0000000001"

    override val placement: String = "photo_enhancer"

    override val logTag: String = "PhotoEnhancerAdPresenterHelperImpl"

    override val adScene: String
        get() = "PHOTO_ENHANCER_REWARD"

    override fun fetchChannelConfig(adConfigAll: AdAllConfig): BaseChannelAdConfig? {
        // Gives null when no photo enhancer config exists, with no fallback config.
        return adConfigAll.adConfig?.photoEnhancerAdConfig
    }

    override val adPlacementId: String
        get() = adUnitId

    /**
     * The position is always empty, as this helper takes no code.
     */
    override val adPosition: String
        get() = ""

}
