/*
 * Sets up crash and ANR handling once per process. init either starts the XCrash library directly
 * or first installs a ChainedExceptionHandler that finishes all tracked activities and kills the
 * process. In that second path, remote config can also turn on the XCrash library. The XCrash
 * callbacks log each native crash or ANR as an event with the log path and file name. onCrashEvent
 * and onAnrEvent finish activities and kill the process when given the matching event tag. Both
 * paths rely on the static activityTracker that the constructor fills in.
 */
package crash;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.privatra.lite.video.editor.CrashReporter;
import com.dordeno.jallarix.common.UserBehaviorLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.log.Logger;
import app.json.RemoteConfigManager;
import xcrash.ICrashCallback;
import xcrash.XCrash;

public class XCrashManager {
    public static final String EVENT_CRASH_CREATE = "dev_xCrash_create";
    public static final String EVENT_ANR_CREATE = "dev_xAnr_create";
    public static final String LOG_PATH_KEY = "logPath";
    public static final String TAG = "CrashManager";

    /**
     * Set by the constructor; the legacy crash callback and the two event handlers read it, so
     * they need init to have run first.
     */
    public static ActivityTracker activityTracker;
    public static boolean initialized;
    public static XCrashManager instance;
    public Application application;

    public XCrashManager(Application application) {
        this.application = application;
        activityTracker = new ActivityTracker();
        application.registerActivityLifecycleCallbacks(activityTracker);
    }

    /**
     * With enabled true the XCrash library handles crashes; with false the legacy handler is
     * installed. A second call does nothing, even if it passes a different flag.
     */
    public static void init(Application application, boolean enabled) {
        if (initialized)
            return;
        initialized = true;
        if (enabled) {
            instance = new XCrashManager(application);
            instance.initXCrash();
        } else {
            // instance is assigned before initLegacyCrashHandler runs, because that method calls
            // instance.initXCrash.
            instance = new XCrashManager(application);
            instance.initLegacyCrashHandler();
        }
    }

    public final void initLegacyCrashHandler() {
        ChainedExceptionHandler.CrashCallback callback = new ChainedExceptionHandler.CrashCallback() {
            @Override
            public void onCrash() {
                handleCrashEvent();
            }

            private void handleCrashEvent() {
                activityTracker.finishAll();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        };
        // The constructor registers the handler as the default, so no reference needs to be kept.
        new ChainedExceptionHandler(callback);
        try {
            // The XCrash native handler is started unless the remote value is exactly "close"; a
            // missing value still enables it. Any throwable from the config lookup, the XCrash
            // setup or CrashReporter is swallowed.
            boolean handleNativeCrash = !TextUtils.equals(RemoteConfigManager.getInstance().getString("RELEASE_OPEN_XCRASH"), "close");
            if (handleNativeCrash) {
                instance.initXCrash();
            }
            CrashReporter.init(application);
        } catch (Throwable unused) {
        }
    }

    /**
     * Native crashes and ANRs each get a callback that logs and reports an event map. The
     * "isCrash" entry tells them apart, and the ANR map also records whether the app was in the
     * foreground.
     */
    public final void initXCrash() {
        Logger.log(TAG, "== CrashManager#initXCrashNew call == ");
        ICrashCallback crashListener = new ICrashCallback() {
            @Override
            public void onCrash(String logPath, String fileName) throws Exception {
                Logger.log(TAG, "crashCallback = " + logPath);
                Map<String, String> hashMap = new HashMap<>(6);
                hashMap.put("isCrash", String.valueOf(true));
                hashMap.put("logPath", logPath);
                hashMap.put("emergency", fileName);
                UserBehaviorLog.onAliEvent(EVENT_CRASH_CREATE, hashMap);
            }
        };

        ICrashCallback anrCallback = new ICrashCallback() {
            @Override
            public void onCrash(String logPath, String fileName) throws Exception {
                Logger.log(TAG, "anrCallback = " + logPath);
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("isCrash", String.valueOf(false));
                hashMap.put("logPath", logPath);
                hashMap.put("emergency", fileName);
                hashMap.put("isAppForeground", isAppForeground(application) ? "true" : "false");
                UserBehaviorLog.onAliEvent(EVENT_ANR_CREATE, hashMap);
            }
        };
        // Stays 0 if the package info cannot be found, and is then reported as the app version
        // "0".
        int currentVersionCode = 0;
        try {
            currentVersionCode = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        XCrash.InitParameters params = new XCrash.InitParameters();
        params.setAppVersion(String.valueOf(currentVersionCode));
        // Java crashes are left to other handlers; the XCrash library here covers native crashes
        // and ANRs only.
        params.disableJavaCrashHandler();
        params.enableNativeCrashHandler();
        // Native crashes are not rethrown after logging, while ANRs are. Each kind keeps at most
        // 10 log files.
        params.setNativeRethrow(false);
        params.setNativeLogCountMax(10);
        params.setNativeDumpAllThreadsWhiteList(new String[]{"^xcrash\\.sample$", "^Signal Catcher$", "^Jit thread pool$", ".*(R|r)ender.*", ".*Chrome.*"});
        params.setNativeDumpAllThreadsCountMax(10);
        params.setNativeCallback(crashListener);
        params.setAnrRethrow(true);
        params.setAnrLogCountMax(10);
        params.setAnrCallback(anrCallback);
        params.setPlaceholderCountMax(3);
        params.setPlaceholderSizeKb(512);
        params.setLogFileMaintainDelayMs(1000);
        XCrash.init(application, params);
    }

    /**
     * Returns false for a null application or while the keyguard restricts input. Otherwise it
     * returns true only when this process's pid is found among the running processes with
     * importance 100.
     */
    public static boolean isAppForeground(Application application) {
        if (application == null)
            return false;
        KeyguardManager keyguardManager = (KeyguardManager)application.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            return false;
        }
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager)application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

                if (appProcess.pid != pid) {
                    continue;
                }
                // 100 is the foreground importance level
                if (appProcess.importance == 100) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns early on null params or an empty tag. Only EVENT_ANR_CREATE finishes activities and
     * kills the process; any other tag is ignored.
     */
    public static void onAnrEvent(String tag, Map<String, String> params) {
        if (params == null || TextUtils.isEmpty(tag))
            return;
        if (tag.equals(EVENT_ANR_CREATE)) {
            activityTracker.finishAll();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Works like onAnrEvent but acts only on EVENT_CRASH_CREATE.
     */
    public static void onCrashEvent(String tag, Map<String, String> params) {
        if (params == null || TextUtils.isEmpty(tag))
            return;
        if (tag.equals(EVENT_CRASH_CREATE)) {
            activityTracker.finishAll();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public static ActivityTracker getActivityTracker() {
        return activityTracker;
    }
}
