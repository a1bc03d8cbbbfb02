/*
 * Wraps FbPlacementHelper's createExpiryMap in a typed Kotlin Function0, so every invoke calls it
 * on the current getInstance() result and returns that map as is.
 */
package com.privatra.lite.video.editor.helper;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

/**
 * Function0 adapter for FbPlacementHelper.Companion.getInstance().createExpiryMap(). The int constructor argument is
 * ignored.
 */
public final class ExpiryMapSupplier implements Function0<HashMap<String, Long>> {

    public ExpiryMapSupplier() {
    }

    public ExpiryMapSupplier(int i) {
    }

    @Override
    public final HashMap<String, Long> invoke() {
        return FbPlacementHelper.Companion.getInstance().createExpiryMap();
    }
}
