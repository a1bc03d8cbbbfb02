/*
 * Loads the H5 template list config from remote config once, picking a debug key when opened from
 * a notification or debug is enabled, and holds a separate mutable list of cached template ids.
 */
package app.h5

import app.config3.AppConfig as AppFlags
import app.json.RemoteConfigManager
import com.dordeno.vivashow.config.H5TemplateListConfig

object H5TemplateConfigs {

    val config: H5TemplateListConfig? by lazy {
        loadConfig()
    }

    // 缓存的模版ID列表
    var cachedTemplateIds: ArrayList<String> = arrayListOf()

    private fun loadConfig(): H5TemplateListConfig? {
        val isDebug = AppFlags.fromNotification || AppFlags.debugEnabled
        val key = if (isDebug) "debug_h5_template_list_config" else "RELEASE_H5_TEMPLATE_LIST_CONFIG"

        // On failure the stack trace is printed and null returned, and lazy keeps that null.
        return try {
            RemoteConfigManager.getInstance().getObject(key, H5TemplateListConfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
