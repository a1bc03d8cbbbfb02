package com.dordeno.vivashow.utils;

import kotlin.jvm.functions.Function0;

/**
 * Each invoke calls H265Support.isH265ConfigOpen again (the body of fallbackHevcCheckLazy). Nothing is cached here.
 */
public final class SecondValueSupplier implements Function0 {
    public SecondValueSupplier() {}

    @Override
    public Object invoke() {
        return H265Support.INSTANCE.isH265ConfigOpen();
    }

    public SecondValueSupplier(int i) {}
}
