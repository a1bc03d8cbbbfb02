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
}
