/*
 * Wraps one private SharedPreferences store with typed getters and chainable putters. Each is
 * offered keyed by a string or by a string-resource id, which is resolved through the stored
 * context. Every write goes through the single editor created in the constructor and is applied at
 * once, so each put or remove is persisted asynchronously on its own instead of being batched.
 * Getters without a default fall back to the typed default fields: 0, 0f, an empty string, false,
 * an empty set, and 0 for longs.
 */
package app.storage2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SharedPrefsHelper {
	public static final String tag = "SharedPreferencesImpl";
	// application context
	public Context context;
	// default values
	public final int defaultInt = 0;
	public final float defaultFloat = 0;
	public final String defaultString = "";
	public final boolean defaultBoolean = false;
	/**
	 * The same instance is returned by getStringSet whenever the key is missing, so every such
	 * caller gets one shared set object.
	 */
	public final Set<String> defaultStringSet = new HashSet<String>(0);
	// returned by most putters
	public SharedPrefsHelper chained = this;
	// Shared Prefs
	public SharedPreferences prefs;
	// Shared Pref Editor
	public SharedPreferences.Editor editor;
	
	public SharedPrefsHelper(Context context, String name) {
		// Keeps the application context rather than the one passed in, so a passed Activity is not
		// retained. Resource-id overloads resolve their keys through it.
		this.context = context.getApplicationContext();
		this.prefs = this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
		// This one editor is shared by all putters, and each putter's apply() commits whatever
		// changes are pending on it at that moment.
		this.editor = this.prefs.edit();
	}

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

	// GetStringSet Extras
	public Set<String> getStringSet(int keyId) {
		// The int overloads look up the key text with context.getString, so an unknown id throws
		// Resources.NotFoundException before preferences are touched.
		return getStringSet(context.getString(keyId));
	}
	public Set<String> getStringSet(int keyId, Set<String> defaultValue) {
		return getStringSet(context.getString(keyId), defaultValue);
	}
	public Set<String> getStringSet(String name) {
		return getStringSet(name, defaultStringSet);
	}
	public Set<String> getStringSet(String name, Set<String> defaultValue) {
		return prefs.getStringSet(name, defaultValue);
	}

	// Helper Putters
	public SharedPrefsHelper putValue(int keyId, Object value) {
		return putValue(context.getString(keyId), value);
	}

	/**
	 * Chooses the editor method by the value's runtime type; for example, Integer 5 goes to
	 * putInt. Any other type is stored as its toString() text, and a null value throws
	 * NullPointerException at that call.
	 */
	public SharedPrefsHelper putValue(String key, Object value) {
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			editor.putString(key, value.toString());
		}
		editor.apply();
		return chained;
	}

	public SharedPrefsHelper putBoolean(int keyId, boolean value) {
		return putBoolean(context.getString(keyId), value);
	}
	public SharedPrefsHelper putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.apply();
		return chained;
	}

	public SharedPrefsHelper putFloat(int keyId, float value) {
		return putFloat(context.getString(keyId), value);
	}
	public SharedPrefsHelper putFloat(String key, float value) {
		editor.putFloat(key, value);
		editor.apply();
		return chained;
	}

	public SharedPrefsHelper putInt(int keyId, int value) {
		return putInt(context.getString(keyId), value);
	}
	public SharedPrefsHelper putInt(String key, int value) {
		editor.putInt(key, value);
		editor.apply();
		return this;
	}

	public SharedPrefsHelper putLong(int keyId, long value) {
		return putLong(context.getString(keyId), value);
	}
	public SharedPrefsHelper putLong(String key, long value) {
		editor.putLong(key, value);
		editor.apply();
		return chained;
	}

	public SharedPrefsHelper putString(int keyId, String value) {
		return putString(context.getString(keyId), value);
	}
	public SharedPrefsHelper putString(String key, String value) {
		editor.putString(key, value);
		editor.apply();
		return chained;
	}

	public SharedPrefsHelper putStringSet(int keyId, Set<String> values) {
		return putStringSet(context.getString(keyId), values);
	}
	public SharedPrefsHelper putStringSet(String key, Set<String> values) {
		editor.putStringSet(key, values);
		editor.apply();
		return chained;
	}

	public SharedPrefsHelper remove(int keyId) {
		return remove(context.getString(keyId));
	}
	public SharedPrefsHelper remove(String key) {
		editor.remove(key);
		editor.apply();
		return chained;
	}

	public SharedPrefsHelper clear() {
		// Removes every key in this preferences store, not only those written through this helper.
		editor.clear();
		editor.apply();
		return chained;
	}

    public boolean contains(int keyId) {
        return contains(context.getString(keyId));
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

	public Object getValue(int keyId, Object typeDefaultValue) {
		return getValue(context.getString(keyId), typeDefaultValue);
	}

    /**
     * Get value by type of defaultValue
     *
     * @param key          - key to search for
     * @param defaultValue - typed defaultValue to return if not found
     * @return - typed value
     */
    public Object getValue(String key, Object defaultValue) {
        // The default's runtime type decides which typed getter runs; for example, getValue("n",
        // 0L) calls getLong. A null or other-typed default returns null without reading. If the
        // stored value has a different type, the platform getter throws ClassCastException.
        if (defaultValue instanceof String) {
            return prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else {
            return null;
        }
    }

    /**
     * Returns every entry in the store, keyed by name, with each value in the type it was stored
     * as.
     */
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

	public boolean getBoolean(int keyId) {
		return getBoolean(context.getString(keyId));
	}
	public boolean getBoolean(int keyId, boolean defaultValue) {
		return getBoolean(context.getString(keyId), defaultValue);
	}
	public boolean getBoolean(String key) {
		return getBoolean(key, this.defaultBoolean);
	}
	public boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public float getFloat(int keyId) {
		return getFloat(context.getString(keyId));
	}
	public float getFloat(int keyId, float defaultValue) {
		return getFloat(context.getString(keyId), defaultValue);
	}
	public float getFloat(String key) {
		return getFloat(key, this.defaultFloat);
	}
	public float getFloat(String key, float defaultValue) {
		return prefs.getFloat(key, defaultValue);
	}

	public int getInt(int keyId) {
		return getInt(context.getString(keyId));
	}
	public int getInt(int keyId, int defaultValue) {
		return getInt(context.getString(keyId), defaultValue);
	}
	public int getInt(String key) {
		return getInt(key, this.defaultInt);
	}
	public int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public long getLong(int keyId) {
		return getLong(context.getString(keyId));
	}
	public long getLong(int keyId, long defaultValue) {
		return getLong(context.getString(keyId), defaultValue);
	}
	public long getLong(String key) {
		// Uses a literal 0 rather than a field, which matches the zero defaults of the other
		// number getters.
		return getLong(key, 0l);
	}
	public long getLong(String key, long defaultValue) {
		return prefs.getLong(key, defaultValue);
	}

	// Get SharedPreferences
	public SharedPreferences getPreferences() {
		// Gives direct access to the underlying preferences. Edits made through it use their own
		// editor, not this helper's.
		return prefs;
	}

    public String getString(int keyId) {
        return getString(context.getString(keyId));
    }

	public String getString(int keyId, String defaultValue) {
		return getString(context.getString(keyId), defaultValue);
	}

    public String getString(String key) {
        // A missing key returns the empty defaultString, not null.
        return getString(key, this.defaultString);
    }
	
}
