/*
 * Template preview back-ad settings on the shared channel config, capped at 10 displayed ads by
 * default, plus where the ad shows relative to progress and an optional list of show counts.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig

@Keep
class TemplatePreviewBackAdConfig : BaseChannelAdConfig(maxAdDisplayed = 10) {
    override fun toString(): String {
        return ("TemplatePreviewBackAdConfig{"
                + "adSwitch='" + adSwitch + '\'' +
                ", hourNewUserProtection=" + hourNewUserProtection +
                ", maxAdDisplayed=" + maxAdDisplayed +
                ", adChannel='" + adChannel + '\'' +
                ", showAdPosition='" + showAdPosition + '\'' +
                '}')
    }

    @SerializedName("showAdPosition")
    var showAdPosition = SHOW_FRONT_PROGRESS
        /**
         * Only this class or Gson reflection can change it; it stays 0 unless the source sets 1.
         */
        private set

    /**
     * Null unless supplied, and left out of toString.
     */
    @SerializedName("showTimesNumberList")
    var showTimesNumberList: List<Int>? = null

    companion object {
        const val SHOW_FRONT_PROGRESS = 0
        const val SHOW_AFTER_PROGRESS = 1

        fun create(): TemplatePreviewBackAdConfig {
            return TemplatePreviewBackAdConfig()
        }
    }
}
