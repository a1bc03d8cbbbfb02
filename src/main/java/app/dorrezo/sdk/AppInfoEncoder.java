package app.dorrezo.sdk;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoEncoder {
    public String appId;
    public String name;
    public String version;
    public long firstInstallTime;
    public long lastUpdateTime;

    public AppInfoEncoder() {}

    public AppInfoEncoder(int unused) {}

    /**
     * Returns the JSON percent-encoded with Uri.encode, so it can go into a URL. Returns an empty
     * string if building the JSON fails.
     */
    public String toEncodedJson() {
        try {
            JSONObject info = new JSONObject();
            info.put("name", this.name);
            info.put("appId", this.appId);
            info.put("version", this.version);
            info.put("fit", this.firstInstallTime);
            info.put("lut", this.lastUpdateTime);
            return Uri.encode(info.toString());
        } catch (JSONException e) {
            return "";
        }
    }
}
