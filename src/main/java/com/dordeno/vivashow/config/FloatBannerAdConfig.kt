/*
 * Floating-banner ad settings, with popup text, popup title and popShow read by Gson, plus
 * switchIsOn, which decides whether the ad may show. The checks run in order and stop at the first
 * failure: a debug preference, the adSwitch value, the pro state, and then a new-user window
 * counted from first install time.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep
import app.config3.AppConfig
import app.config3.AppPackageUtils
import app.config3.PreferenceHelper
import appcontext.AppContextHolder
import com.google.gson.annotations.SerializedName
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig
import com.dordeno.vivashow.utils.DateUtils2

@Keep
data class FloatBannerAdConfig(
    @SerializedName("PopupWindowText")
    var popupWindowText: String? = null,
    @SerializedName("PopupWindowTitle")
    var popupWindowTitle: String? = null,
    @SerializedName("popShow")
    val popShow: Int = 0
) : BaseChannelAdConfig() {

    /**
     * 是否是新用户保护期
     */
    private fun isNewUser(hours: Int): Boolean {
        val gpInstallTime = AppPackageUtils.getFirstInstallTime(AppContextHolder.getContext(), AppContextHolder.application.packageName)
        val isOlder = DateUtils2.isOlderThanHours(gpInstallTime, hours)
        // True while DateUtils2 does not judge the first install time to be older than the given
        // number of hours.
        return !isOlder
    }

    fun switchIsOn(): Boolean {
        //debug status
        if (AppConfig.debugEnabled) {
            // Consulted only when AppConfig.debugEnabled is set, and a stored false turns the ad
            // off whatever the remote config says.
            val sharedPreferences = PreferenceHelper.storeFor("sp_key_debug_ad")
            //"sp_key_debug_ad" save as debug status, default value is true
            val debug = sharedPreferences.getBoolean("sp_key_debug_ad", true)
            if (!debug) return debug
        }
        //"open" means the ad switch is on
        val switchOn = "open".equals(adSwitch, ignoreCase = true)
        if (!switchOn) return switchOn
        //VIP is ad-free
        if (isPro) return false
        //ad free period for new install
        if (isNewUser(hourNewUserProtection)) return false

        return true
    }
}
