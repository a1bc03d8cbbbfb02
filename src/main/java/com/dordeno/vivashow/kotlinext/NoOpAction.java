package com.dordeno.vivashow.kotlinext;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Does nothing and always returns Unit; the int argument is ignored.
 */
public final class NoOpAction implements Function0<Object> {
    public NoOpAction() {}

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    public NoOpAction(int i) {}
}
