/*
 * Backup ad settings after a template unlock: type 1 is open and rewarded, type 2 is open only,
 * and any other value is closed.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep

/**
 * 模版解锁之后的反超广告
 * type 广告类型 0关闭 1原生模版大图全屏广告（激励）  2插屏
 */
@Keep
data class UnlockTemplateRewardBackupAdConfig(
    val tryTime: Int = 1,
    val type: Int = 0,
    val autoCloseSec: Int = 12,
) {
    val isOpen
        get() = type == 1 || type == 2
    val isRewardAd
        get() = type == 1
}
