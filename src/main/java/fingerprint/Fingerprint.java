/*
 * Supplies a random, persistent device identifier. The first call reads it from secure shared
 * preferences or, when it is absent, generates a prefixed UUID and stores it. Later calls return
 * the volatile cached copy.
 */
package fingerprint;

import android.content.Context;
import android.text.TextUtils;

import com.elnerex.mobile.component.sharedpref.IVivaSharedPref;
import com.elnerex.mobile.component.sharedpref.VivaSharedPref;

import java.util.UUID;

public class Fingerprint {
    public volatile static String cachedId = null;

    public static String getFingerprint(Context context) {
        if (TextUtils.isEmpty(cachedId)) {
            // The preference is reread under the class lock, so a thread that waited picks up the
            // value the first thread stored instead of generating another.
            synchronized (Fingerprint.class) {
                IVivaSharedPref preference = VivaSharedPref.newInstance(context, "xy_fingerprint");
                cachedId = preference.getSecureString("finger_print", null);
                if (TextUtils.isEmpty(cachedId)) {
                    cachedId = "[A2]" + UUID.randomUUID().toString();
                    preference.setSecureString("finger_print", cachedId);
                }
            }
        }
        return cachedId;
    }

}
