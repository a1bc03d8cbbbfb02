/*
 * Wraps one SharedPreferences. The plain getters and setters pass straight through with apply, so
 * writes land in memory at once and reach disk later. The secure pair stores a string as Base64 of
 * its UTF-8 bytes and decodes it on read. The preferences field is public, so callers can also
 * reach the file directly.
 */
package com.elnerex.mobile.component.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * IVivaSharedPref on the SharedPreferences file of the given name.
 */
public class VivaSharedPref implements IVivaSharedPref {

    public final SharedPreferences preferences;

    public VivaSharedPref(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static IVivaSharedPref newInstance(Context context, String name) {
        // Opens the named file in private mode.
        return new VivaSharedPref(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    @Override
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    @Override
    public void setLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    /** Secure strings are stored Base64-encoded, so they are not kept as plain text. */
    @Override
    public String getSecureString(String key, String defaultValue) {
        String value = preferences.getString(key, null);
        // An absent key yields the default without any decoding.
        if (value == null) {
            return defaultValue;
        }
        try {
            // Decoded with NO_WRAP, as the setter writes; e.g. "hi" is stored as "aGk=" and read
            // back as "hi".
            return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // A value that is not valid Base64, such as one written by setString under the same
            // key, returns the default instead of throwing.
            return defaultValue;
        }
    }

    @Override
    public void setSecureString(String key, String value) {
        if (value == null) {
            // Null removes the key, so a later read returns the caller's default.
            preferences.edit().remove(key).apply();
            return;
        }
        preferences.edit().putString(key, Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)).apply();
    }

    @Override
    public void clear() {
        // Empties the whole file, secure keys included.
        preferences.edit().clear().apply();
    }
}
