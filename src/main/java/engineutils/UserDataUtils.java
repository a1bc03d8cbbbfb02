package engineutils;

import com.dordeno.engine.component.vvc.vvcsdk.model.clip.ClipUserData;
import com.dordeno.engine.component.vvc.vvcsdk.model.effect.EffectUserData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QUserData;

/**
 * The VVC SDK's user data on engine clips and effects, kept as JSON in the engine's user-data
 * property.
 */
public class UserDataUtils {

    /** The effect's user data (as editor.EditorEffectUtils writes it). */
    private static final int PROP_EFFECT_USER_DATA = 4101;
    /** The clip's user data. */
    private static final int PROP_CLIP_USER_DATA = 12350;

    private static final Gson GSON = new Gson();

    /** Null when the effect has no user data or it isn't ours. */
    public static EffectUserData getEffectUserData(QEffect effect) {
        if (effect == null) {
            return null;
        }
        return fromUserData(effect.getProperty(PROP_EFFECT_USER_DATA), EffectUserData.class);
    }

    public static int setEffectUserData(QEffect effect, EffectUserData userData) {
        if (effect == null || userData == null) {
            return 1;
        }
        return effect.setProperty(PROP_EFFECT_USER_DATA, toUserData(userData));
    }

    /** Null when the clip has no user data or it isn't ours. */
    public static ClipUserData getClipUserData(QClip clip) {
        if (clip == null) {
            return null;
        }
        return fromUserData(clip.getProperty(PROP_CLIP_USER_DATA), ClipUserData.class);
    }

    /** The string the clip's user data carries under key (a top-level JSON field), or null. */
    public static String getClipUserDataValue(QClip clip, String key) {
        if (clip == null || key == null) {
            return null;
        }
        JsonObject json = fromUserData(clip.getProperty(PROP_CLIP_USER_DATA), JsonObject.class);
        if (json == null || !json.has(key) || !json.get(key).isJsonPrimitive()) {
            return null;
        }
        return json.get(key).getAsString();
    }

    private static QUserData toUserData(Object data) {
        byte[] json = GSON.toJson(data).getBytes(StandardCharsets.UTF_8);
        QUserData userData = new QUserData(json.length);
        System.arraycopy(json, 0, userData.getUserData(), 0, json.length);
        return userData;
    }

    private static <T> T fromUserData(Object value, Class<T> type) {
        if (!(value instanceof QUserData) || ((QUserData) value).getUserDataLength() <= 0) {
            return null;
        }
        QUserData userData = (QUserData) value;
        String json = new String(userData.getUserData(), 0, userData.getUserDataLength(), StandardCharsets.UTF_8);
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
