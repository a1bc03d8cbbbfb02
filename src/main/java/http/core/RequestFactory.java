package http.core;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Builds the query of a GET platform request (Retrofit @QueryMap): the same envelope as
 * JsonRequestFactory, each field as text, with the caller's payload as JSON text under "content".
 */
public class RequestFactory extends BaseRequest2 {

    /**
     * flag is taken as the callers pass it; the query is built the same way either way. A null
     * content leaves "content" out.
     */
    public static Map<String, Object> createRequest(String url, JSONObject content, boolean flag) throws JSONException {
        JSONObject envelope = buildRequestJson(url, "GET", null);
        Map<String, Object> query = new HashMap<>();
        Iterator<String> keys = envelope.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            query.put(key, String.valueOf(envelope.get(key)));
        }
        if (content != null) {
            query.put("content", content.toString());
        }
        return query;
    }
}
