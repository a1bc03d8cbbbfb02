package com.elnerex.mobile.component.sharedpref;

/**
 * A named key-value store; each setter writes at once.
 */
public interface IVivaSharedPref {

    String getString(String key, String defaultValue);

    void setString(String key, String value);

    long getLong(String key, long defaultValue);

    void setLong(String key, long value);

    boolean getBoolean(String key, boolean defaultValue);

    void setBoolean(String key, boolean value);

    boolean contains(String key);

    /** A string kept encoded on disk; defaultValue when absent. */
    String getSecureString(String key, String defaultValue);

    void setSecureString(String key, String value);

    void clear();
}
