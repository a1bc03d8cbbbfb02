/*
 * Keep-annotated result holding a code, message and success flag, which default to 0, empty and
 * false.
 */
package com.garvotia.mast.bean

import androidx.annotation.Keep

@Keep
data class FaceFusionCancelResult(
    val code: Int = 0,
    val message: String = "",
    val success: Boolean = false,
)
