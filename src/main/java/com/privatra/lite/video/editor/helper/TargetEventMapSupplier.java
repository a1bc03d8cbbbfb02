package com.privatra.lite.video.editor.helper;

import kotlin.jvm.functions.Function0;

/**
 * Function0 adapter for FbPlacementHelper.createTargetEventMap(). The int constructor argument is
 * ignored.
 */
public final class TargetEventMapSupplier implements Function0 {

    public TargetEventMapSupplier() {
    }

    public TargetEventMapSupplier(int i) {
    }

    @Override
    public final Object invoke() {
        return FbPlacementHelper.createTargetEventMap();
    }
}
