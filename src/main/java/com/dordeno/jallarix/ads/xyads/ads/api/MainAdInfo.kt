package com.dordeno.jallarix.ads.xyads.ads.api

import androidx.annotation.Keep

/**
 * Kept unrenamed; the main creative of a styled ad (type and resource url), like EndPageInfo.
 */
@Keep
data class MainAdInfo(
    val type: Int,
    val url: String
)
