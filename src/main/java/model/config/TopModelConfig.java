/*
 * Reads a topN count and a list of named model images from JSON; each element of model_image_urls
 * becomes a ModelImage with a name and an image URL.
 */
package model.config;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopModelConfig {
    public int topN;
    public ModelImage[] modelImages;

    public static TopModelConfig parseJson(String jsonStr) {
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

    public static TopModelConfig fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        TopModelConfig config = new TopModelConfig();
        // Missing top_n gives 0.
        config.topN = jsonObject.optInt("top_n");
        JSONArray array = jsonObject.optJSONArray("model_image_urls");
        // A missing or empty list leaves modelImages null rather than zero-length.
        if (array != null && array.length() > 0) {
            int length = array.length();
            config.modelImages = new ModelImage[length];
            for (int i = 0; i < length; i++) {
                JSONObject object = array.optJSONObject(i);
                ModelImage image = new ModelImage();
                // Non-object elements still get an entry with empty name and URL, keeping
                // positions aligned with the JSON array.
                if (object != null) {
                    image.name = object.optString("name", "");
                    image.imageUrl = object.optString("model_image_url", "");
                }
                config.modelImages[i] = image;
            }
        }
        return config;
    }

    /**
     * Both fields start empty and stay so for missing keys.
     */
    public static class ModelImage {
        public String name = "";
        public String imageUrl = "";
    }
}
