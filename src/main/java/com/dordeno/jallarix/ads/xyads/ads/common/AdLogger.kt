/*
 * Writes debug and error lines under one fixed tag to the Android log, and drops them while the
 * shared enabled flag is false.
 */
package com.dordeno.jallarix.ads.xyads.ads.common

import android.util.Log

/**
 * 自有广告 SDK 的日志；XYAds.setPreCacheEnabled 打开或关闭。
 */
object AdLogger {
    private const val TAG = "XYAds"

    @JvmField
    var enabled = true

    fun log(msg: String) {
        if (enabled) {
            Log.d(TAG, msg)
        }
    }

    fun e(msg: String) {
        if (enabled) {
            Log.e(TAG, msg)
        }
    }
}
