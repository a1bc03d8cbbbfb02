/*
 * Reads a single image URL from the model_image_url key of a JSON object.
 */
package model.config;

import android.text.TextUtils;

import org.json.JSONObject;

public class ImageUrlConfig {
    public String imageUrl = "";

    public static ImageUrlConfig parseJson(String jsonStr) {
        // Empty text and, through the catch of every Throwable, malformed JSON both give null
        // instead of an object.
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

    public static ImageUrlConfig fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        ImageUrlConfig config = new ImageUrlConfig();
        // Missing key keeps the empty string.
        config.imageUrl = jsonObject.optString("model_image_url", "");
        return config;
    }

}
