/*
 * Lazily created singleton that keeps two last-version codes in a private SharedPreferences file,
 * one chosen when isDefault is true and one otherwise. init must run before the getter and the
 * saver: until then reads return -1 and saves are dropped.
 */
package com.dordeno.engine.component.template.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class _XytSharedPref {
    private static volatile _XytSharedPref INSTANCE = null;
    private static final String KEY_LAST_DEFAULT_VERSION = "last_defalut_version";
    private static final String KEY_LAST_VERSION = "last_version";
    private static final String SP_FILE = "sp_qv_xyt";
    private static boolean inited = false;
    private SharedPreferences mPreferences;

    private _XytSharedPref() {
    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static _XytSharedPref getInstance() {
        if (INSTANCE == null) {
            synchronized (_XytSharedPref.class) {
                if (INSTANCE == null) {
                    INSTANCE = new _XytSharedPref();
                }
            }
        }
        return INSTANCE;
    }

    public long getLastVersionCode(boolean isDefault) {
        if (mPreferences != null) {
            return mPreferences.getLong(isDefault ? KEY_LAST_DEFAULT_VERSION : KEY_LAST_VERSION, -1L);
        }
        return -1L;
    }

    public void init(Context context) {
        if (!inited) {
            synchronized (_XytSharedPref.class) {
                // inited is static and set only once, so later init calls, even with another
                // Context, do nothing; the application context is stored, not the one passed in.
                if (!inited && mPreferences == null) {
                    mPreferences = context.getApplicationContext().getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
                    inited = true;
                }
            }
        }
    }

    public void saveLastVersion(boolean isDefault, long versionCode) {
        if (mPreferences != null) {
            mPreferences.edit().putLong(isDefault ? KEY_LAST_DEFAULT_VERSION : KEY_LAST_VERSION, versionCode).apply();
        }
    }
}
