/*
 * Routes uncaught exceptions from any thread through CrashHandler, then relaunches the app or ends
 * the process. init registers the callback, and onUncaughtException runs when a crash occurs. If a
 * remote switch is on, it first sends a key-value event holding process, thread, message and stack
 * text. It then logs, stops MastLogManager and calls restartApp. report records caught exceptions
 * as non-fatal Crashlytics reports.
 */
package com.privatra.lite.video.editor;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;

import java.util.HashMap;

import app.config3.AppConfig;
import app.crash.CrashHandler;
import app.log.Logger;
import app.log.MastLogManager;
import app.json.RemoteConfigManager;

public class CrashReporter {

    /**
     * 捕获所有线程的 Crash 上报
     */
    public static boolean onUncaughtException(Application application, Thread thread, Throwable throwable) {
        // The remote key depends on the debug flag, and only a value equal to OPEN, ignoring case,
        // turns on the event upload.
        String tag = AppConfig.debugEnabled ? "debug_catch_all_java_crash_v3_5_0"
            : "RELEASE_CATCH_ALL_JAVA_CRASH_V_3_5_0";
        boolean isCatch = "OPEN".equalsIgnoreCase(RemoteConfigManager.getInstance().getString(tag));
        Logger.info("CrashServiceImpl", "isCatch = " + isCatch);
        if (isCatch) {
            // Any failure while building or sending the event is printed and swallowed, so the
            // restart below still runs.
            try {
                HashMap<String, String> map = new HashMap<>();
                // Application.getProcessName exists only from API 28, so older devices send no
                // process entry.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    map.put("process", Application.getProcessName());
                }
                map.put("thread", thread.getName());
                map.put("message", throwable.getMessage());
                String stackTraceText = getStackTraceText(throwable);
                if (!TextUtils.isEmpty(stackTraceText)) {
                    map.put("stackInfo", stackTraceText);
                }

                UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(application, "Catch_Java_Crash_V1_0_0", map);
                Logger.info("CrashServiceImpl", map.toString());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        try {
            if (("oppo".equalsIgnoreCase(Build.BRAND) || "samsung".equalsIgnoreCase(Build.BRAND))) {
                // A null message throws here, and the catch then returns false without stopping
                // logs or restarting.
                if (throwable.getMessage().contains("Using WebView from more than one process")) {
                    Logger.info("CrashServiceImpl", "Block: 『Using WebView from more than one process』");
                } else {
                    Logger.info("CrashServiceImpl", "call Crashlytics.logException ");
                }
            } else {
                Logger.info("CrashServiceImpl", "call Crashlytics.logException ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }

        MastLogManager.stop();
        try {
            // restartApp ends in Runtime.exit, so isCatch is returned only if that call returns; a
            // throw from it yields false.
            restartApp(application);
            return isCatch;
        } catch (Throwable throwable1) {
            throwable1.printStackTrace();
        }
        return false;
    }

    /**
     * 初始化注册 Crash 上报回调
     */
    public static void init(Application application) {
        // Both branches register the handler, but Crashlytics collection is enabled only when
        // neither the debug flag nor the notification flag is set.
        if (AppConfig.debugEnabled || AppConfig.fromNotification) {
            registerCrashHandler(application);
            return;
        } else {
            registerCrashHandler(application);
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        }
    }

    /**
     * Records a caught exception as a non-fatal report.
     */
    public static void report(Throwable throwable) {
        Logger.error("CrashServiceImpl", "report", throwable);
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public static String getStackTraceText(Throwable throwable) {
        // A null throwable gives null, and an empty stack gives an empty string, which the caller
        // leaves out of the event.
        if (throwable == null || throwable.getStackTrace() == null) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (StackTraceElement element : throwable.getStackTrace()) {
            stringBuilder.append(element.toString()).append("\n");
        }

        return stringBuilder.toString();
    }

    /**
     * 注册 Crash 处理
     */
    public static void registerCrashHandler(Application application) {
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(application);
        crashHandler.setCrashCallback((thread, throwable) -> onUncaughtException(application, thread, throwable));
    }

    public static void restartApp(Context context) {
        Logger.log("mAstLite 主动 restartApp , from CrashServiceImpl restartApp");
        // Relaunches only while runCount is below 3 and passes runCount + 1: with runCount 2 it
        // relaunches with extra 3, and with runCount 3 it only exits.
        if (AppConfig.runCount < 3) {
            // If the package has no launch intent, getComponent throws and onUncaughtException
            // returns false.
            Intent intent = Intent.makeRestartActivityTask(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent());
            intent.putExtra("appCrashCauseRestartTimes", AppConfig.runCount + 1);
            context.startActivity(intent);
        }
        // Exits the process in both cases, whether or not a relaunch was started.
        Runtime.getRuntime().exit(0);
    }
}
