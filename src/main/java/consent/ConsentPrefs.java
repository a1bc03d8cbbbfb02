/*
 * Typed read and write access to the private SharedPreferences file "UserConsent". Every call
 * fetches the file again through the Context it is given, and every put commits before returning.
 */
package consent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("ApplySharedPref")
public class ConsentPrefs {
    /**
     * Shared instance returned by getInstance; the field is public and not final, so callers can
     * swap it.
     */
    public static ConsentPrefs instance = new ConsentPrefs(0);

    public ConsentPrefs() {
    }

    public ConsentPrefs(int i) {
    }

    public static ConsentPrefs getInstance() {
        return instance;
    }

    public final SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("UserConsent", Context.MODE_PRIVATE);
    }

    public void putBoolean(Context context, String key, boolean value) {
        // commit() writes synchronously, so a read straight after sees the value but the calling
        // thread blocks; the class-level ApplySharedPref suppression keeps lint quiet about this.
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).commit();
    }

    public void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    /**
     * Each getter returns its defValue when the key has never been written.
     */
    public boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public int getInt(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }
}
