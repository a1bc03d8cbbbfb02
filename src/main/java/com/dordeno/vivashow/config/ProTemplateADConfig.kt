package com.dordeno.vivashow.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig

/**
 * Reward ad that unlocks a Pro template for effectiveTime hours; tempList holds the templates it
 * applies to, needRearLocalPro whether the local Pro mark is checked behind it.
 */
@Keep
class ProTemplateADConfig : BaseChannelAdConfig() {
    @SerializedName("effectiveTime")
    private val effectiveTime: Int = 24

    @SerializedName("needRearLocalPro")
    private val needRearLocalPro: Boolean = false

    @SerializedName("tempList")
    val tempList: List<String> = emptyList()

    @SerializedName("noticeText")
    val noticeText: String = ""

    @SerializedName("getProText")
    val getProText: String = ""

    @SerializedName("adIcon")
    val adIcon: String = ""

    @SerializedName("createText")
    val createText: String = ""

    @SerializedName("hideTemplateIcon")
    val isHideTemplateIcon: Boolean = false

    @SerializedName("proStyle1")
    val isProStyle1: Boolean = true

    /**
     * effectiveTime in hours as milliseconds: the default 24 gives 86,400,000 ms.
     */
    val finalEffectiveTimeMillis: Long
        get() = effectiveTime * 60L * 60 * 1000

    fun needRearLocalPro(): Boolean {
        return needRearLocalPro
    }

    override fun toString(): String {
        return "ProTemplateADConfig{adSwitch='$adSwitch', effectiveTime=$effectiveTime, needRearLocalPro=$needRearLocalPro}"
    }

    companion object {
        @JvmStatic
        fun defaultValue(): ProTemplateADConfig {
            return ProTemplateADConfig()
        }
    }
}
