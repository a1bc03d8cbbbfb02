/*
 * Thread factory that passes each thread's creation to TaskPoolHelper.newThread; the int
 * constructor ignores its argument.
 */
package com.dordeno.vivashow.task;

import java.util.concurrent.ThreadFactory;

public final class TaskThreadFactory implements ThreadFactory {
    public TaskThreadFactory() {}

    @Override
    public Thread newThread(Runnable r) {
        return TaskPoolHelper.newThread(r);
    }

    public TaskThreadFactory(int i) {}
}
