package com.elnerex.mobile.h5api.api;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call from a page: action, its param and the way back to the page.
 */
public class H5Event {

    /** Error answers, sent to the page as {"error": code, "errorMessage": name}. */
    public enum Error {
        NOT_FOUND(1),
        INVALID_PARAM(2),
        UNKNOWN_ERROR(3),
        FORBIDDEN(4);

        public final int code;

        Error(int code) {
            this.code = code;
        }
    }

    private final String action;
    private final JSONObject param;
    private final String callbackId;
    private final FragmentActivity activity;
    private final H5Bridge bridge;
    private boolean answered;

    public H5Event(String action, JSONObject param, String callbackId, FragmentActivity activity, H5Bridge bridge) {
        this.action = action;
        this.param = param;
        this.callbackId = callbackId;
        this.activity = activity;
        this.bridge = bridge;
    }

    public String getAction() {
        return action;
    }

    public JSONObject getParam() {
        return param;
    }

    public String getCallbackId() {
        return callbackId;
    }

    /** The container screen; plugins show dialogs and request permissions on it. */
    public FragmentActivity getActivity() {
        return activity;
    }

    public H5Bridge getBridge() {
        return bridge;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void sendBack(JSONObject data) {
        answered = true;
        bridge.sendToWeb(action, data == null ? new JSONObject() : data, callbackId);
    }

    /** Answers {key: value}. */
    public void sendBack(String key, Object value) {
        JSONObject data = new JSONObject();
        try {
            data.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException ignored) {
            // a non-finite number: answered without it
        }
        sendBack(data);
    }

    public void sendError(Error error) {
        JSONObject data = new JSONObject();
        try {
            data.put("error", error.code);
            data.put("errorMessage", error.name());
        } catch (JSONException ignored) {
            // keys and values are plain
        }
        sendBack(data);
    }
}
