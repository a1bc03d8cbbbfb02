/*
 * Holds provider objects by name in one map; every read and write is synchronized on the manager,
 * and a later put under the same name replaces the earlier object.
 */
package com.elnerex.mobile.h5api.provided;

import java.util.HashMap;
import java.util.Map;

/**
 * Providers by name (the provider interface's class name).
 */
public class H5ProviderManager {
    private final Map<String, Object> providers = new HashMap<>();

    public synchronized void setProvider(String name, Object provider) {
        providers.put(name, provider);
    }

    public synchronized Object getProvider(String name) {
        return providers.get(name);
    }

    public synchronized void putAll(H5ProviderManager other) {
        // Copies all of the other manager's entries in, overwriting same-named ones already here.
        providers.putAll(other.providers);
    }
}
