/*
 * Immutable end-page settings: a type and url, two close options each pairing an enable flag with
 * an Int, a hidden-button flag and a shake flag.
 */
package com.dordeno.jallarix.ads.xyads.ads.api

import androidx.annotation.Keep

@Keep
data class EndPageInfo(
    val type: Int,
    val url: String,
    val manualCloseEnable: Boolean,
    val manualCloseSecond: Int,
    val autoCloseEnable: Boolean,
    val autoCloseSecond: Int,
    val hiddenCloseBtnInCountdown: Boolean,
    val shakeEnable: Boolean
)
