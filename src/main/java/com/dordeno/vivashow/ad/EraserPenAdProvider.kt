/*
 * Configures the reward ad for the eraser pen feature with a fixed unit ID, placement and scene
 * name, an empty position, and the eraserPenAdConfig section of the full ad config.
 */
package com.dordeno.vivashow.ad

import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig

class EraserPenAdProvider: BaseRewardAd() {
    override val adPlacementId: String = "ca-app-pub-0000000000000000/0000000000"
    override val placement: String = "eraser_pen"
    override val logTag: String = "EraserPenAdPresenterHelperImpl"
    override val adPosition: String
        get() = ""
    override val adScene: String
        get() = "ERASER_PEN_REWARD"

    override fun fetchChannelConfig(adConfigAll: AdAllConfig): BaseChannelAdConfig? {
        return adConfigAll.adConfig?.eraserPenAdConfig
    }
}
