/*
 * Process-wide holder that lets router code reach the application context and run tasks through
 * whatever executor was installed, which RouterMapVideo.onCreate supplies.
 */
package com.dordeno.vivashow.video;

import android.content.Context;

import appcontext.AppContextHolder;

/**
 * 负责在线程和上下文方面帮助路由模块
 */
public class VideoRouterHolder {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public volatile static VideoRouterHolder instance;

    public static VideoRouterHolder getInstance() {
        if (null == instance) {
            synchronized (VideoRouterHolder.class) {
                if (null == instance) {
                    instance = new VideoRouterHolder();
                }
            }

        }
        return instance;
    }

    public RunnableExecutor executor;

    public VideoRouterHolder() {
    }

    public Context getContext() {
        return AppContextHolder.getContext();
    }

    public void setExecutor(RunnableExecutor exec) {
        executor = exec;
    }

    /**
     * Runnables are dropped without error while no executor is set, or when r is null.
     */
    public void execute(Runnable r) {
        if (null == executor) {
            return;
        }
        if (null != r) {
            executor.execute(r);
        }
    }

    public interface RunnableExecutor {
        void execute(Runnable r);
    }
}
