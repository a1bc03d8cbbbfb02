package com.dorrezo.space.common.util;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Header conversions between HttpURLConnection, the SDK's maps and the JSON a page sends or gets.
 */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    /** A page's header JSON ("{\"k\":\"v\"}") as a map; empty for an empty or broken string. */
    public static Map<String, String> convertHeader(String header) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(header)) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(header);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (Exception ignored) {
        }
        return map;
    }

    /** Response headers with each name's values joined by ","; the status line (null name) is left out. */
    public static Map<String, String> convertHeaderToMap(Map<String, List<String>> headerFields) {
        Map<String, String> map = new HashMap<>();
        if (headerFields == null) {
            return map;
        }
        for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            map.put(entry.getKey(), TextUtils.join(",", entry.getValue()));
        }
        return map;
    }

    public static JSONObject convertMap2JSonObject(Map<String, String> map) {
        JSONObject json = new JSONObject();
        if (map == null) {
            return json;
        }
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception ignored) {
        }
        return json;
    }
}
