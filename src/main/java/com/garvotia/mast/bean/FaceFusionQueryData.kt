/*
 * Holds a polled job's status code and text, its request id and optional video output.
 */
package com.garvotia.mast.bean

import androidx.annotation.Keep

@Keep
data class FaceFusionQueryData(
    val jobStatusCode: Int = 0,
    val jobStatus: String = "",
    val requestId: String = "",
    val videoFaceFusionOutput: VideoFaceFusionOutput? = null
)
