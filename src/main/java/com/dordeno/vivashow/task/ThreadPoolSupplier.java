/*
 * Kotlin Function0 whose invoke returns TaskPoolHelper.createThreadPool's result; the int
 * constructor ignores its argument.
 */
package com.dordeno.vivashow.task;

import kotlin.jvm.functions.Function0;

public final class ThreadPoolSupplier implements Function0 {
    public ThreadPoolSupplier() {}

    @Override
    public Object invoke() {
        return TaskPoolHelper.createThreadPool();
    }

    public ThreadPoolSupplier(int i) {}
}
