/*
 * Decides whether push messages should be turned off on this device, using the device codename,
 * total memory and a remote configuration entry. isStopPushDevice wraps shouldStopPush and keeps
 * its answer for the rest of the process. getAvailableMemory separately formats the system's
 * available memory as a readable size.
 */
package com.dordeno.vivashow.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.text.format.Formatter
import com.dordeno.vivashow.entity.StopPushDeviceEntity
import com.dordeno.vivashow.kotlinext.logInfo
import app.config3.AppConfig
import appcontext.AppContextHolder
import java.util.Locale
import app.json.RemoteConfigManager

object DeviceUtils2 {

    // 默认机型黑名单
    private val blockedModels = listOf(
        "dandelion",
        "LS1542QWN",
        "tiare",
        "j2lte",
        "onc",
        "j7elte",
        "OP4BFB",
        "RMX2185",
        "RMX3063",
        "OP486C",
        "RMX1941",
        "RMX3063",
        "RMX1811"
    )

    /**
     * Stays null until the first isStopPushDevice call, which stores the answer it then returns on
     * every later call.
     */
    private var cachedResult: Boolean? = null

    @JvmStatic
    fun isStopPushDevice(): Boolean {
        // 没缓存就缓存，有了就用
        if (cachedResult != null) {
            return cachedResult!!
        }
        val result = shouldStopPush()
        cachedResult = result
        return result
    }

    /**
     * Reads system-wide available memory from ActivityManager, not heap, and formats it with
     * Formatter.formatFileSize.
     */
    fun getAvailableMemory(): String? {
        val activityManager =
            AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        return Formatter.formatFileSize(AppContextHolder.appContext, memoryInfo.availMem)
    }

    /**
     * 判断是否是需要关闭推送消息的设备
     * @return 是需要关闭返回 true; 不需要关闭返回 false
     */
    fun shouldStopPush(): Boolean {
        val deviceOrigin = Build.DEVICE
        deviceOrigin?.logInfo("piaopiaodevice:")
        if (TextUtils.isEmpty(deviceOrigin)) {
            return true
        }
        // Debug runs, or runs flagged as started from a notification, read a separate config key;
        // no entity means push stays on.
        val debug = AppConfig.fromNotification || AppConfig.debugEnabled
        val entity = RemoteConfigManager.getInstance()
            .getObjectOrEmpty(
                if (debug) "debug_stop_push_list" else "RELEASE_STOP_PUSH_LIST",
                StopPushDeviceEntity::class.java
            )
        if (entity == null) {
            return false
        }
        // The memory test comes before the OPEN switch, so low memory stops push even when the
        // list is closed. Example: with limitSize absent (2.0), a value of 2 returns true and 3
        // continues.
        val targetMemory = DeviceMemoryUtils.getTotalMemoryGbInt()
        val limitSize = entity.limitSize ?: 2.0
        if (targetMemory <= limitSize) {
            return true
        }
        if (!"OPEN".equals(entity.isOpen, ignoreCase = true)) {
            return false
        }
        // A config without deviceList falls back to blockedModels, matched as whole strings
        // regardless of case.
        val list = entity.deviceList ?: blockedModels
        // 直接匹配机型黑名单
        val found = list.find {
            it.lowercase(Locale.ROOT) == deviceOrigin.lowercase(Locale.ROOT)
        }
        if (found != null) return true

        // 按品牌细分匹配
        val brand = Build.BRAND
        // Brand fallbacks test substrings of the raw device string case-sensitively, so they also
        // catch codenames that are not in the list.
        if ("samsung".equals(brand, ignoreCase = true)) {
            // 分段判断型号
            if (deviceOrigin.contains("j2") ||
                deviceOrigin.contains("j1") ||
                deviceOrigin.contains("grandprime") ||
                deviceOrigin.contains("fortuna3g") ||
                deviceOrigin.contains("on7xelte") ||
                deviceOrigin.contains("j7") ||
                deviceOrigin.contains("j6") ||
                deviceOrigin.contains("j4") ||
                deviceOrigin.contains("j5")
            ) return true

        } else if ("xiaomi".equals(brand, ignoreCase = true) || "redmi".equals(
                brand,
                ignoreCase = true
            )
        ) {
            if (deviceOrigin.contains("onc") || deviceOrigin.contains("tiare")
            ) return true
        } else if ("vivo".equals(brand, ignoreCase = true)) {
            if (deviceOrigin.contains("1904") || deviceOrigin.contains("1803") || deviceOrigin.contains(
                    "1816"
                ) || deviceOrigin.contains("1723") || deviceOrigin.contains("1801")
            ) return true
        }
        return false
    }
}
