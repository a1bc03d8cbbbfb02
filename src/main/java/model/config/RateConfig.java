/*
 * Reads one rate number from JSON, with 0.1 when the key is missing.
 */
package model.config;

import android.text.TextUtils;

import org.json.JSONObject;

public class RateConfig {
    public double rate = 0.1;

    public static RateConfig parseJson(String jsonStr) {
        // Empty text gives null, and so does malformed text, as every Throwable is caught.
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

    public static RateConfig fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        RateConfig config = new RateConfig();
        // Fallback matches the field initializer.
        config.rate = jsonObject.optDouble("rate", 0.1);
        return config;
    }

}
