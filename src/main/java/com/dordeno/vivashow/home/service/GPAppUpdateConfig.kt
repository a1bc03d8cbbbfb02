/*
 * Remote settings read by GPAppUpdateService that choose the in-app update type and whether update
 * tips are shown.
 */
package com.dordeno.vivashow.home.service

import androidx.annotation.Keep

@Keep
data class GPAppUpdateConfig(
    /**
     * 版本更新方式
     * 0:不主动更新
     * 1:灵活更新
     * 2:立即更新
     */
    val updateType: Int = 0,
    /**
     * 是否显示更新提示
     */
    val needShowUpdateTips: Boolean = true
)
