package dynamicload;

import android.annotation.TargetApi;
import android.content.Context;

public class DynamicLoadPrefs {
    public static final boolean enabled = true;
    public static ClassLoader classLoader = DynamicLoadPrefs.class.getClassLoader();

    @TargetApi(11)
    public static long getConfigLong(Context context, String key) {
        // Flag 4 is MODE_MULTI_PROCESS, which needs API 11. A key that was never stored reads as
        // 0.
        return context.getSharedPreferences("dynamic_load_configs", 0 | 4).getLong(key, 0);
    }

    @TargetApi(11)
    public static void putConfigLong(Context context, String key, long value) {
        context.getSharedPreferences("dynamic_load_configs", 0 | 4).edit().putLong(key, value).apply();
    }
}
