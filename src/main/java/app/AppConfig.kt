/*
 * Collects remote-config key names and String extension functions that read them through
 * RemoteConfigManager. Every reader first passes its key through buildKey(), so one logical name
 * resolves to a different stored key depending on the AppEnv debugEnabled and fromNotification
 * flags.
 */
package app

import annotations.Marker
import com.google.gson.reflect.TypeToken
import app.json.RemoteConfigManager as ConfigManager
import app.config3.AppConfig as AppEnv

object AppConfig {

    /**
     * 当前请求缩短功能开关
     */
    const val SHORT_LINK_SWITCH_KEY = "SHORT_LINK_SWITCH_V153"

    /**
     * 当前请求缩短功能 超时配置
     */
    const val SHORT_LINK_TIMEOUT_KEY = "SHORT_LINK_REQUEST_TIMEOUT"

    /**
     * 当前请求广告开关
     */
    const val REQUEST_AD_SWITCH_KEY = "REQUEST_AD_SWITCH"

    /**
     * 当前升级配置
     */
    const val UPDATE_CODE_KEY = "VVC_AI_FX_UPDATE_CODE"

    const val MAGIC_CONFIG_KEY = "MAGIC_CONFIG"

    /**
     * 下载任务的配置
     */
    const val DOWNLOAD_CONFIG_KEY = "DOWNLOAD_CONFIG"

    /**
     * deeplink http 分页数量
     */
    const val DEEPLINK_PAGE_SIZE_KEY = "DEEPLINK_TEMPLATE_PAGE_SIZE"

    const val RELEASE_PREFIX = "RELEASE_"

    const val DEBUG_PREFIX = "debug_"

    @Marker
    fun String.buildKey(): String {
        // The release form needs both flags false: "DOWNLOAD_CONFIG" becomes
        // "RELEASE_DOWNLOAD_CONFIG". If either flag is set, it becomes "debug_download_config".
        return if (!AppEnv.debugEnabled && !AppEnv.fromNotification) {
            RELEASE_PREFIX + this.uppercase()
        } else {
            DEBUG_PREFIX + this.lowercase()
        }
    }

    @Marker
    fun String.hasKey():Boolean{
        return ConfigManager.getInstance().getBoolean(this.buildKey())
    }

    @Marker
    fun String.getInt():Int{
        return ConfigManager.getInstance().getIntOrZero(this.buildKey())
    }

    @Marker
    fun String.getString(): String {
        return ConfigManager.getInstance().getString(this.buildKey())
    }

    @Marker
    fun String.getIntOrDefault(default: Int): Int {
        // A stored 0 cannot be told apart from a missing value here, so both return default; for
        // example, a stored 0 with default 20 gives 20.
        val value: Int = ConfigManager.getInstance().getIntOrZero(this.buildKey())
        return if (value == 0) default else value
    }

    @Marker
    fun String.getStringOrDefault(defaultVal: String ): String {
        val value: String? = ConfigManager.getInstance().getString(this.buildKey())
        // Only an exactly empty string falls back to defaultVal; any other value, including one
        // made only of whitespace, is returned as is.
        return if ("" == value) defaultVal else value!!
    }

    @Marker
    fun <T : Any?> String.getObject(cls: Class<T>): T? {
        return ConfigManager.getInstance().getObject(this.buildKey(), cls)
    }

    @Marker
    fun <T> String.getObjectByType(cls: TypeToken<*>): T? {
        return ConfigManager.getInstance().getTypedObject(this.buildKey(), cls)
    }
}
