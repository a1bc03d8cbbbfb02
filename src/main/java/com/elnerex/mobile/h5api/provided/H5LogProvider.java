package com.elnerex.mobile.h5api.provided;

import java.util.HashMap;

/**
 * Receives the container's log events.
 */
public interface H5LogProvider {
    void log(String seedId, HashMap<String, String> hashMap);
}
