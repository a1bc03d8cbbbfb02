package com.dordeno.mobile.platform.mediasource.model

import androidx.annotation.Keep

/**
 * Where an attribution result came from.
 */
@Keep
enum class From {
    Null,
    SourceReport,
    FB,
    Tiktok,
    GPRefer,
    Third,
    AFPush,
    HUAWEI,
    UAC,
    AppFlyer,
    B,
    firebase
}
