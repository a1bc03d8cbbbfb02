// Stand-in for Fetch2 (com.tonyodev.fetch2core, not served by the registries here):
// the string key/value extras a Request carries and a Download hands back.
package com.tonyodev.fetch2core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Extras {
    private final Map<String, String> map;

    public Extras(Map<String, String> map) {
        this.map = new HashMap<>(map);
    }

    public Map<String, String> getMap() {
        return Collections.unmodifiableMap(map);
    }
}
