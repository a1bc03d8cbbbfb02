package com.dordeno.vivashow.ad

import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig

class DownloadTemplateAdPresenter : BaseRewardAd() {

    private val adUnitId = "<ADMOB_DOWNLOAD_TEMPLATE_REWARD_AD_UNIT_ID>"

    private val placement = "download_template"

    private val logTag = "DownloadAdPresenterHelperImpl"

    override fun getAdUnitId(): String {
        return adUnitId
    }

    override fun getAdScene(): String {
        return "DOWNLOAD_TEMPLATE_REWARD"
    }

    override fun getPlacement(): String {
        return placement
    }

    override fun getLogTag(): String {
        return logTag
    }

    override fun getAdPosition(): String {
        // This placement reports an empty position string.
        return ""
    }

    /**
     * Falls back to a default BaseChannelAdConfig("open") instead of null, so this placement
     * always has a config.
     */
    override fun fetchChannelConfig(adConfigAll: AdAllConfig): BaseChannelAdConfig? = adConfigAll.adConfig?.downloadAdConfig ?: BaseChannelAdConfig("open")
}
