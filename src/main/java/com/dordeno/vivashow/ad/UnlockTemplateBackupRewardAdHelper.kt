/*
 * Configures the shared rewarded-ad base for the backup template-unlock placement by supplying its
 * tag, placement, scene, fixed unit id and config slice.
 */
package com.dordeno.vivashow.ad

import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig

/**
 * 解锁模板的备用激励广告
 */
class UnlockTemplateBackupRewardAdHelper :
    BaseRewardAd() {

    override val logTag: String = "UnlockTemplateBackupRewardAdHelper"

    override val placement: String = "unlock_template_backup"

    override val adScene: String
        get() = "UNLOCK_TEMPLATE_BACKUP_REWARD"

    override val adPlacementId: String = "YOUR_ADMOB_UNLOCK_TEMPLATE_BACKUP_AD_UNIT_ID"

    override val adPosition: String
        get() = ""

    /**
     * Returns null when the combined config has no adConfig.
     */
    override fun fetchChannelConfig(adConfigAll: AdAllConfig): BaseChannelAdConfig? {
        return adConfigAll.adConfig?.unlockTemplateBackupRewardAdConfig
    }
}
