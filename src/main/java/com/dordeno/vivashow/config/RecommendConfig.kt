package com.dordeno.vivashow.config

import app.config3.AppConfig
import app.json.RemoteConfigManager
import java.io.Serializable

/**
 * Remote settings of the recommendation requests: after how many days since registration a user
 * counts as old, and whether template lists clear their exposure record on refresh by default.
 */
data class RecommendConfig(
    val checkUserIsNew: Int = 1,
    val clearExpose: Boolean = false
) : Serializable {
    companion object {
        fun getRemoteConfig(): RecommendConfig {
            val key = if (AppConfig.debugEnabled || AppConfig.fromNotification) "debug_recommend_config"
            else "RELEASE_RECOMMEND_CONFIG"
            return RemoteConfigManager.getInstance().getObject(key, RecommendConfig::class.java) ?: RecommendConfig()
        }

        fun getCheckUserIsNew(): Int = getRemoteConfig().checkUserIsNew

        fun needClearExpose(): Boolean = getRemoteConfig().clearExpose
    }
}
