/*
 * Raw Kotlin Function0 that returns getPlacementConfig() from the FbPlacementHelper singleton on
 * each invoke; the int constructor argument is ignored.
 */
package com.privatra.lite.video.editor.helper;

import kotlin.jvm.functions.Function0;

public final class PlacementConfigSupplier implements Function0 {

    public PlacementConfigSupplier() {
    }

    public PlacementConfigSupplier(int i) {
    }

    @Override
    public final Object invoke() {
        return FbPlacementHelper.Companion.getInstance().getPlacementConfig();
    }
}
