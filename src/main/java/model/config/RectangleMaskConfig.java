/*
 * Reads two flags from JSON, enable_rectangle and enable_transparent_mask, each false when
 * missing; parseJson returns null for empty or unparsable text.
 */
package model.config;

import android.text.TextUtils;

import org.json.JSONObject;

public class RectangleMaskConfig {
    public boolean rectangle;
    public boolean transparentMask;

    public static RectangleMaskConfig parseJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            return fromJson(jsonObject);
        } catch (Throwable throwable) {
            // unparsable input yields null
        }
        return null;
    }

    /**
     * A null object gives null; any non-null object gives a config, even one with neither key, in
     * which case both flags are false.
     */
    public static RectangleMaskConfig fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        RectangleMaskConfig config = new RectangleMaskConfig();
        config.rectangle = jsonObject.optBoolean("enable_rectangle");
        config.transparentMask = jsonObject.optBoolean("enable_transparent_mask");
        return config;
    }

}
