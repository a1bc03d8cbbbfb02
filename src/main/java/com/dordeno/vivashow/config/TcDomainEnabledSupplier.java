/*
 * Kotlin Function0 whose invoke() returns RemoteConfigAccessor.readTcAlternateDomainOpen(), boxed
 * as Object; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class TcDomainEnabledSupplier implements Function0 {
    public TcDomainEnabledSupplier() {
    }

    @Override
    public final Object invoke() {
        return RemoteConfigAccessor.readTcAlternateDomainOpen();
    }

    public TcDomainEnabledSupplier(int i) {
    }
}
