/*
 * Reads the enable_rectangle flag from JSON into rectangle.
 */
package model.config;

import android.text.TextUtils;

import org.json.JSONObject;

public class RectangleConfig {
    public boolean rectangle;

    /**
     * Returns null for empty or unparsable text; a valid object without the key yields rectangle
     * false.
     */
    public static RectangleConfig parseJson(String jsonStr) {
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
     * Accepts an already parsed object, returning null only when it is null.
     */
    public static RectangleConfig fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        RectangleConfig config = new RectangleConfig();
        config.rectangle = jsonObject.optBoolean("enable_rectangle");
        return config;
    }

}
