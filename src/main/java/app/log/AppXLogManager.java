/*
 * Opens the Mars xlog appender once per process and closes it on shutdown. init matches this
 * process's pid against ActivityManager's running-process list to find its name, then opens Xlog
 * with a cache directory under the app files dir, a log directory on external storage, and a file
 * prefix of "LorlaVia" plus any text after a colon in the process name. The static initialized
 * flag, read and written only inside the synchronized init and stop, makes repeat init calls
 * no-ops until stop clears it.
 */
package app.log;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

public class AppXLogManager {
    public static boolean initialized;
    public static boolean consoleLogOpen;
    public static final String TAG = "AppXLogManager";

    public static synchronized void init(Context context, boolean logOpen) {
        if (initialized) {
            return;
        }
        // The flag is set before any native work. If the process name is not found or the native
        // library fails to load, later init calls still return early and stop still calls
        // appenderClose.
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

        // If the pid is not in the running list, no appender is opened and logging stays unset.
        if (processName != null) {
            String appName = "LorlaVia";
            String mLogPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appName + "/log";
            String cachePath = context.getFilesDir() + "/xlog";
            String logNameAppend = "";
            // A name like "pkg:remote" gives the file prefix "VidStatusremote". The main process
            // has no colon and gets "LorlaVia".
            if (processName.indexOf(":") != -1) {
                logNameAppend = processName.substring(processName.indexOf(":") + 1);
            }
            int mode = BuildConfig.DEBUG ? 0 : 0;
            try {
                Xlog.open(true, 0, mode, cachePath, mLogPath, appName + logNameAppend,
                        "2cebbe724bf782da53ade85916e4cd6518c75fb14c3c74901a54f0b3efce9b6cfa25537e94925eb8b686b70f413f0c56dee925b1d676ce0b59c2ab47c28401a1");

                Xlog.setConsoleLogOpen(consoleLogOpen);
                // The Log facade is routed to Xlog only after open succeeds; if
                // UnsatisfiedLinkError is thrown this line is skipped.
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
