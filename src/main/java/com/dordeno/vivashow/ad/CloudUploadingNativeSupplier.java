package com.dordeno.vivashow.ad;

import kotlin.jvm.functions.Function0;

/**
 * Delegates to loadAdConfig on every invoke, with no caching.
 */
public final class CloudUploadingNativeSupplier implements Function0 {

    public CloudUploadingNativeSupplier() {
    }

    public CloudUploadingNativeSupplier(int i) {
    }

    @Override
    public final Object invoke() {
        return CloudUploadingNativeHelper.INSTANCE.loadAdConfig();
    }
}
