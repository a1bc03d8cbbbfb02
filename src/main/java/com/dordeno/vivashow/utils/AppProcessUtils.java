/*
 * Checks whether the app's main process is in the foreground. If it is not, it looks through the
 * running tasks for one whose top activity belongs to this package and moves that task to the
 * front.
 */
package com.dordeno.vivashow.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppProcessUtils {

    // 判断是否处于前台
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only a foreground process whose name matches the application's main process name
            // counts, so a foreground secondary process of the app with another name returns
            // false.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcess.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    // 将App切换到前台
    public static void bringAppToForeground(Context context) {
        if (!isAppInForeground(context)) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // At most 100 tasks are examined, and the first one whose top activity is from this
            // package is moved.
            List<ActivityManager.RunningTaskInfo> appTasks = activityManager.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo appTask : appTasks) {
                if (appTask.topActivity.getPackageName().equals(context.getPackageName())) {
                    // 找到应用的任务，将其移到前台
                    activityManager.moveTaskToFront(appTask.id, 0);
                    break; // 退出循环，因为已经找到并移到了正确的任务
                }
            }
        }
    }
}
