/*
 * Holds the optional ad configuration loaded through AdConfigManager.
 */
package com.dordeno.vivashow.ad

import androidx.annotation.Keep
import com.dordeno.vivashow.config.AdConfig

@Keep
data class AdAllConfig(
    var adConfig: AdConfig? = null,
)
