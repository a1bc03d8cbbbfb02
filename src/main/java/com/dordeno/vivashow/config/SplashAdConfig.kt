/*
 * Splash ad settings on the shared channel ad config, defaulting to 24 hours of new-user
 * protection and at most 3 displayed ads; defaultValue returns a fresh instance with those values.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig

/**
 * 将参数迁移到下面类，重构了广告配置同时向下兼容系统广告。
 */
@Keep
class SplashAdConfig : BaseChannelAdConfig(hourNewUserProtection = 24, maxAdDisplayed = 3) {

    /**
     * Prints only the inherited switch, protection hours and display cap, for logging.
     */
    override fun toString(): String {
        return ("SplashAdConfig{"
                + "adSwitch='" + adSwitch + '\'' + ", hourNewUserProtection=" + hourNewUserProtection + ", maxAdDisplayed="
                + maxAdDisplayed + '}')
    }

    companion object {
        @JvmStatic
        fun defaultValue(): SplashAdConfig {
            return SplashAdConfig()
        }
    }
}
