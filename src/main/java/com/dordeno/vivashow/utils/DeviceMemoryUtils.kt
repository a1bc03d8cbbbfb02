package com.dordeno.vivashow.utils

import android.app.ActivityManager
import android.content.Context
import appcontext.AppContextHolder
import kotlin.math.ceil

object DeviceMemoryUtils {

    /**
     * Total RAM of the device in whole gigabytes, rounded up: a device reporting 3.6 GB counts as 4.
     */
    @JvmStatic
    fun getTotalMemoryGbInt(): Int {
        val activityManager =
            AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        return ceil(memoryInfo.totalMem / (1024.0 * 1024.0 * 1024.0)).toInt()
    }
}
