/*
 * Wraps a list of AdItemFromVcm entries; adlist may be null, not just empty.
 */
package com.dordeno.vivashow.lib.ad

import androidx.annotation.Keep

@Keep
data class AdListEntityFromVcm(
    val adlist: List<AdItemFromVcm>?
)
