package com.elnerex.mobile.h5api.api;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Actions a plugin adds at registration, besides those of its H5ActionFilterAnnotation.
 */
public class H5ActionFilter {
    private final Set<String> actions = new LinkedHashSet<>();

    public void addAction(String action) {
        actions.add(action);
    }

    public boolean hasAction(String action) {
        return actions.contains(action);
    }
}
