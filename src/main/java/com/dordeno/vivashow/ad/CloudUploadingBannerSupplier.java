/*
 * Kotlin Function0 whose invoke calls getBannerConfig on the CloudUploadingBannerHelper singleton
 * on every call, returning it untouched; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.ad;

import kotlin.jvm.functions.Function0;

public final class CloudUploadingBannerSupplier implements Function0 {

    public CloudUploadingBannerSupplier() {
    }

    public CloudUploadingBannerSupplier(int i) {
    }

    @Override
    public final Object invoke() {
        return CloudUploadingBannerHelper.INSTANCE.getBannerConfig();
    }
}
