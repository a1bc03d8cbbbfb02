/*
 * A Function0 whose invoke does nothing and returns Unit.INSTANCE; the int constructor argument is
 * ignored.
 */
package com.dordeno.vivashow.kotlinext;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyAction implements Function0<Object> {
    public EmptyAction() {}

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    public EmptyAction(int i) {}
}
