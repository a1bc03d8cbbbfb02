// Stand-in for Tencent Mars xlog (com.tencent.mars.xlog.Xlog), a native log appender that Maven
// Central does not serve. Plain: it opens no file; the app's Logger writes through android.util.Log.
package com.tencent.mars.xlog;

public class Xlog {
    private static boolean consoleLogOpen;

    private final int level;

    public Xlog(int level) {
        this.level = level;
    }

    public static void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir,
                            String namePrefix, String pubKey) {
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }
}
