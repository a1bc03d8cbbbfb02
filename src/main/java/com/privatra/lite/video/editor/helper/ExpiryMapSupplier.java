package com.privatra.lite.video.editor.helper;

import kotlin.jvm.functions.Function0;

/**
 * Function0 adapter for FbPlacementHelper.createExpiryMap(). The int constructor argument is
 * ignored.
 */
public final class ExpiryMapSupplier implements Function0 {

    public ExpiryMapSupplier() {
    }

    public ExpiryMapSupplier(int i) {
    }

    @Override
    public final Object invoke() {
        return FbPlacementHelper.createExpiryMap();
    }
}
