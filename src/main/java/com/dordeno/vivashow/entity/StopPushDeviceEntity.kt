package com.dordeno.vivashow.entity

import androidx.annotation.Keep

/**
description :指定设备关闭推送设置
 *
 */
@Keep
data class StopPushDeviceEntity(
    val isOpen: String?,
    val deviceList: List<String>?,
    val limitSize: Double? = 2.0
)
