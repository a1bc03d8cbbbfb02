/*
 * Configures a reward ad for the activity placement by supplying fixed identifiers, a scene name
 * and a channel config to BaseRewardAd, with the ad position taken from the constructor's code.
 */
package com.dordeno.vivashow.ad

import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig

class ActivityAdPresenterHelper(@JvmField val code: String) : BaseRewardAd() {

    @JvmField
    val adUnitId: String = "ca-app-pub-0000000000000000/0000000002"

    override val placement: String = "activity_ad"

    override val logTag: String = "ActivityAdPresenterHelperImpl"

    override val adScene: String
        get() = "ACTIVITY_REWARD"

    override fun fetchChannelConfig(adConfigAll: AdAllConfig): BaseChannelAdConfig? {
        // Falls back to an "open" config when no activity ad config is present
        return adConfigAll.adConfig?.activityAdConfig ?: BaseChannelAdConfig("open")
    }

    override val adPlacementId: String
        get() = adUnitId

    /**
     * Each instance reports its own constructor code as the position.
     */
    override val adPosition: String
        get() = code

}
