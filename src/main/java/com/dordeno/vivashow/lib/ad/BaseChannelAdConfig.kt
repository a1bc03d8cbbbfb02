/*
 * Holds one ad placement's remote settings, read by Gson through their serialized names, and turns
 * them into decisions with fallbacks. The switch, new-user window and channel fields feed isOpen,
 * curIsNewUser and the isUse checks. Key getters use the caller's default when the configured key
 * is empty. getAdmobKeyList picks which key matrix a request uses.
 */
package com.dordeno.vivashow.lib.ad

import android.text.TextUtils
import androidx.annotation.Keep
import app.config3.AppConfig
import app.config3.AppPackageUtils
import app.config3.PreferenceHelper
import appcontext.AppContextHolder
import com.google.gson.annotations.SerializedName
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.selterel.garvotia.module.service.IHomeService
import json.JsonField
import java.io.Serializable
import java.util.Date

@Keep
open class BaseChannelAdConfig(
    @JvmField
    @JsonField
    @SerializedName("adSwitch")
    var adSwitch: String? = "close",
    @SerializedName("hourNewUserProtection")
    var hourNewUserProtection: Int = 0,
    @SerializedName("maxAdDisplayed")
    var maxAdDisplayed: Int = 100,
    @SerializedName("startFromN")
    var startFromN: Int = 1,
    @SerializedName("pageStayTimeForAd")
    var pageStayTimeForAd: Int = 0,
    @SerializedName("adType")
    open val adType: Int? = 2,
) : Serializable {
    val isPro = false

    @SerializedName("tad")
    var tad: MutableList<AdItem>? = null

    @JvmField
    @JsonField
    @SerializedName("adChannel")
    protected var adChannel: String = "admob"

    @JvmField
    @JsonField
    @SerializedName("fbanKey")
    protected var fbanKey: String = ""

    @JvmField
    @JsonField
    @SerializedName("admobKey")
    protected var admobKey: String = ""

    @SerializedName("MixkeyMatrix")
    var mixKeyMatrix: MutableList<MixKeyMatrixEntity>? = null

    var mixKeyMatrixMap = HashMap<String, MutableList<MixKeyMatrixEntity>>()

    @SerializedName("userRequestMode")
    val userRequestMode: Int = 1

    @SerializedName("preLoadOpen")
    var preLoadOpen: Boolean? = null
        get() = field ?: true

    @SerializedName("waittime")
    var waittime: Double? = 30.0

    @SerializedName("failWaitTime")
    var failWaitTime: Double = 0.1


    // True when more than `limit` hours have passed since `currentTime`, or the clock went backwards.
    private fun isTimeOut(currentTime: Long, limit: Int): Boolean {
        // Elapsed milliseconds are divided by 3,600,000 to get hours; with a limit of 0, any
        // elapsed time above zero counts as timed out, so curIsNewUser then returns false.
        val during = Date().time - currentTime
        return if (during < 0) {
            true
        } else (during / (60.0 * 60 * 1000.0)) > limit
    }

    /**
     * A user counts as new until hourNewUserProtection hours have passed since first install; for
     * example, 5 hours elapsed with a limit of 24 gives true.
     */
    fun curIsNewUser(): Boolean {
        return !isTimeOut(
            AppPackageUtils.getFirstInstallTime(
                AppContextHolder.getContext(),
                AppContextHolder.application.packageName
            ), hourNewUserProtection
        )
    }

    val adChannelForUserBehavior: String
        get() {
            // An empty channel string is reported as admob.
            return if (TextUtils.isEmpty(adChannel)) "admob" else adChannel
        }

    open val isOpen: Boolean
        get() {
            // In debug builds a stored preference, which defaults to true, can force ads off
            // before adSwitch is checked.
            if (AppConfig.debugEnabled) {
                val is_open = PreferenceHelper.storeFor("sp_key_debug_ad")
                    .getBoolean("sp_key_debug_ad", true)
                if (!is_open) return false
            }
            // adSwitch is compared ignoring case, so OPEN also enables ads; isPro is always false
            // in this class.
            return "open".equals(adSwitch, true) && !isPro
        }

    fun getAdmobKey(defaultKey: String): String {
        return if (TextUtils.isEmpty(admobKey)) defaultKey else admobKey
    }

    fun isUseAdMob(): Boolean {
        return "admob".equals(adChannel, true)
    }

    fun isUseFban(): Boolean {
        return "fban".equals(adChannel, true)
    }

    fun isUseMax(): Boolean {
        return "max".equals(adChannel, true)
    }

    @JvmOverloads
    fun getAdmobKeyList(
        defaultKeys: String,
        code: String = ""
    ): MutableList<MixKeyMatrixEntity> {
        // The lookup order is a matrix registered for the given code, then the configured
        // mixKeyMatrix, then a one-entry matrix built from admobKey or defaultKeys.
        if (code.isNotEmpty() && mixKeyMatrixMap[code] != null) {
            return mixKeyMatrixMap[code]!!
        }

        if (!mixKeyMatrix.isNullOrEmpty()) {
            return mixKeyMatrix!!
        }

        // This fallback list is never empty and holds a single AdItem of type 2.
        return mutableListOf<MixKeyMatrixEntity>().apply {
            var adlist: MutableList<AdItem>? = null
            if (!TextUtils.isEmpty(admobKey)) {
                adlist = mutableListOf(AdItem(2, admobKey))
            } else {
                adlist = mutableListOf(AdItem(2, defaultKeys))
            }
            add(MixKeyMatrixEntity(adlist))
        }
    }

    fun getFbanKey(defaultKey: String?): String {
        // Falls back first to defaultKey, then to a fixed placeholder ID when both are empty.
        return if (TextUtils.isEmpty(fbanKey)) (if (TextUtils.isEmpty(defaultKey)) "YOUR_FBAN_PLACEMENT_ID" else defaultKey!!) else fbanKey
    }

    fun getSaasRequestLevelTime(): Int {
        val service = ModuleServiceMgr.getService(IHomeService::class.java)
        // Returns 120 when the home service is unavailable or reports no value.
        return service?.saasLevelTime ?: 120
    }

}
