package com.dorrezo.space.common.util.http;

import androidx.annotation.Keep;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result filled by BaseRequest: the status code, the headers, and either the body bytes (on 200)
 * or an error message (on other codes).
 */
@Keep
public class HttpResponse {

    private Map<String, String> headers;

    private int code;

    private byte[] response;

    private String msg;

    private InputStream inputStream;

    public int getCode() {
        return code;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    /**
     * Decodes with the platform default charset. Throws NullPointerException when no body was
     * stored, as after a download or a non-200 reply.
     */
    public JSONObject getJSONObjectResponse() throws JSONException {
        return new JSONObject(new String(response));
    }

    public String getMsg() {
        return msg;
    }

    public byte[] getResponse() {
        return response;
    }

    public String getStringResponse() {
        return new String(response);
    }

    /**
     * Only 200 counts as success, so 201 or 204 give false.
     */
    public boolean isSuccess() {
        return code == HttpURLConnection.HTTP_OK;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setHeader(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResponse(byte[] response) {
        this.response = response;
    }
}
