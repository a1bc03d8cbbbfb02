/*
 * A Function1 that casts its argument to Float, unboxes it and returns Unit; null throws
 * NullPointerException, and a non-Float argument throws ClassCastException.
 */
package com.dordeno.vivashow.kotlinext;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FloatConsumer implements Function1<Object, Object> {
    public FloatConsumer() {}

    @Override
    public final Object invoke(Object value) {
        ((Float) value).floatValue();
        return Unit.INSTANCE;
    }

    public FloatConsumer(int i) {}
}
