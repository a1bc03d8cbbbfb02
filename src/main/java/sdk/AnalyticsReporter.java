package sdk;

import android.content.Context;

import java.util.HashMap;

/**
 * Entry point of the Kaka analytics back-end (KakaUserBehaviorLog): events go to KakaSdk, which
 * stores them and uploads them in batches. Collection and device ids stay off until privacy is
 * accepted.
 */
public class AnalyticsReporter {
    public static KakaConfig config;
    public static boolean debug;
    public static boolean collectEnabled;
    public static boolean privacyAllowed;

    public static void init(Context context, KakaConfig kakaConfig) {
        config = kakaConfig;
        debug = kakaConfig.debug;
        kakaConfig.eventEnabled = collectEnabled;
        kakaConfig.collectDeviceId = privacyAllowed;
        KakaSdk.getInstance().init(context, kakaConfig);
    }

    public static void setCollectEnabled(boolean enabled) {
        collectEnabled = enabled;
        KakaSdk.getInstance().setEventEnabled(enabled);
    }

    public static void setPrivacy(boolean allowed) {
        privacyAllowed = allowed;
        if (config != null) {
            config.collectDeviceId = allowed;
        }
    }

    public static void onEvent(String eventId, HashMap<String, String> params) {
        KakaSdk.getInstance().onEvent(eventId, params);
    }

    public static void updateUser(String userName, long duid) {
        KakaSdk.getInstance().updateUser(userName, duid);
    }
}
