package com.dordeno.vivashow.utils;

import kotlin.jvm.functions.Function0;

/**
 * Each invoke calls H265Support.checkHevcDecoder again (the body of hevcDecoderSupportLazy). Nothing is cached here.
 */
public final class FirstValueSupplier implements Function0 {
    public FirstValueSupplier() {}

    @Override
    public Object invoke() {
        return H265Support.INSTANCE.checkHevcDecoder();
    }

    public FirstValueSupplier(int i) {}
}
