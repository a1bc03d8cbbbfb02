package com.garvotia.mast.bean

import androidx.annotation.Keep

/**
 * 上传视频换脸视频
 */
@Keep
data class FaceFusionUploadResult(
    var code: Int = 0,
    val data: FaceFusionData? = null,
    val message: String = "",
    val success: Boolean = false
)
