/*
 * Configures a home-screen reward ad on top of the shared channel ad settings, with new-user
 * protection set to 24, an effective duration and a notice text. The duration is read from JSON as
 * an integer and is exposed only in milliseconds.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig

@Keep
class HomeRewardAdConfig : BaseChannelAdConfig(hourNewUserProtection = 24) {
    @SerializedName("effectiveTime")
    private val effectiveTime: Int = 24

    @SerializedName("noticeText")
    val noticeText: String = "Watching a short video for a better mAst lite experience with 1500 mins ADs-Free!!!\n"
    /**
     * Multiplies effectiveTime by 60 and then by 1000, so the default 24 becomes 1,440,000; the
     * 60L switches to Long before the product can overflow Int.
     */
    fun getEffectiveTimeMillis(): Long {
        return effectiveTime * 60L * 1000
    }

    override fun toString(): String {
        return "HomeRewardAdConfig{" +
                "adSwitch='" + adSwitch + '\''.toString() +
                ", hourNewUserProtection=" + hourNewUserProtection +
                ", effectiveTime=" + effectiveTime +
                ", noticeText='" + noticeText + '\''.toString() +
                '}'.toString()
    }

    companion object {
        /**
         * Returns a new instance that holds only the built-in defaults.
         */
        fun createDefault(): HomeRewardAdConfig {
            return HomeRewardAdConfig()
        }

    }
}
