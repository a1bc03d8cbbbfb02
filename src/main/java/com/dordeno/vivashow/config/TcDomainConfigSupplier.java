/*
 * Kotlin Function0 whose invoke() calls RemoteConfigAccessor.readTcAlternateDomainConfig() each
 * time; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class TcDomainConfigSupplier implements Function0 {
    public TcDomainConfigSupplier() {
    }

    @Override
    public final Object invoke() {
        return RemoteConfigAccessor.readTcAlternateDomainConfig();
    }

    public TcDomainConfigSupplier(int i) {
    }
}
