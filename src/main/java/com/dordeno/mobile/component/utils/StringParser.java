package com.dordeno.mobile.component.utils;

import org.json.JSONObject;

public class StringParser {

    /**
     * The value stored under key in the JSON object text, as a string; "" when the text is empty,
     * is not a JSON object or has no such key.
     */
    public static String parseString(String json, String key) {
        if (json == null || json.isEmpty()) {
            return "";
        }
        try {
            return new JSONObject(json).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
