/*
 * Runs report tasks off the caller's thread on one shared single-thread executor, reached through
 * getInstance.
 */
package com.dordeno.jallarix.common.userbehaviorutils;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadHelper {
    public String threadName = "report-event";
    public ExecutorService executor;

    /**
     * The holder class loads on the first getInstance call, so the helper and its thread are
     * created lazily, and JVM class initialization makes that creation happen once.
     */
    public static class SingletonHolder {
        public static final ThreadHelper helper = new ThreadHelper();

        public static ThreadHelper getHelper(){
            return helper;
        }
    }

    public ThreadHelper(){
        executor = Executors.newSingleThreadExecutor();
        configureWorker();
    }

    public static ThreadHelper getInstance() {
        return SingletonHolder.getHelper();
    }

    // Names the single worker thread and lowers its priority.
    public final void configureWorker(){
        // The setup task is queued first, so it runs before any task passed to executeTask.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName(threadName);
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            }
        });
    }

    public void executeTask(Runnable task) {
        // A null task is dropped silently instead of being handed to the executor.
        if(task == null){
            return;
        }
        executor.execute(task);
    }

    public void release(){
        if(executor != null) {
            // Tasks already queued still run, but no new ones are accepted. Clearing the field
            // makes a second release do nothing.
            executor.shutdown();
            executor = null;
        }
    }

}
