/*
 * Parses a gender detection setting and three lists of model images from JSON. parseJson turns a
 * string into a JSONObject and defers to fromJson, which reads the flag and fills one array per
 * list key; each element becomes a GenderModelImage holding a gender number and an image URL.
 */
package model.config;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class GenderConfig {
    public boolean genderDetect;
    public GenderModelImage[] modelImages;
    public GenderModelImage[] manModelImages;
    public GenderModelImage[] womanModelImages;

    /**
     * Returns null for empty text and, because any Throwable is caught, for text that is not a
     * JSON object.
     */
    public static GenderConfig parseJson(String jsonStr) {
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

    public static GenderConfig fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        GenderConfig config = new GenderConfig();
        // A missing key yields false.
        config.genderDetect = jsonObject.optBoolean("enable_gender_detect");
        JSONArray array = jsonObject.optJSONArray("model_image_urls");
        // A missing or empty array leaves modelImages null rather than zero-length, so readers
        // must check for null.
        if (array != null && array.length() > 0) {
            int length = array.length();
            config.modelImages = new GenderModelImage[length];
            for (int i = 0; i < length; i++) {
                JSONObject object = array.optJSONObject(i);
                GenderModelImage image = new GenderModelImage();
                // An element that is not an object still gets a default image (gender 0, empty
                // URL), so indexes line up with the JSON array; e.g. [{...}, 5] gives two entries.
                if (object != null) {
                    image.gender = object.optInt("gender");
                    image.imageUrl = object.optString("model_image_url", "");
                }
                config.modelImages[i] = image;
            }
        }

        // Same rules as above for the man list, held in manModelImages.
        JSONArray manArray = jsonObject.optJSONArray("model_image_man_urls");
        if (manArray != null && manArray.length() > 0) {
            int length = manArray.length();
            config.manModelImages = new GenderModelImage[length];
            for (int i = 0; i < length; i++) {
                JSONObject object = manArray.optJSONObject(i);
                GenderModelImage image = new GenderModelImage();
                if (object != null) {
                    image.gender = object.optInt("gender");
                    image.imageUrl = object.optString("model_image_url", "");
                }
                config.manModelImages[i] = image;
            }
        }

        // And for the woman list, held in womanModelImages.
        JSONArray womanArray = jsonObject.optJSONArray("model_image_woman_urls");
        if (womanArray != null && womanArray.length() > 0) {
            int length = womanArray.length();
            config.womanModelImages = new GenderModelImage[length];
            for (int i = 0; i < length; i++) {
                JSONObject object = womanArray.optJSONObject(i);
                GenderModelImage image = new GenderModelImage();
                if (object != null) {
                    image.gender = object.optInt("gender");
                    image.imageUrl = object.optString("model_image_url", "");
                }
                config.womanModelImages[i] = image;
            }
        }
        return config;
    }


    public static class GenderModelImage {
        public int gender;
        public String imageUrl = "";
    }
}
