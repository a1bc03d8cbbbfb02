package com.dorrezo.space.code;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The offerwall's persistent key/value store (offer tasks, their steps). Values live in memory in
 * {@link #entries} and are written through to one preferences file; objects parsed from them can
 * be kept in {@link #objectCache}, which is memory only.
 */
public class CacheStore {
    public final Map<String, Object> entries = new ConcurrentHashMap<>();
    public final Map<String, Object> objectCache = new ConcurrentHashMap<>();
    private final SharedPreferences prefs;

    public CacheStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue() != null) {
                entries.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /** The value under key as type (primitive classes give their boxed value); null when absent or of another type. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> type) {
        Object value = entries.get(key);
        if (value == null) {
            return null;
        }
        Class<?> boxed = type;
        if (type == int.class) boxed = Integer.class;
        else if (type == long.class) boxed = Long.class;
        else if (type == boolean.class) boxed = Boolean.class;
        else if (type == float.class) boxed = Float.class;
        return boxed.isInstance(value) ? (T) value : null;
    }

    public void put(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        entries.put(key, value);
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public void remove(String key) {
        entries.remove(key);
        objectCache.remove(key);
        prefs.edit().remove(key).apply();
    }
}
