/*
 * Looks up placement settings and checks placement replies. findPlacement reads the placements map
 * from the config held by InitManager's singleton, and checkResponse reads the numeric "code"
 * field of a JSON reply.
 */
package app.dorrezo.sdk;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

public class PlacementResolver {

    public PlacementResolver() {
    }

    /**
     * Returns false for an empty body, and true when "code" is 0 or absent, since optInt defaults
     * to 0. Any other code throws with the whole response after "ErrorCode:", for example
     * {"code":5,"msg":"bad"} gives "Message:bad". Malformed JSON throws JSONException from the
     * constructor.
     */
    public static boolean checkResponse(String placementId, String response) throws Exception {
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        JSONObject jsonObject = new JSONObject(response);
        int errorCode = jsonObject.optInt("code");
        String errorMsg = jsonObject.optString("msg");
        if (errorCode != 0) {
            throw new Exception("Placement:" + placementId + ",ErrorCode:" + response + ",Message:" + errorMsg);
        }
        return true;
    }

    /**
     * Returns null for an empty id, when InitManager has no config yet, when the config has no
     * placements map, or when the id is not in the map.
     */
    public Placement findPlacement(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }
        InitResponse configInfo = InitManager.InstanceHolder.INSTANCE.config;
        if (configInfo != null) {
            Map<String, Placement> placements = configInfo.placements;
            if (placements != null) {
                return placements.get(placementId);
            }
        }
        return null;
    }

    public PlacementResolver(int i) {
    }

    public static final class InstanceHolder {
        public static final PlacementResolver instance = new PlacementResolver(0);
    }
}
