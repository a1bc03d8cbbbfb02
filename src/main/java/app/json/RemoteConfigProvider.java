/*
 * Contract for keyed config lookups with overrides, defaults and fetching. RemoteConfigManager
 * implements it over Firebase Remote Config.
 */
package app.json;

import java.util.Map;

public interface RemoteConfigProvider {

    void setOverrides(Map<String, Object> overrideMap);

    boolean getBoolean(String key);

    String getStringOrEmpty(String key);

    int getIntOrZero(String key);

    /**
     * defaultValue is returned when no usable integer is found for the key.
     */
    int getInt(String key, int defaultValue);

    String getString(String key);

    void setDefaultsResId(int resId);

    void setDefaults(Map<String, Object> defaults);

    void fetch(FetchCallback callback);

    void setFetchInterval(int fetchIntervalSeconds);
}
