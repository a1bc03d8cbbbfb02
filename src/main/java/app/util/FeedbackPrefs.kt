/*
 * Records in the private sp_feedback SharedPreferences whether the notification-permission prompt
 * and the upload hint have been shown. Each check defaults to false, and each mark sets its flag
 * to true.
 */
package app.util

import android.content.Context

object FeedbackPrefs {

    private const val PREFS_NAME = "sp_feedback"
    private const val KEY_SHOW_NOTI_PERM = "SP_KEY_SHOW_NOTI_PERM"
    private const val KEY_SHOW_UPLOAD_HINT = "show_upload_hint"

    fun isNotiPermissionShown(ctx: Context): Boolean {
        val sp = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return sp.getBoolean(KEY_SHOW_NOTI_PERM, false)
    }

    fun markNotiPermissionShown(ctx: Context) {
        val sp = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putBoolean(KEY_SHOW_NOTI_PERM, true)
        // apply updates the in-memory value at once but writes to disk asynchronously, so the flag
        // is readable immediately even before it is persisted.
        editor.apply()
    }

    fun isUploadHintShown(ctx: Context): Boolean {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_SHOW_UPLOAD_HINT, false)
    }

    fun markUploadHintShown(ctx: Context) {
        val editor = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
        editor.putBoolean(KEY_SHOW_UPLOAD_HINT, true)
        editor.apply()
    }
}
