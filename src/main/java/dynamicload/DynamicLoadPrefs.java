/*
 * Holds shared settings for dynamic loading: a constant enabled flag, a replaceable class loader
 * that starts as this class's own, and long values kept in the "dynamic_load_configs" preferences
 * file, which both helpers open with the same name and mode.
 */
package dynamicload;

import android.annotation.TargetApi;
import android.content.Context;

public class DynamicLoadPrefs {
    public static final boolean enabled = true;
    public static ClassLoader classLoader = DynamicLoadPrefs.class.getClassLoader();

    @TargetApi(11)
    public static long getConfigLong(Context context, String key) {
        // MODE_MULTI_PROCESS needs API 11. A key that was never stored reads as 0.
        return context.getSharedPreferences("dynamic_load_configs", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getLong(key, 0);
    }

    @TargetApi(11)
    public static void putConfigLong(Context context, String key, long value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        context.getSharedPreferences("dynamic_load_configs", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).edit().putLong(key, value).apply();
    }
}
