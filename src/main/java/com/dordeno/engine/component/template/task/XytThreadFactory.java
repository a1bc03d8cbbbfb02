package com.dordeno.engine.component.template.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads of the template installer's executor: named, numbered and in the background.
 */
public class XytThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "xyt-install-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
