/*
 * Reads a head type and an anchor point index from JSON, returning null for empty or unparsable
 * text.
 */
package model.config;

import android.text.TextUtils;

import org.json.JSONObject;

public class HeadConfig {
    public int headType = 0;
    /**
     * Default used both here and as the fallback in fromJson, so a missing key gives the same
     * value as a new object.
     */
    public int anchorPointIndex = 93;

    public static HeadConfig parseJson(String jsonStr) {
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

    public static HeadConfig fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        HeadConfig config = new HeadConfig();
        config.headType = jsonObject.optInt("head_type", 0);
        config.anchorPointIndex = jsonObject.optInt("anchor_point_index", 93);
        return config;
    }

}
