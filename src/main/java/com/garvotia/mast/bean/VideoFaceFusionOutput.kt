package com.garvotia.mast.bean

import androidx.annotation.Keep

/**
 * @Description VideoFaceFusionOutput
 */
@Keep
data class VideoFaceFusionOutput(
    val durationInSec: Double = 0.0,
    val fps: Int = 0,
    val frame: Int = 0,
    val height: Int = 0,
    val videoMD5: String = "",
    val videoUrl: String = "",
    val width: Int = 0
)
