/*
 * Wraps a query reply's code, success flag, message and required job data.
 */
package com.garvotia.mast.bean

import androidx.annotation.Keep

@Keep
data class FaceFusionQueryResult(
    val code: Int = 0,
    val data: FaceFusionQueryData,
    val message: String = "",
    val success: Boolean = false
)
