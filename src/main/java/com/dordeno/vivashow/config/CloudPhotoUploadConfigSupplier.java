/*
 * Kotlin Function0 whose invoke() calls RemoteConfigAccessor.readCloudPhotoUploadAdConfig() each
 * time; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class CloudPhotoUploadConfigSupplier implements Function0 {
    public CloudPhotoUploadConfigSupplier() {
    }

    @Override
    public final Object invoke() {
        return RemoteConfigAccessor.readCloudPhotoUploadAdConfig();
    }

    public CloudPhotoUploadConfigSupplier(int i) {
    }
}
