package com.elnerex.mobile.h5api.api;

import org.json.JSONObject;

/**
 * The page side of the bridge: answers to a call and events the app pushes to the page.
 */
public interface H5Bridge {
    /** Pushes an event to the page's listener of name; callbackId, when given, answers that call. */
    void sendToWeb(String name, JSONObject data, String callbackId);
}
