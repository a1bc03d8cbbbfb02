package http;

import http.core.BaseRequest2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Query parameters of a GET platform request: the request envelope (see BaseRequest2) with the
 * payload under "content", each value as a string.
 */
public class MapRequestFactory {

    /**
     * withoutUser drops the envelope's "user" field.
     */
    public static Map<String, String> createRequestParams(String url, JSONObject content, boolean withoutUser) throws JSONException {
        JSONObject json = BaseRequest2.buildRequestJson(url, "GET", null);
        if (withoutUser) {
            json.remove("user");
        }
        if (content != null) {
            json.put("content", content);
        }
        HashMap<String, String> params = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, String.valueOf(json.get(key)));
        }
        return params;
    }
}
