/*
 * Static JSON helpers over Gson. They return null for empty or null input and for any parse or
 * serialise exception, printing the stack trace instead of throwing. Each call builds its own
 * Gson, so no state is shared.
 */
package app.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GsonUtils {
    public static <T> T fromJson(String json, Class<T> classOfT) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The TypeToken carries a full generic type, e.g. a list of some element class, which a plain
     * Class cannot express.
     */
    public static <T> T fromJsonType(String json, TypeToken typeToken) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        try {
            return gson.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object src) {
        if (src == null) {
            return null;
        }
        Gson gson = new Gson();
        try {
            return gson.toJson(src);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
