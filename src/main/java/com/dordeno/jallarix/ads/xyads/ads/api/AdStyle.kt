/*
 * Immutable value holding an icon string plus required main and end-page settings objects.
 */
package com.dordeno.jallarix.ads.xyads.ads.api

import androidx.annotation.Keep

@Keep
data class AdStyle(
    val adType: Int,
    val icon: String,
    val main: MainAdInfo,
    val endPage: EndPageInfo
)
