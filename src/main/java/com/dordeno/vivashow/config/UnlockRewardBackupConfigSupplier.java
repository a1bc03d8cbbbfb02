/*
 * Kotlin Function0 whose invoke() calls RemoteConfigAccessor.readUnlockRewardBackupAdConfig() each
 * time; the int constructor ignores its argument, so both constructors are equivalent.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class UnlockRewardBackupConfigSupplier implements Function0 {
    public UnlockRewardBackupConfigSupplier() {
    }

    @Override
    public final Object invoke() {
        return RemoteConfigAccessor.readUnlockRewardBackupAdConfig();
    }

    public UnlockRewardBackupConfigSupplier(int i) {
    }
}
