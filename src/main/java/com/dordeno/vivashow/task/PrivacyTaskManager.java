/*
 * Enum singleton that holds queued tasks until startAllTask, which sends background-list tasks to
 * TaskPoolHelper's cache executor and posts main-list tasks to the main looper, then empties both
 * lists.
 */
package com.dordeno.vivashow.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.log.Logger;

/*
 * 在这里添加的任务，调用 startAllTask 之后统一执行。
 */
public enum PrivacyTaskManager {
    INSTANCE;

    List<Runnable> mainThreadTaskList = new ArrayList<>();
    List<Runnable> cacheThreadTaskList = new ArrayList<>();

    public void addCacheThreadTask(Runnable runnable) {
        cacheThreadTaskList.add(runnable);
    }

    public void addMainThreadTask(Runnable runnable) {
        mainThreadTaskList.add(runnable);
    }

    public void startAllTask() {
        Logger.info("PrivacyTaskManager", "not initGrowPerformance 还没同意隐私政策");
        for (Runnable runnable : cacheThreadTaskList) {
            Logger.info("PrivacyTaskManager", "execute cache " + runnable);
            TaskPoolHelper.getCacheExecutor().execute(runnable);
        }
        // Clearing after dispatch means each queued task is sent once; a task added later waits
        // for the next startAllTask call.
        cacheThreadTaskList.clear();
        // Cache tasks are submitted before main tasks are posted, but the two groups run on
        // different threads with no order between them.
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable runnable : mainThreadTaskList) {
            Logger.info("PrivacyTaskManager", "post main " + runnable);
            handler.post(runnable);
        }
        mainThreadTaskList.clear();
    }
}
