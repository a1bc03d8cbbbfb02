package http.core;

import android.text.TextUtils;

import app.request2.DateInfo;

import network.NetRemoteConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON envelope of a platform request; the caller adds its payload under "content".
 */
public class BaseRequest2 {

    public BaseRequest2() {
    }

    public BaseRequest2(int i) {
        this();
    }

    /**
     * Envelope fields: method (the API path), appKey (from HttpCore init, if run),
     * productId, timestamp, and when known device, user, token and sign. extra may be null; its
     * timestamp and token win over the defaults. httpMethod is the verb the call is sent with.
     */
    public static JSONObject buildRequestJson(String url, String httpMethod, RequestExtra extra) throws JSONException {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url must not be empty");
        }
        NetRemoteConfig clientConfig = NetRemoteConfig.getInstance();
        JSONObject json = new JSONObject();
        json.put("method", url);
        DateInfo initConfig = HttpCore.getInitConfig();
        if (initConfig != null && initConfig.getDateCode() != null) {
            json.put("appKey", initConfig.getDateCode());
        }
        json.put("productId", clientConfig.getSdkVersion());
        json.put("timestamp", extra != null && extra.timestamp != null ? extra.timestamp : System.currentTimeMillis());
        if (!TextUtils.isEmpty(clientConfig.getDeviceId())) {
            json.put("device", clientConfig.getDeviceId());
        }
        if (!TextUtils.isEmpty(clientConfig.getUserId())) {
            json.put("user", clientConfig.getUserId());
        }
        String token = extra != null && !TextUtils.isEmpty(extra.token) ? extra.token : clientConfig.getUserToken();
        if (!TextUtils.isEmpty(token)) {
            json.put("token", token);
        }
        if (extra != null && !TextUtils.isEmpty(extra.sign)) {
            json.put("sign", extra.sign);
        }
        return json;
    }
}
