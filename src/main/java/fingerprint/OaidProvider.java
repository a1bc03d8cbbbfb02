package fingerprint;

import android.content.Context;

/**
 * OAID is the Chinese vendors' advertising id (MSA SDK); without that SDK it stays empty.
 */
public class OaidProvider {
    public static volatile String oaid = "";

    public static void load(Context context) {
    }
}
