/*
 * Reads the model_image_url key into imageUrl, the same key and result as ImageUrlConfig.
 */
package model.config;

import android.text.TextUtils;

import org.json.JSONObject;

public class ModelUrlConfig {
    public String imageUrl = "";

    public static ModelUrlConfig parseJson(String jsonStr) {
        // Returns null for empty input or anything new JSONObject rejects, since every Throwable
        // is swallowed.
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

    public static ModelUrlConfig fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        ModelUrlConfig config = new ModelUrlConfig();
        // Absent key yields an empty string, never null.
        config.imageUrl = jsonObject.optString("model_image_url", "");
        return config;
    }

}
