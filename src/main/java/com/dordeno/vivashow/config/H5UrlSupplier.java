/*
 * Kotlin Function0 whose invoke() calls RemoteConfigAccessor.readH5GameUrl(); the int constructor
 * ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class H5UrlSupplier implements Function0 {
    public H5UrlSupplier() {
    }

    @Override
    public final Object invoke() {
        return RemoteConfigAccessor.readH5GameUrl();
    }

    public H5UrlSupplier(int i) {
    }
}
