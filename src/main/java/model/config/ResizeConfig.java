/*
 * Reads resize settings from JSON: a type, target width and height, a padding flag and a padding
 * type.
 */
package model.config;

import android.text.TextUtils;

import org.json.JSONObject;

public class ResizeConfig {
    /**
     * Field defaults 720 by 1280 and padding type 3 are repeated as fallbacks in fromJson, so keep
     * them in step when changing either.
     */
    public int width = 720;
    public int height = 1280;
    public int type;
    public boolean padding;
    public int paddingType = 3;

    public static ResizeConfig parseJson(String jsonStr) {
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

    public static ResizeConfig fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        ResizeConfig config = new ResizeConfig();
        // type has no fallback and becomes 0 when missing, like the field default.
        config.type = jsonObject.optInt("type");
        config.width = jsonObject.optInt("width", 720);
        config.height = jsonObject.optInt("height", 1280);
        config.padding = jsonObject.optBoolean("enable_padding");
        config.paddingType = jsonObject.optInt("padding_type", 3);
        return config;
    }

}
