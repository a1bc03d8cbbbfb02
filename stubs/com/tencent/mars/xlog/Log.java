// Stand-in for Tencent Mars xlog's front (com.tencent.mars.xlog.Log), native code that Maven
// Central does not serve. Plain: it only keeps the appender it is given until it is closed.
package com.tencent.mars.xlog;

public class Log {
    private static Xlog logImp;

    public static void setLogImp(Xlog imp) {
        logImp = imp;
    }

    public static void appenderClose() {
        logImp = null;
    }
}
