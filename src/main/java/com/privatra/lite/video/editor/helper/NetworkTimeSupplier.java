/*
 * Exposes FbPlacementHelper.Companion.getNetworkTime() as a raw Kotlin Function0; both
 * constructors do nothing, so the int argument is ignored.
 */
package com.privatra.lite.video.editor.helper;

import kotlin.jvm.functions.Function0;

public final class NetworkTimeSupplier implements Function0 {

    public NetworkTimeSupplier() {
    }

    public NetworkTimeSupplier(int i) {
    }

    @Override
    public final Object invoke() {
        return FbPlacementHelper.Companion.getNetworkTime();
    }
}
