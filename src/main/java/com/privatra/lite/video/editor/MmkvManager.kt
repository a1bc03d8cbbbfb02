/*
 * Adapts MMKV storage to the SharedPreferences interface and hands out one adapter per prefixed
 * name through a process-wide singleton. getSharedPreferences builds an MMKV-backed adapter on the
 * first request for a name and returns the cached one afterwards. init sets a global debug flag
 * that every adapter reads on each call. Reads delegate to MMKV with fixed fallbacks when it is
 * missing, edits go straight to MMKV's own editor, and listener registration keeps no listeners.
 */
package com.privatra.lite.video.editor

import android.app.Application
import android.content.SharedPreferences
import android.os.Build
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap

class MmkvManager {

    /**
     * Keyed by the prefixed file name, so each name maps to a single adapter. ConcurrentHashMap
     * rejects null keys and null values, even though the type arguments are nullable.
     */
    private val sharedPrefsMap: MutableMap<String?, SharedPreferences?> =
        ConcurrentHashMap<String?, SharedPreferences?>()

    /**
     * 获取指定标识的MmkvSharedPreferences，提供和SharedPreferences一致的方法接口，
     * 同一标识只创建一次，之后复用缓存的实例
     */
    fun getSharedPreferences(name: String, mode: Int): SharedPreferences? {
        // For example, the name "settings" becomes "mmkv_settings", which serves as both the cache
        // key and the MMKV ID.
        val fileName = mmkvPrefix + name
        // mode only matters on first creation; a later call with a different mode gets the cached
        // adapter unchanged.
        return if (!sharedPrefsMap.containsKey(fileName)) {
            val preferences: SharedPreferences = MmkvSharedPreferences(fileName, mode)
            sharedPrefsMap[fileName] = preferences
            preferences
        } else {
            sharedPrefsMap[fileName]
        }
    }


    companion object {
        const val mmkvPrefix = "mmkv_"

        @JvmStatic
        val instance: MmkvManager = MmkvManager()
        /**
         * Every adapter reads this on each call, so setting it through init affects all existing
         * instances at once.
         */
        var isDebug = false

        @JvmStatic
        fun init(debug: Boolean): MmkvManager {
            isDebug = debug
            return instance
        }

        /**
         * Application.getProcessName exists only from API 28; older devices get an empty name.
         */
        val processNameSafe: String
            get() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    return Application.getProcessName()
                }
                return ""
            }
    }


    /**
     * 调试模式下各方法只读取当前进程名、线程名或mmapID，不做其他处理
     */
    class MmkvSharedPreferences(
        name: String,
        mode: Int
    ) : SharedPreferences {

        /**
         * MMKV has to be initialized in the process before any adapter is constructed.
         */
        var mmkv: MMKV? = MMKV.mmkvWithID(name, mode)

        /**
         * Always returns an empty map, whatever MMKV holds.
         */
        override fun getAll(): Map<String, *> {
            if (isDebug) {
                processNameSafe
                Thread.currentThread().name
                mmkv?.mmapID()
            }
            return emptyMap<String, Any?>()
        }

        /**
         * When mmkv is null this returns null rather than defValue.
         */
        override fun getString(key: String, defValue: String?): String? {
            val result: String? = mmkv?.getString(key, defValue)
            if (isDebug) {
                mmkv?.mmapID()
                Thread.currentThread().name
            }
            return result
        }

        override fun getStringSet(key: String, defValues: MutableSet<String?>?): MutableSet<String?>? {
            return mmkv?.getStringSet(key, defValues)
        }

        /**
         * If mmkv is null the result is 0, not defValue, so getInt("k", 5) returns 0. getLong,
         * getFloat and getBoolean fall back the same way to 0L, 0.0f and false.
         */
        override fun getInt(key: String, defValue: Int): Int {
            val result: Int? = mmkv?.getInt(key, defValue)
            if (isDebug) {
                mmkv?.mmapID()
                Thread.currentThread().name
            }
            return result ?: 0
        }

        override fun getLong(key: String, defValue: Long): Long {
            val result: Long? = mmkv?.getLong(key, defValue)
            if (isDebug) {
                mmkv?.mmapID()
                Thread.currentThread().name
            }
            return result ?: 0L
        }

        override fun getFloat(key: String, defValue: Float): Float {
            return mmkv?.getFloat(key, defValue) ?: 0.0f
        }

        override fun getBoolean(key: String, defValue: Boolean): Boolean {
            val result: Boolean? = mmkv?.getBoolean(key, defValue)
            if (isDebug) {
                processNameSafe
                Thread.currentThread().name
            }
            return result ?: false
        }

        /**
         * A null or empty key returns false without consulting MMKV.
         */
        override fun contains(key: String?): Boolean {
            if (!key.isNullOrEmpty()) {
                val result: Boolean? = mmkv?.contains(key)
                if (isDebug) {
                    processNameSafe
                    Thread.currentThread().name
                }
                if (result != null) {
                    return result
                }
            }
            return false
        }

        /**
         * MMKV is its own SharedPreferences.Editor, so edits write directly to the store. The !!
         * throws NullPointerException when mmkv is null.
         */
        override fun edit(): SharedPreferences.Editor {
            return mmkv?.edit()!!
        }

        /**
         * The listener is not stored, so no change notifications ever reach it.
         */
        override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
            if (isDebug) {
                processNameSafe
                Thread.currentThread().name
            }
        }

        override fun unregisterOnSharedPreferenceChangeListener(
            listener: SharedPreferences.OnSharedPreferenceChangeListener
        ) {
            if (isDebug) {
                processNameSafe
                Thread.currentThread().name
            }
        }

        companion object MmkvSharedPreferencesCompanion {
            const val TAG = "MMKV#SharedPreferences"
        }
    }

}
