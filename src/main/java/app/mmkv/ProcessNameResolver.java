/*
 * Finds the current process name in three steps, first using Application.getProcessName on API 28
 * and up. If that gives nothing, it calls ActivityThread.currentProcessName by reflection, and
 * then scans the ActivityManager running-process list for this pid. The first non-empty result is
 * kept in a static cache and returned on later calls. An empty result is also stored, but because
 * the cache check needs a non-empty value, the next call repeats all three steps.
 */
package app.mmkv;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;
import java.util.List;

public class ProcessNameResolver {

    /**
     * Shared by all callers; an empty string means not yet resolved.
     */
    public static String cachedProcessName = "";

    public static String getProcessName(@NonNull Context context) {
        // 优先返回缓存
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        // 方法一：通过 Application.getProcessName() 获取（API 28 及以上）
        cachedProcessName = getApplicationProcessName();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        // 方法二：通过反射调用 ActivityThread.currentProcessName() 获取进程名
        cachedProcessName = getProcessNameReflection();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        // 方法三：通过 ActivityManager 获取进程名
        cachedProcessName = getProcessNameFromActivityManager(context);
        // Stored even when empty, so the next call reruns every lookup.
        return cachedProcessName;
    }

    public static String getProcessNameFromActivityManager(@NonNull Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // The list can be null, and the loop returns the first entry whose pid matches.
            List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
            if (processInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                    if (processInfo.pid == pid) {
                        return processInfo.processName;
                    }
                }
            }
        }
        return "";
    }

    @NonNull
    public static String getProcessNameReflection() {
        String processName = "";
        try {
            // Reflection on a non-public framework class. Any Throwable is printed and swallowed,
            // leaving "".
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentProcessName = clazz.getDeclaredMethod("currentProcessName");
            currentProcessName.setAccessible(true);
            Object obj = currentProcessName.invoke(null);
            // Also rejects a null result, keeping the method's non-null return.
            if (obj instanceof String) {
                processName = (String) obj;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return processName;
    }

    @NonNull
    public static String getApplicationProcessName() {
        // Application.getProcessName exists only from API 28, so older devices get "" and fall
        // through to reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return "";
    }
}
