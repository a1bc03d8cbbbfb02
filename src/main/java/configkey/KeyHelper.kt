package configkey

import app.config3.AppConfig
import app.json.RemoteConfigManager

/**
 * Builds remote config keys by environment: "RELEASE_" + upper-case name in release, "debug_" +
 * lower-case name in debug or QA (notification) runs, and reads values under them.
 */
object KeyHelper {

    @JvmStatic
    fun buildKey(name: String): String {
        return if (!AppConfig.debugEnabled && !AppConfig.fromNotification) "RELEASE_" + name.uppercase() else "debug_" + name.lowercase()
    }

    @JvmStatic
    fun getRemoteString(name: String): String {
        return RemoteConfigManager.getInstance().getString(buildKey(name))
    }

    @JvmStatic
    fun getRemoteInt(name: String, defaultValue: Int): Int {
        return RemoteConfigManager.getInstance().getInt(buildKey(name), defaultValue)
    }
}
