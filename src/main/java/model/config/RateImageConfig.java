/*
 * Reads a rate and an image URL from JSON; a missing rate becomes 0.5 and a missing URL an empty
 * string.
 */
package model.config;

import android.text.TextUtils;

import org.json.JSONObject;

public class RateImageConfig {
    public double rate = 0.5;
    public String imageUrl = "";

    public static RateImageConfig parseJson(String jsonStr) {
        // Null comes back for empty text and for text that fails to parse, since the catch covers
        // every Throwable.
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

    public static RateImageConfig fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        RateImageConfig config = new RateImageConfig();
        config.rate = jsonObject.optDouble("rate", 0.5);
        config.imageUrl = jsonObject.optString("model_image_url", "");
        return config;
    }

}
