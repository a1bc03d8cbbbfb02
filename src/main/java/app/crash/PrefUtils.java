/*
 * Keeps one private SharedPreferences file, "app_prefs", behind a lazily built singleton. Getters
 * read with a caller-supplied default, and setters commit each value on its own through apply.
 */
package app.crash;

import android.content.Context;
import android.content.SharedPreferences;

import appcontext.AppContextHolder;

/**
 * The app's general settings file (engine, export and start-up flags), one SharedPreferences
 * shared by the process.
 */
public class PrefUtils {
    private static final String PREFS_NAME = "app_prefs";
    private static volatile PrefUtils instance;

    private final SharedPreferences prefs;

    private PrefUtils(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PrefUtils getInstance() {
        // Double-checked locking: the volatile field lets other threads see the finished object,
        // and AppContextHolder must already hold a context on the first call.
        if (instance == null) {
            synchronized (PrefUtils.class) {
                if (instance == null) {
                    instance = new PrefUtils(AppContextHolder.getContext());
                }
            }
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
