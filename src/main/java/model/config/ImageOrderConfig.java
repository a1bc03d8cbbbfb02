/*
 * Reads an image URL and an order number from JSON; parseJson returns null for empty or unparsable
 * text and otherwise delegates to fromJson.
 */
package model.config;

import android.text.TextUtils;

import org.json.JSONObject;

public class ImageOrderConfig {
    public String imageUrl = "";
    public int order = 0;

    public static ImageOrderConfig parseJson(String jsonStr) {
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

    public static ImageOrderConfig fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        ImageOrderConfig config = new ImageOrderConfig();
        // Missing keys fall back to the field defaults, so a bare {} gives an empty URL and order
        // 0.
        config.imageUrl = jsonObject.optString("model_image_url", "");
        config.order = jsonObject.optInt("image_order", 0);
        return config;
    }

}
