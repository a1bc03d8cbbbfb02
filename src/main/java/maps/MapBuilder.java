/*
 * Each call returns a new mutable HashMap, so callers may add entries after it is built.
 */
package maps;

import java.util.HashMap;

/**
 * Builds the small string maps that event reports carry.
 */
public class MapBuilder {

    public static HashMap<String, String> of(String k1, String v1) {
        HashMap<String, String> map = new HashMap<>();
        map.put(k1, v1);
        return map;
    }

    public static HashMap<String, String> of(String k1, String v1, String k2, String v2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(k1, v1);
        // If k2 equals k1, v2 replaces v1 and the map holds one entry.
        map.put(k2, v2);
        return map;
    }
}
