/*
 * A Function1 that casts its argument to Integer, unboxes it and returns Unit; null throws
 * NullPointerException, and a non-Integer argument throws ClassCastException.
 */
package com.dordeno.vivashow.kotlinext;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IntegerConsumer implements Function1<Object, Object> {
    public IntegerConsumer() {}

    @Override
    public final Object invoke(Object value) {
        ((Integer) value).intValue();
        return Unit.INSTANCE;
    }

    public IntegerConsumer(int i) {}
}
