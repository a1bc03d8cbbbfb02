/*
 * installDownloadCount defaults to 2 and dayDownloadCount to 1, and both may be null.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep

@Keep
data class DownloadConfig(
    val installDownloadCount: Int? = 2,
    val dayDownloadCount: Int? = 1
)
