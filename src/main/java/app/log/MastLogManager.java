/*
 * Opens the Mars xlog appender for the "mast" log, writing under PathConfig.LOG_DIR with a cache
 * directory under the app files dir. The process name is found by matching the pid in
 * ActivityManager's running list, and any suffix after a colon is appended to the file prefix. The
 * static initialized flag, changed only inside the synchronized init and stop, stops a second init
 * until stop clears it.
 */
package app.log;

import android.app.ActivityManager;
import android.content.Context;

import app.crash.PathConfig;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

public class MastLogManager {
    public static boolean initialized;
    public static boolean consoleLogOpen;
    public static final String TAG = "MastXLogManager";

    public static synchronized void init(Context context, boolean logOpen) {
        if (initialized) {
            return;
        }
        // Set before the lookup, so a failed lookup or missing native library still counts as
        // initialized.
        initialized = true;
        consoleLogOpen = logOpen;

        final int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {

            for (ActivityManager.RunningAppProcessInfo process : manager
                    .getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                    break;
                }
            }
        }

        if (processName != null) {
            String mLogPath = PathConfig.LOG_DIR;
            String cachePath = context.getFilesDir() + "/xlog";
            String logNameAppend = "";
            if (processName.indexOf(":") != -1) {
                // For "com.app:push" indexOf finds the colon and the suffix is "push", giving the
                // prefix "mastpush"; a name with no colon keeps the plain "mast".
                logNameAppend = processName.substring(processName.indexOf(":") + 1);
            }
            int mode = BuildConfig.DEBUG ? 0 : 0;
            String appName = "mast";
            try {
                Xlog.open(true, 0, mode, cachePath, mLogPath, appName + logNameAppend,
                        "2cebbe724bf782da53ade85916e4cd6518c75fb14c3c74901a54f0b3efce9b6cfa25537e94925eb8b686b70f413f0c56dee925b1d676ce0b59c2ab47c28401a1");

                Xlog.setConsoleLogOpen(consoleLogOpen);
                // Reached only when open did not throw UnsatisfiedLinkError.
                Log.setLogImp(new Xlog(0));
            } catch (UnsatisfiedLinkError ex) {
                // native 库不可用时不启用日志
            }
        }
    }


    /**
     * 程序即将退出时，关闭日志系统
     */
    public static synchronized void stop() {
        if (initialized) {
            initialized = false;
            Log.appenderClose();
        }
    }
}
