/*
 * Reads a project id and a model id, both strings, from JSON; parseJson returns null for empty or
 * malformed text and otherwise uses fromJson.
 */
package model.config;

import android.text.TextUtils;

import org.json.JSONObject;

public class ProjectModelConfig {
    public String projectId = "";
    public String modelId = "";

    public static ProjectModelConfig parseJson(String jsonStr) {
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

    public static ProjectModelConfig fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        ProjectModelConfig config = new ProjectModelConfig();
        // Each missing id becomes an empty string, so callers get non-null values once an object
        // exists.
        config.projectId = jsonObject.optString("project_id", "");
        config.modelId = jsonObject.optString("model_id", "");
        return config;
    }

}
