package com.privatra.lite.video.editor.helper;

import kotlin.jvm.functions.Function0;

/**
 * Function0 adapter for FbPlacementHelper.Companion.getInstance().getLatestExpiry(). The int constructor argument is
 * ignored.
 */
public final class EarliestExpirySupplier implements Function0<Long> {

    public EarliestExpirySupplier() {
    }

    public EarliestExpirySupplier(int i) {
    }

    @Override
    public final Long invoke() {
        return FbPlacementHelper.Companion.getInstance().getLatestExpiry();
    }
}
