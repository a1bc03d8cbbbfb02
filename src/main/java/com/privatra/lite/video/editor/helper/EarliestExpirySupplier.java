package com.privatra.lite.video.editor.helper;

import kotlin.jvm.functions.Function0;

/**
 * Function0 adapter for FbPlacementHelper.getEarliestExpiry(). The int constructor argument is
 * ignored.
 */
public final class EarliestExpirySupplier implements Function0 {

    public EarliestExpirySupplier() {
    }

    public EarliestExpirySupplier(int i) {
    }

    @Override
    public final Object invoke() {
        return FbPlacementHelper.getEarliestExpiry();
    }
}
