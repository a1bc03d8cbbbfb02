/*
 * Kotlin Function0 whose invoke returns TaskPoolHelper.createExecutor's result; the int
 * constructor ignores its argument.
 */
package com.dordeno.vivashow.task;

import kotlin.jvm.functions.Function0;

public final class ExecutorSupplier implements Function0 {
    public ExecutorSupplier() {}

    @Override
    public Object invoke() {
        return TaskPoolHelper.createExecutor();
    }

    public ExecutorSupplier(int i) {}
}
