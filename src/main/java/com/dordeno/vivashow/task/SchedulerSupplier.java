/*
 * Kotlin Function0 whose invoke returns TaskPoolHelper.createScheduler's result; the int
 * constructor ignores its argument.
 */
package com.dordeno.vivashow.task;

import kotlin.jvm.functions.Function0;

public final class SchedulerSupplier implements Function0 {
    public SchedulerSupplier() {}

    @Override
    public Object invoke() {
        return TaskPoolHelper.createScheduler();
    }

    public SchedulerSupplier(int i) {}
}
