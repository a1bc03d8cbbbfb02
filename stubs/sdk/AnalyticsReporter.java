// Stand-in for the Kaka analytics SDK's entry point (outside code, not served by Maven Central):
// the members the app calls. It sends nothing anywhere; it keeps the settings it is given.
package sdk;

import android.content.Context;

import java.util.HashMap;

public class AnalyticsReporter {
    public static KakaConfig config;
    public static boolean collectEnabled;
    public static boolean privacyAllowed;

    public static void init(Context context, KakaConfig kakaConfig) {
        config = kakaConfig;
    }

    public static void setCollectEnabled(boolean enabled) {
        collectEnabled = enabled;
    }

    public static void setPrivacy(boolean allowed) {
        privacyAllowed = allowed;
    }

    public static void onEvent(String eventId, HashMap<String, String> params) {
    }

    public static void updateUser(String userName, long duid) {
    }
}
