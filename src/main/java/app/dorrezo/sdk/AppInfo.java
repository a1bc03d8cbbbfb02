package app.dorrezo.sdk;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An offer task a page created ("use app X for N minutes"): the app's package (appId), the
 * placement and category it came from, the reward currency, extra data sent back with each reward
 * request, and its steps, each rewarded once the app has been used for the step's minimum minutes.
 */
public class AppInfo {
    public String appId;
    public String pid;
    public String categoryId;
    public String currency;
    public JSONObject data;
    public List<AppStep> steps = new ArrayList<>();

    public static class AppStep {
        public int step;
        /** Minutes of use the step needs. */
        public double minimum;
    }

    /** Null when the JSON names no appId. Steps keep the page's order (lowest minimum first). */
    public static AppInfo parse(JSONObject json) {
        if (json == null || TextUtils.isEmpty(json.optString("appId"))) {
            return null;
        }
        AppInfo info = new AppInfo();
        info.appId = json.optString("appId");
        info.pid = json.optString("pid");
        info.categoryId = json.optString("cid");
        info.currency = json.optString("currency");
        info.data = json.optJSONObject("data");
        JSONArray steps = json.optJSONArray("steps");
        if (steps != null) {
            for (int i = 0; i < steps.length(); i++) {
                JSONObject item = steps.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                AppStep step = new AppStep();
                step.step = item.optInt("step");
                step.minimum = item.optDouble("minimum", 0d);
                info.steps.add(step);
            }
        }
        return info;
    }
}
