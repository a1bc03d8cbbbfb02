/*
 * Stores the app context through init and lazily opens the "viva_push" preference store from it.
 * getSharedPref returns null until init has run, then caches and reuses the first instance it
 * creates.
 */
package app.push2;

import android.content.Context;

import com.elnerex.mobile.component.sharedpref.IVivaSharedPref;
import com.elnerex.mobile.component.sharedpref.VivaSharedPref;

public class PushPrefs {
    public static Context appContext;
    public static String prefName = "viva_push";
    public static IVivaSharedPref sharedPref;

    public static void init(Context context) {
        appContext = context;
    }

    public static IVivaSharedPref getSharedPref() {
        if (sharedPref == null && appContext != null) {
            sharedPref = VivaSharedPref.newInstance(appContext, prefName);
        }
        return sharedPref;
    }
}
