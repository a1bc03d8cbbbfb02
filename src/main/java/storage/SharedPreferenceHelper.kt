package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's default SharedPreferences file (package name + "_preferences").
 */
object SharedPreferenceHelper {
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }
}
