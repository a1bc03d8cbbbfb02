/*
 * Keep-annotated data holder pairing a fixed businessId with a mutable, nullable userState.
 */
package com.garvotia.mast.bean

import androidx.annotation.Keep

@Keep
data class FaceFusionCancelContent(
    val businessId: String,
    var userState: Int?,
)
