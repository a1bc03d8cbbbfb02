/*
 * Pairs a required numeric error code with its message.
 */
package com.garvotia.mast.bean

import androidx.annotation.Keep

@Keep
data class FaceFusionError(
    val code: Int,
    val message: String
)
