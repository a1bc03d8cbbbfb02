package com.dordeno.vivashow.utils;

import kotlin.jvm.functions.Function0;

/**
 * Each invoke calls H265Support.isHevcDecodable again. Nothing is cached here.
 */
public final class SecondValueSupplier implements Function0 {
    public SecondValueSupplier() {}

    @Override
    public Object invoke() {
        return H265Support.isHevcDecodable();
    }

    public SecondValueSupplier(int i) {}
}
