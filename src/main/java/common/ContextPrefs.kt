/*
 * Kotlin extension functions that read and write single int and long values, or remove a key, in
 * the preferences SharedPreferenceHelper returns for a Context. Java sees them as static methods
 * of the class ContextPrefs.
 */
@file:JvmName("ContextPrefs")

package common

import android.content.Context
import storage.SharedPreferenceHelper

/**
 * Values in the app's default SharedPreferences file, read and written through a Context.
 */
fun Context.getInt(key: String, defValue: Int): Int =
    SharedPreferenceHelper.getPreferences(this).getInt(key, defValue)

fun Context.getLong(key: String, defValue: Long): Long =
    SharedPreferenceHelper.getPreferences(this).getLong(key, defValue)

fun Context.putInt(key: String, value: Int) {
    // Each write commits with apply(), so a read right after it already sees the new value, while
    // the disk write happens in the background.
    SharedPreferenceHelper.getPreferences(this).edit().putInt(key, value).apply()
}

fun Context.putLong(key: String, value: Long) {
    SharedPreferenceHelper.getPreferences(this).edit().putLong(key, value).apply()
}

fun Context.remove(key: String) {
    SharedPreferenceHelper.getPreferences(this).edit().remove(key).apply()
}
