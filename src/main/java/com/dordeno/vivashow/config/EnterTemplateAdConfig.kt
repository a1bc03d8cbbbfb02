/*
 * Ad settings for entering a template, built on BaseChannelAdConfig with maxAdDisplayed 500 and
 * startFromN 1. Gson fills showTimesNumberList and minAdStepTime, and getMinAdStepTimeMillis turns
 * the step time from seconds into milliseconds.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig

@Keep
class EnterTemplateAdConfig : BaseChannelAdConfig(maxAdDisplayed = 500, startFromN = 1) {

    companion object {
        fun create(): EnterTemplateAdConfig {
            val config = EnterTemplateAdConfig()
            return config
        }
    }

    @SerializedName("showTimesNumberList")
    var showTimesNumberList: List<Int>? = null

    @SerializedName("minAdStepTime")
    private val minAdStepTime: Int = 20

    fun getMinAdStepTimeMillis(): Long {
        // The Long literal makes the product a Long, so the default 20 gives 20000.
        return minAdStepTime * 1000L
    }

    /**
     * Lists only inherited fields, so showTimesNumberList and minAdStepTime never appear.
     */
    override fun toString(): String {
        return "EnterTemplateAdConfig{" +
                "adSwitch='" + adSwitch + '\'' +
                ", startFromN=" + startFromN +
                ", hourNewUserProtection=" + hourNewUserProtection +
                ", maxAdDisplayed=" + maxAdDisplayed +
                ", adChannel='" + adChannel + '\'' +
                ", fbanKey='" + fbanKey + '\'' +
                ", admobKey='" + admobKey + '\'' + '}'
    }
}
