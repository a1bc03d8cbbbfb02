/*
 * Typed Kotlin Function0 that, on each invoke, fetches the FbPlacementHelper singleton and returns
 * its createTargetEventMap() result, a map from string keys to string lists, without touching it.
 */
package com.privatra.lite.video.editor.helper;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Function0 adapter for FbPlacementHelper.Companion.getInstance().createTargetEventMap(). The int constructor argument is
 * ignored.
 */
public final class TargetEventMapSupplier implements Function0<HashMap<String, List<String>>> {

    public TargetEventMapSupplier() {
    }

    public TargetEventMapSupplier(int i) {
    }

    @Override
    public final HashMap<String, List<String>> invoke() {
        return FbPlacementHelper.Companion.getInstance().createTargetEventMap();
    }
}
