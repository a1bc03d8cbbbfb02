/*
 * Reads a rate and a transparent mask flag from JSON; a missing rate becomes 0.05 and a missing
 * flag false.
 */
package model.config;

import android.text.TextUtils;

import org.json.JSONObject;

public class TransparentMaskConfig {
    public double rate = 0.05;
    public boolean transparentMask;

    /**
     * Returns null for empty text and for anything that fails to parse, since every Throwable is
     * caught.
     */
    public static TransparentMaskConfig parseJson(String jsonStr) {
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

    public static TransparentMaskConfig fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        TransparentMaskConfig config = new TransparentMaskConfig();
        // Fallback matches the field default.
        config.rate = jsonObject.optDouble("rate", 0.05);
        config.transparentMask = jsonObject.optBoolean("enable_transparent_mask");
        return config;
    }

}
