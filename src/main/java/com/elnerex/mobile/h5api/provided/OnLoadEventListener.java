package com.elnerex.mobile.h5api.provided;

import java.util.HashMap;

/**
 * Receives the container's load events (event id and its values).
 */
public interface OnLoadEventListener {
    void onKVEvent(String eventId, HashMap<String, String> extInfo);
}
