package ke;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * The export data of a template project, read from the template rule JSON: its type
 * ("universal" for a project the engine can build itself) and its project.
 */
public class ExportData {
    public String type;
    public ExportProject project;

    /**
     * Returns null when the text is empty or not an export data JSON object.
     */
    public static ExportData parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            ExportData data = new Gson().fromJson(json, ExportData.class);
            if (data != null && data.type == null) {
                data.type = "";
            }
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
