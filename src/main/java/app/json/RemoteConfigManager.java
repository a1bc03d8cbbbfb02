/*
 * Lazily created singleton that answers config lookups first from a static in-memory override map
 * and otherwise from Firebase Remote Config. Each typed getter converts a present override itself.
 * Otherwise it falls back to Firebase: getBoolean asks Firebase directly, and the string and int
 * getters go through getString, which gives "" when no FirebaseApp exists. initialize sets the
 * Firebase minimum fetch interval, and fetch runs fetchAndActivate and reports the outcome to a
 * FetchCallback.
 */
package app.json;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigManager implements RemoteConfigProvider {
    public static final String TAG = "RemoteConfig";
    public static final int DEFAULT_FETCH_INTERVAL = 3600; // 3600 seconds
    public static RemoteConfigManager instance;
    /**
     * initialize sets this to 0 in debug mode, while the Firebase settings get their own 10 or 600
     * second interval.
     */
    public int fetchIntervalSeconds = DEFAULT_FETCH_INTERVAL;
    /**
     * Static, so every instance and caller shares one override map. Any key found here wins over
     * Firebase.
     */
    public static Map<String, Object> overrides = new HashMap<>();
    public static JsonObject jsonCache = null;
    public boolean ready = false;
    public boolean debugMode = false;

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    /**
     * Initialize Remote Config with default parameters
     */
    public void init(Application application) {
        initialize(application, false);
    }

    /**
     * Initialize Remote Config with default parameters
     */
    public void initialize(Application application, boolean isDebug) {
        if (isDebug) {
            fetchIntervalSeconds = 0;
        }
        this.debugMode = isDebug;

        // Minimum fetch interval is 10 seconds in debug and 600 otherwise, applied asynchronously.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(isDebug ? 10 : 600)
                .build();
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(configSettings);
    }

    /**
     * FirebaseApp.getInstance throws when the default app is not initialised, which maps to false
     * here.
     */
    public final boolean isFirebaseAvailable() {
        try {
            FirebaseApp.getInstance();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void setOverrides(Map<String, Object> overrideMap) {
        // Replaces the whole map, so keys missing from the new map stop being overridden.
        overrides.clear();
        overrides.putAll(overrideMap);
    }

    @Override
    public boolean getBoolean(String key) {
        if (!overrides.isEmpty()) {
            Object value = overrides.get(key);
            if (value != null) {
                if (debugMode) {
                    value.toString();
                }
                if (value instanceof Boolean) {
                    return (Boolean) value;
                }
                // parseBoolean is true only for "true" in any case, so an override of "yes" yields
                // false and Firebase is not consulted.
                return Boolean.parseBoolean(value.toString());
            }
        }
        // Without a FirebaseApp the answer defaults to false.
        if (!isFirebaseAvailable()) {
            return false;
        }
        return FirebaseRemoteConfig.getInstance().getBoolean(key);
    }

    @Override
    public String getStringOrEmpty(String key) {
        if (!overrides.isEmpty()) {
            Object value = overrides.get(key);
            if (value != null) {
                if (debugMode) {
                    value.toString();
                }
                if (value instanceof String) {
                    return (String) value;
                }
                return value.toString();
            }
        }
        // getString repeats the override lookup and then reads Firebase, or gives "" when it is
        // unavailable.
        return getString(key);
    }

    @Override
    public int getIntOrZero(String key) {
        if (!overrides.isEmpty()) {
            Object value = overrides.get(key);
            if (value != null) {
                if (debugMode) {
                    value.toString();
                }
                if (value instanceof Number) {
                    // Non-integer numbers truncate, e.g. 2.9 gives 2.
                    return ((Number) value).intValue();
                }
                try {
                    return Integer.parseInt(value.toString());
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        // An unparsable override such as "abc" comes back again from getString, so the parse fails
        // and the result is 0, not the Firebase value.
        String str = getString(key);
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getInt(String key, int def) {
        if (!overrides.isEmpty()) {
            Object value = overrides.get(key);
            if (value != null) {
                if (debugMode) {
                    value.toString();
                }
                if (value instanceof Number) {
                    return ((Number) value).intValue();
                }
                try {
                    return Integer.parseInt(value.toString());
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        // Same path as getIntOrZero, but def replaces 0 for unparsable, empty or missing values.
        String str = getString(key);
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return def;
        }
    }

    @Override
    public String getString(String key) {
        if (!overrides.isEmpty()) {
            Object value = overrides.get(key);
            if (value != null) {
                if (debugMode) {
                    value.toString();
                }
                if (value instanceof String) {
                    return (String) value;
                }
                return value.toString();
            }
        }
        // Stays "" when no FirebaseApp exists.
        String result = "";
        if (isFirebaseAvailable()) {
            result = FirebaseRemoteConfig.getInstance().getString(key);
        }
        if (debugMode) {
            isFirebaseAvailable();
        }
        return result;
    }

    @Nullable
    public <T> T getObject(String key, Class<T> classOfT) {
        // Null when the string is empty or is not valid JSON for classOfT.
        return GsonUtils.fromJson(getString(key), classOfT);
    }

    /**
     * Override values and Firebase values can both parse here, since getStringOrEmpty reads both.
     */
    public <T> T getObjectOrEmpty(String key, Class<T> classOfT) {
        return GsonUtils.fromJson(getStringOrEmpty(key), classOfT);
    }

    public <T> T getTypedObject(String key, TypeToken typeToken) {
        return GsonUtils.fromJsonType(getString(key), typeToken);
    }

    /**
     * Returns the live static map, so changes made through it affect every getter at once.
     */
    public Map<String, Object> getOverrides() {
        return overrides;
    }

    @Override
    public void setDefaultsResId(int resId) {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(resId);
    }

    @Override
    public void setDefaults(Map<String, Object> defaults) {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults);
    }

    @Override
    public void setFetchInterval(int intervalSeconds) {
        // no-op
    }

    @Override
    public void fetch(final FetchCallback callback) {
        // The listener runs when the first fetchAndActivate task completes. On success it starts a
        // second fetchAndActivate without waiting for it, then reports true.
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                    remoteConfig.fetchAndActivate();
                    if (callback != null) {
                        callback.onFetchComplete(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onFetchComplete(false);
                    }
                }
            }
        });
    }
}
