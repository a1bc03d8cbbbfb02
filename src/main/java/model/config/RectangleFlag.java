/*
 * Reads the same enable_rectangle flag as RectangleConfig, into a separate class with the same
 * shape.
 */
package model.config;

import android.text.TextUtils;

import org.json.JSONObject;

public class RectangleFlag {
    public boolean rectangle;

    public static RectangleFlag parseJson(String jsonStr) {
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

    public static RectangleFlag fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        RectangleFlag config = new RectangleFlag();
        // optBoolean gives false when the key is absent, and also coerces the strings true and
        // false.
        config.rectangle = jsonObject.optBoolean("enable_rectangle");
        return config;
    }

}
