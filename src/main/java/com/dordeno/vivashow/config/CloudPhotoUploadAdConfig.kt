/*
 * Cloud photo upload ad settings: adSwitch defaults to 0, adType to 2.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep

@Keep
data class CloudPhotoUploadAdConfig(
    val adSwitch: Int = 0,
    val adType: Int = 2
)
