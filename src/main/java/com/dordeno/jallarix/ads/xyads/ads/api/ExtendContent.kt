/*
 * Plain holder of an ad's media URL and its click, show and play-end tracker URLs, each null until
 * set.
 */
package com.dordeno.jallarix.ads.xyads.ads.api

import androidx.annotation.Keep

/**
 * 广告素材地址与三个追踪地址，AdInfo.fillFromAdItem 读取。
 */
@Keep
class ExtendContent {
    var mediaContentUrl: String? = null
    var clickTrackerUrl: String? = null
    var showTrackerUrl: String? = null
    var playEndTrackerUrl: String? = null
}
