package com.dordeno.jallarix.common;

import java.util.Map;

/**
 * Sees every event UserBehaviorLog sends, with its parameters (common parameters included).
 */
public interface OnBehaviorEventListener {
    void onEvent(String eventId, Map<String, String> params);
}
