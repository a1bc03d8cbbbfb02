/*
 * Builds OkHttp JSON request bodies. Each factory method gets a base object from buildRequestJson,
 * defined in BaseRequest2, with the URL, method "POST" and optional RequestExtra. It then attaches
 * the caller's payload under "content" and serializes the whole object as application/json. The
 * variants differ only in the extra passed and in whether the "user" field is stripped.
 */
package http.core;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON请求构造工厂，用于构建JSON格式的请求体
 */
public class JsonRequestFactory extends BaseRequest2 {
    
    public JsonRequestFactory() {
        super(0);
    }
    
    /**
     * 创建JSON请求，不带附加参数
     */
    public static RequestBody createJsonRequest(
            String url,
            JSONObject content
    ) throws IllegalArgumentException, JSONException {
        return createJsonRequestWithExtra(url, content, null);
    }
    
    /**
     * 创建JSON请求，支持自定义附加参数
     */
    public static RequestBody createJsonRequestWithExtra(
            String url,
            JSONObject content,
            RequestExtra extra
    ) throws IllegalArgumentException, JSONException {
        // The base object is built first, so "content" is added on top of what buildRequestJson
        // produced. A "content" entry from the base would be replaced by a non-null payload.
        JSONObject jsonObject = buildRequestJson(url, "POST", extra);
        // A null content leaves the key out entirely instead of sending JSON null.
        if (content != null)
            jsonObject.put("content", content);
        return RequestBody.create(
                MediaType.parse("application/json"),
                jsonObject.toString()
        );
    }

    /**
     * 创建JSON请求，useTokenJson参数不再使用
     */
    @Deprecated
    public static RequestBody createJsonRequestLegacy(
            String url,
            JSONObject content,
            boolean useTokenJson
    ) throws IllegalArgumentException, JSONException {
        // Goes through the same path as createJsonRequest, so it produces the same body.
        return createJsonRequestWithExtra(url, content, null);
    }
    
    /**
     * 创建没有user字段的JSON请求
     */
    public static RequestBody createJsonRequestNoUser(
            String url,
            JSONObject content
    ) throws IllegalArgumentException, JSONException {
        // No RequestExtra is passed, matching createJsonRequest, before "user" is removed.
        JSONObject jsonObject = buildRequestJson(url, "POST", null);
        
        // The has() check skips the removal when buildRequestJson produced no "user" field.
        if (jsonObject.has("user")) {
            jsonObject.remove("user");
        }

        if (content != null)
            jsonObject.put("content", content);

        return RequestBody.create(
                MediaType.parse("application/json"),
                jsonObject.toString()
        );
    }
    
}
