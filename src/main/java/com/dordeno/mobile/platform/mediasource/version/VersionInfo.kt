package com.dordeno.mobile.platform.mediasource.version

import android.content.Context

/**
 * The app's version name, as the attribution events report it.
 */
class VersionInfo(context: Context) {
    val version: String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}
