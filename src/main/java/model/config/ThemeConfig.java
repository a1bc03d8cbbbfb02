/*
 * Reads theme settings from JSON: mask and version flags, a detect type, a general theme URL, one
 * per gender, and ten per gender and region. parseJson returns null for empty or unparsable text;
 * fromJson fills every field from its own key.
 */
package model.config;

import android.text.TextUtils;

import org.json.JSONObject;

public class ThemeConfig {

    /**
     * These two flags and detectType default to false and 0 when their keys are missing.
     */
    public boolean useMask;
    public boolean newVersion;
    public int detectType;
    public String themeUrl = "";
    public String manThemeUrl = "";
    public String womanThemeUrl = "";

    /**
     * Regional URLs, five for men and five for women; each stays an empty string when its key is
     * absent.
     */
    public String manEuroThemeUrl = "";
    public String manAfricaThemeUrl = "";
    public String manAsiaThemeUrl = "";
    public String manIndiaThemeUrl = "";
    public String manOtherThemeUrl = "";
    public String womanEuroThemeUrl = "";
    public String womanAfricaThemeUrl = "";
    public String womanAsiaThemeUrl = "";
    public String womanIndiaThemeUrl = "";
    public String womanOtherThemeUrl = "";

    public static ThemeConfig parseJson(String jsonStr) {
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
     * A null object gives null; otherwise each string field is set through optString with an empty
     * fallback, so none of them ends up null.
     */
    public static ThemeConfig fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        ThemeConfig config = new ThemeConfig();
        config.useMask = jsonObject.optBoolean("enable_use_mask");
        config.newVersion = jsonObject.optBoolean("enable_new_version");
        config.detectType = jsonObject.optInt("detect_type");
        config.themeUrl = jsonObject.optString("theme_url", "");
        config.manThemeUrl = jsonObject.optString("man_theme_url", "");
        config.womanThemeUrl = jsonObject.optString("woman_theme_url", "");

        config.manEuroThemeUrl = jsonObject.optString("man_euro_themem_url", "");
        // Each key maps to the field of the same gender and region, e.g. man_africa_theme_url to
        // manAfricaThemeUrl.
        config.manAfricaThemeUrl = jsonObject.optString("man_africa_theme_url", "");
        config.manAsiaThemeUrl = jsonObject.optString("man_asia_theme_url", "");
        config.manIndiaThemeUrl = jsonObject.optString("man_india_theme_url", "");
        config.manOtherThemeUrl = jsonObject.optString("man_other_theme_url", "");
        config.womanEuroThemeUrl = jsonObject.optString("woman_euro_themem_url", "");
        config.womanAfricaThemeUrl = jsonObject.optString("woman_africa_theme_url", "");
        config.womanAsiaThemeUrl = jsonObject.optString("woman_asia_theme_url", "");
        config.womanIndiaThemeUrl = jsonObject.optString("woman_india_theme_url", "");
        config.womanOtherThemeUrl = jsonObject.optString("woman_other_theme_url", "");
        return config;
    }
}
