/*
 * Supplies BaseRewardAd with the download-template reward ad settings: a fixed ad unit, placement,
 * log tag and scene, an empty position, and a channel config read from the loaded ad config.
 */
package com.dordeno.vivashow.ad

import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig

class DownloadTemplateAdPresenter : BaseRewardAd() {

    private val adUnitId = "<ADMOB_DOWNLOAD_TEMPLATE_REWARD_AD_UNIT_ID>"

    override val placement = "download_template"

    override val logTag = "DownloadAdPresenterHelperImpl"

    override val adPlacementId: String
        get() = adUnitId

    override val adScene: String
        get() = "DOWNLOAD_TEMPLATE_REWARD"

    override val adPosition: String
        get() = ""

    override fun fetchChannelConfig(adConfigAll: AdAllConfig): BaseChannelAdConfig? = adConfigAll.adConfig?.downloadAdConfig ?: BaseChannelAdConfig("open")
}
