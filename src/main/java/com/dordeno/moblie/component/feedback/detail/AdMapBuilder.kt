package com.dordeno.moblie.component.feedback.detail

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.util.FeedbackPrefs

/**
 * The chat page's notification-permission prompt, so support answers can be notified: asked at
 * most once, and only where posting notifications needs a grant (Android 13 and later) that is
 * still missing.
 */
object AdMapBuilder {

    /** Distinct from the storage request code of FeedbackDetailAct. */
    private const val REQUEST_CODE = 2

    @JvmStatic
    fun shouldRequest(activity: Activity): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                !FeedbackPrefs.isNotiPermissionShown(activity) &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun request(activity: Activity) {
        FeedbackPrefs.markNotiPermissionShown(activity)
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_CODE)
    }
}
