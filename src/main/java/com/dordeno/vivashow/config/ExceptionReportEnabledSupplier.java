/*
 * Kotlin Function0 whose invoke() returns RemoteConfigAccessor.readReportExceptionOpen(), boxed as
 * Object; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class ExceptionReportEnabledSupplier implements Function0 {
    public ExceptionReportEnabledSupplier() {
    }

    @Override
    public final Object invoke() {
        return RemoteConfigAccessor.readReportExceptionOpen();
    }

    public ExceptionReportEnabledSupplier(int i) {
    }
}
