/*
 * Decides whether AI effects need refreshing, using preference stores and a remote config code.
 * isFxUpdateNeeded compares the saved mode code with the remote update code and checks how long
 * ago the last save was. saveFxMode records the current remote code and time, so the check stays
 * false for seven days unless the remote code rises. groupCode persists a string that falls back
 * to a fixed default.
 */
package app.h5

import app.json.RemoteConfigManager
import app.config3.PreferenceHelper

object AiFxUpdateHelper {

    private const val SP_KEY_VVC_AI_FX_MODE = "sp_key_vvc_ai_fx_mode"
    private const val SP_KEY_VVC_AI_FX_REQUEST_TIME = "sp_key_vvc_ai_fx_request_time"
    private const val SP_KEY_VVC_AI_FX_GROUP_CODE = "sp_key_vvc_ai_fx_group_code"

    private const val DEFAULT_GROUP_CODE = "202407241549473063"

    /**
     * 7 days is 604,800,000 ms, which still fits in an Int.
     */
    private const val CACHE_DURATION_MS = 7 * 24 * 60 * 60 * 1000 //7days

    /**
     * Read once per process by lazy, so later remote config changes are not seen until restart.
     */
    val cachedUpdateCode: Int by lazy {
        getUpdateCode()
    }

    @JvmStatic
    val isFxUpdateNeeded: Boolean
        get() {
            // A missing saved mode reads as -1, so a first run reports an update whenever the
            // remote code is 0 or more.
            if (PreferenceHelper.storeFor(SP_KEY_VVC_AI_FX_MODE).getInt(SP_KEY_VVC_AI_FX_MODE, -1) < cachedUpdateCode) {
                return true
            }
            val currentTimeMillis = System.currentTimeMillis()
            // A missing request time defaults to now, making the elapsed time about zero, so an
            // unset time alone does not trigger an update.
            val lastRequestTime = PreferenceHelper.storeFor(SP_KEY_VVC_AI_FX_REQUEST_TIME)
                .getLong(SP_KEY_VVC_AI_FX_REQUEST_TIME, currentTimeMillis)
            return System.currentTimeMillis() - lastRequestTime > CACHE_DURATION_MS
        }

    @JvmStatic
    var groupCode: String
        get() = PreferenceHelper.storeFor(SP_KEY_VVC_AI_FX_GROUP_CODE).getString(SP_KEY_VVC_AI_FX_GROUP_CODE, DEFAULT_GROUP_CODE)
        set(value) {
            PreferenceHelper.storeFor(SP_KEY_VVC_AI_FX_GROUP_CODE).putString(SP_KEY_VVC_AI_FX_GROUP_CODE, value)
        }

    @JvmStatic
    fun saveFxMode() {
        PreferenceHelper.storeFor(SP_KEY_VVC_AI_FX_MODE).putInt(SP_KEY_VVC_AI_FX_MODE, cachedUpdateCode)
        val currentTimeMillis = System.currentTimeMillis()
        PreferenceHelper.storeFor(SP_KEY_VVC_AI_FX_REQUEST_TIME).putLong(SP_KEY_VVC_AI_FX_REQUEST_TIME, currentTimeMillis)
    }

    @JvmStatic
    fun clearRequestTime() {
        // A zero time makes the elapsed time exceed seven days, so the next isFxUpdateNeeded check
        // returns true.
        PreferenceHelper.storeFor(SP_KEY_VVC_AI_FX_REQUEST_TIME).putLong(SP_KEY_VVC_AI_FX_REQUEST_TIME, 0)
    }

    private fun getUpdateCode(): Int {
        return RemoteConfigManager.getInstance().getIntOrZero("VVC_AI_FX_UPDATE_CODE")
    }

}
