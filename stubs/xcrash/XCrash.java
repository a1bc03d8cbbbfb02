// Stand-in for iQIYI xCrash (native crash/ANR catcher, outside code; its native library can't run
// on this host): the members the app calls. init keeps the parameters; no native handler is
// installed, so the callbacks are never called by it.
package xcrash;

import android.content.Context;

public class XCrash {
    public static InitParameters parameters;

    public static int init(Context context, InitParameters params) {
        parameters = params;
        return 0;
    }

    public static class InitParameters {
        public String appVersion;
        public boolean javaCrashHandler = true;
        public boolean nativeCrashHandler = true;
        public boolean nativeRethrow = true;
        public int nativeLogCountMax;
        public String[] nativeDumpAllThreadsWhiteList;
        public int nativeDumpAllThreadsCountMax;
        public ICrashCallback nativeCallback;
        public boolean anrRethrow;
        public int anrLogCountMax;
        public ICrashCallback anrCallback;
        public int placeholderCountMax;
        public int placeholderSizeKb;
        public int logFileMaintainDelayMs;

        public InitParameters setAppVersion(String v) { appVersion = v; return this; }
        public InitParameters disableJavaCrashHandler() { javaCrashHandler = false; return this; }
        public InitParameters enableNativeCrashHandler() { nativeCrashHandler = true; return this; }
        public InitParameters setNativeRethrow(boolean v) { nativeRethrow = v; return this; }
        public InitParameters setNativeLogCountMax(int v) { nativeLogCountMax = v; return this; }
        public InitParameters setNativeDumpAllThreadsWhiteList(String[] v) { nativeDumpAllThreadsWhiteList = v; return this; }
        public InitParameters setNativeDumpAllThreadsCountMax(int v) { nativeDumpAllThreadsCountMax = v; return this; }
        public InitParameters setNativeCallback(ICrashCallback v) { nativeCallback = v; return this; }
        public InitParameters setAnrRethrow(boolean v) { anrRethrow = v; return this; }
        public InitParameters setAnrLogCountMax(int v) { anrLogCountMax = v; return this; }
        public InitParameters setAnrCallback(ICrashCallback v) { anrCallback = v; return this; }
        public InitParameters setPlaceholderCountMax(int v) { placeholderCountMax = v; return this; }
        public InitParameters setPlaceholderSizeKb(int v) { placeholderSizeKb = v; return this; }
        public InitParameters setLogFileMaintainDelayMs(int v) { logFileMaintainDelayMs = v; return this; }
    }
}
