/*
 * Rewrites ad tracking URLs by replacing brace-delimited macros such as {gaid} with device and
 * server values. replaceUrlPlaceholders scans the URL with a regex and hands each match to
 * replaceMacro, which picks a value by case-insensitive name and leaves unknown macros untouched.
 */
package com.dordeno.vivashow.utils

import android.text.TextUtils
import app.config3.DeviceIdUtils
import appcontext.AppContextHolder
import app.log.Logger
import com.privatra.lite.video.editor.helper.AdLogHelper
import com.dordeno.jallarix.ads.xyads.ads.XYAds
import http.core.HttpCore
import java.util.Locale
import kotlin.text.MatchResult

object AdMacroReplacer {

    // gaid adid click_id country_id
    private val GAID_PARAM_NAMES = arrayOf("gaid")
    private val ADID_PARAM_NAMES = arrayOf("adid", "idfa")
    private val CLICK_ID_PARAM_NAMES = arrayOf("click_id")
    private val COUNTRY_ID_PARAM_NAMES = arrayOf("country_id")

    fun replaceUrlPlaceholders(url: String?): String? {
        // Null or empty input returns null, not an empty string.
        if (url.isNullOrEmpty()) {
            return null
        }
        Logger.debug("TEST", "url replace before => $url")

        // Group 1 captures the text between braces, and "{}" is not matched. For
        // "x={GAID}&y={foo}" the first becomes the device id and the second stays as written.
        val regex = Regex("\\{([^}]+)\\}")
        // Any error during replacement falls back to the unmodified URL.
        val result = try {
            regex.replace(url, ::replaceMacro)
        } catch (e: Throwable) {
            e.printStackTrace()
            url
        }
        AdLogHelper.logWithPrefix(
            "url replace after => ",
            result,
            "TEST",
        )
        return result
    }

    @JvmStatic fun replaceMacro(matchResult: MatchResult): String {
        val matchedParam = matchResult.groupValues[1]  // 获取大括号内的内容
        return when {
            GAID_PARAM_NAMES.any { it == matchedParam.lowercase(Locale.ROOT) } -> getDeviceIdOrZero()
            ADID_PARAM_NAMES.any { it == matchedParam.lowercase(Locale.ROOT) } -> XYAds.adid
            // click_id gets the banner query URL plus the current time in milliseconds, so each
            // call yields a new value.
            CLICK_ID_PARAM_NAMES.any { it == matchedParam.lowercase(Locale.ROOT) } -> getTimestampedBannerKey()
            COUNTRY_ID_PARAM_NAMES.any { it == matchedParam.lowercase(Locale.ROOT) } -> getRegionCode()
            else -> matchResult.value
        }
    }

    private fun getTimestampedBannerKey(): String {
        val url =
            HttpCore.getEnvironment().getServerConfig("/api/rest/support/advertise/v2/banner/query").getUrl()
        return "${url}_${System.currentTimeMillis()}"
    }

    private fun getRegionCode(): String {
        return HttpCore.getEnvironment().getServerConfig("/api/rest/support/advertise/v2/banner/query")
            .getRegionCode()
    }

    private fun getDeviceIdOrZero(): String {
        // A null or empty id is sent as "0", so the macro is never replaced by nothing.
        var deviceId = DeviceIdUtils.getDeviceId(AppContextHolder.getContext());
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "0"
        }
        return deviceId!!
    }
}
