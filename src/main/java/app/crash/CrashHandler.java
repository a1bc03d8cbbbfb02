/*
 * Installs a process-wide handler for uncaught exceptions that collects device details, the app
 * version and the stack trace into a Properties set, writes them as an XML file in the crash
 * directory, then passes the throwable to the previously installed handler and ends the process.
 * init must run first: it chains the earlier default handler, stores the application context and
 * version, and resets the re-entry flag when the process id has changed. uncaughtException blocks
 * re-entry within one process, lets an optional callback claim the crash, and otherwise goes
 * through handleException and saveCrashReport. Most state is held in static fields on a lazily
 * created singleton.
 */
package app.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import app.log.Logger;

/**
 * @file CrashHandler.java
 * @brief 此类实现了UncaughtException接口并负责处理应用程序的UncaughtException<br>
 *        当UncaughtException发生时会转入uncaughtException()方法
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "";
    public static final boolean ENABLED = true;
    public static CrashHandler INSTANCE = null;
    public static final String STACK_TRACE = "STACK_TRACE";
    public static final String APP_TRACE = "APP_TRACE";
    public static final String FILE_SUFFIX = ".XML";
    public static Context context;
    public static boolean isHandlingCrash = false;
    /**
     * Holds the pid that isHandlingCrash belongs to, so a flag left over from another process does
     * not suppress handling in this one.
     */
    public static int crashPid = -1;
    public static boolean initialized = false;

    public Thread.UncaughtExceptionHandler defaultHandler;

    // 存放App和设备信息的属性集合
    public Properties crashInfo = new Properties();
    public CrashCallback callback = null;

    public interface CrashCallback {
        /**
         * Return true to mark the crash as handled; uncaughtException then returns without writing
         * a report or calling the earlier handler.
         */
        boolean onCrash(Thread thread, Throwable ex);
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("", Locale.US).format(new Date(millis));
    }

    /**
     * 获取CrashHandler实例
     */
    public static CrashHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CrashHandler();
        }
        return INSTANCE;
    }

    public static String stackTraceToString(Throwable throwable) {
        StringWriter out = new StringWriter();
        PrintWriter pw = new PrintWriter(out);
        try {
            // The printed text includes causes and suppressed exceptions, not just the top frame
            // list.
            throwable.printStackTrace(pw);
            return out.toString();
        } finally {
            pw.close();
        }
    }

    /**
     * 收集设备信息
     */
    public void collectDeviceInfo() {
        crashInfo.put("Brand", Build.BRAND);
        crashInfo.put("CPU", Build.CPU_ABI);
        crashInfo.put("Device", Build.DEVICE);
        crashInfo.put("Model", Build.MODEL);
        crashInfo.put("SDK", Build.VERSION.SDK);
    }

    /**
     * 自定义错误处理
     *
     * @param ex
     * @return true：如果异常为null;否则返回false.
     */
    public final boolean handleException(Throwable ex) {
        if (ex == null) {
            return true;
        }
        // Returning false keeps the caller forwarding the crash to the earlier handler even though
        // no report is written.
        if (!PathConfig.crashReportEnabled) {
            return false;
        }

        // If the directory cannot be created, saveCrashReport sees it missing and returns null.
        FileUtils2.ensureDir(PathConfig.crashDir);

        collectDeviceInfo();

        // The saved path is ignored; false is returned either way so the handler chain continues.
        saveCrashReport(context, ex);

        return false;
    }

    /**
     * 初始化
     *
     */
    public void init(Context ctx) {
        Logger.debug(TAG, "init:" + initialized);
        if (initialized) {
            return;
        }

        if (!ENABLED) {
            return;
        }

        Thread.UncaughtExceptionHandler uEH = Thread.getDefaultUncaughtExceptionHandler();
        // Chaining is skipped when a CrashHandler is already the default, so defaultHandler never
        // points at a handler of this type set by this method.
        if (!(uEH instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(this);
            defaultHandler = uEH;
        }

        String versionName = "0";
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionName = pi.versionName;
            // A null or empty versionName, like a failed lookup, is recorded as "0".
            if (versionName == null || versionName.length() <= 0) {
                versionName = "0";
            }
        } catch (Exception e) {
            // 获取失败时保留默认版本号
            versionName = "0";
        }

        context = ctx.getApplicationContext();
        crashInfo.put("AppVersion", versionName);
        int pid = android.os.Process.myPid();
        if (crashPid != pid) {
            crashPid = pid;
            isHandlingCrash = false;
        }

        initialized = true;
    }

    /**
     * 保存错误信息到文件中
     *
     * @return 返回文件路径
     */
    public final String saveCrashReport(Context context, Throwable ex) {
        String fileName;

        if (!FileUtils2.isDirExists(PathConfig.crashDir)) {
            return null;
        }

        String stacktrace = stackTraceToString(ex);
        // Overwrites any earlier trace under this key, so each file holds only the current trace
        // plus the device and version entries.
        crashInfo.put(STACK_TRACE, stacktrace);

        try {
            long timestamp = System.currentTimeMillis();
            String time = formatTime(timestamp);

            // 保存堆栈
            fileName = PathConfig.crashDir + "Crash_"
                    + time + FILE_SUFFIX;
            File report = new File(fileName);
            report.createNewFile();
            FileOutputStream fout = new FileOutputStream(report);
            crashInfo.storeToXML(fout, "");
            fout.close();

        } catch (Exception e) {
            // Any failure while creating or writing the file yields null.
            Logger.error(TAG, "An error occured while writing report file..." + e.getMessage());
            return null;
        }

        return fileName;
    }

    public void setCrashCallback(CrashCallback cb) {
        callback = cb;
    }

    /**
     * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误日志.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        int mypid = android.os.Process.myPid();
        Logger.error(TAG, "fata:" + stackTraceToString(ex));
        // A second call in the same process, such as an exception thrown during handling, only
        // logs and returns.
        if (isHandlingCrash && crashPid == mypid) {
            Logger.error(TAG, "loop call uncaughtException");
            return;
        }
        isHandlingCrash = true;
        if (callback != null) {
            try {
                if (callback.onCrash(thread, ex)) {
                    return;
                }
            } catch (Throwable e) {
                // A throwing callback is treated like one that returned false, and handling
                // continues.
                e.printStackTrace();
            }
        }
        // handleException returns true only for a null throwable, in which case nothing is
        // forwarded.
        if (!handleException(ex)) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            if (defaultHandler != null && defaultHandler != this) {
                // If there is no earlier handler, the method simply returns; otherwise the process
                // is killed after that handler returns.
                defaultHandler.uncaughtException(thread, ex);
                Logger.warn("mAstLite 主动关闭了程序！！！！from CrashHandler uncaughtException");
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    }
}
