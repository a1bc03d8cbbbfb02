/*
 * Reads a transparent mask flag and an integer point list from JSON; parseJson returns null for
 * empty or unparsable text.
 */
package model.config;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class PointsConfig {
    public boolean transparentMask;
    public int[] points;

    public static PointsConfig parseJson(String jsonStr) {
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

    public static PointsConfig fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        PointsConfig config = new PointsConfig();
        config.transparentMask = jsonObject.optBoolean("enable_transparent_mask");
        JSONArray array = jsonObject.optJSONArray("points");
        // A missing or empty points array leaves points null, not zero-length.
        if (array != null && array.length() > 0) {
            int length = array.length();
            config.points = new int[length];
            for (int i = 0; i < length; i++) {
                // Elements that can't be read as a number become 0, so [4, "a", 9] gives {4, 0, 9}
                // and the length always matches the JSON array.
                config.points[i] = array.optInt(i);
            }
        }
        return config;
    }

}
