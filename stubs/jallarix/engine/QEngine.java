// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine;

import android.app.Application;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The engine instance. create reads the licence file at the given path; without it the engine
 * refuses with 9428997 (licence blocked) and stays unusable, as the native engine does.
 */
public class QEngine {
    public static final int ERR_LICENSE_BLOCKED = 9428997;
    public static final String ASSETS_PREFIX = "assets_android://";

    private final Map<Integer, Object> properties = new HashMap<>();
    private boolean created;

    public static class QHardWareModelGpuInfo {
        public String GpuName;
        public boolean bGpuInWhiteList;
    }

    public static class QMobileHardWareModelInfo {
        public long lCurRemainBytes;
        public int nDecodeSupportMaxUnit;
        public int nSupportSpliterInstanceCount;
    }

    public int create(String licensePath) {
        if (created) {
            return 0;
        }
        if (!licenseReadable(licensePath)) {
            return ERR_LICENSE_BLOCKED;
        }
        created = true;
        return 0;
    }

    public boolean isCreated() {
        return created;
    }

    public int destory() {
        created = false;
        properties.clear();
        return 0;
    }

    public int setProperty(int id, Object value) {
        if (!created) {
            return 5;
        }
        properties.put(id, value);
        return 0;
    }

    public Object getProperty(int id) {
        return properties.get(id);
    }

    /** The names of the features this engine build has; the stand-in has none. */
    public static Object getEngineSupportList() {
        return new String[0];
    }

    public QHardWareModelGpuInfo getHardWareModelGpuInfo(String hardWareName) {
        if (!created) {
            return null;
        }
        QHardWareModelGpuInfo info = new QHardWareModelGpuInfo();
        info.GpuName = hardWareName;
        info.bGpuInWhiteList = false;
        return info;
    }

    public QMobileHardWareModelInfo getMobileHardWareModelInfo() {
        if (!created) {
            return null;
        }
        QMobileHardWareModelInfo info = new QMobileHardWareModelInfo();
        Runtime rt = Runtime.getRuntime();
        info.lCurRemainBytes = rt.maxMemory() - (rt.totalMemory() - rt.freeMemory());
        info.nDecodeSupportMaxUnit = 0;
        info.nSupportSpliterInstanceCount = 0;
        return info;
    }

    public static boolean licenseReadable(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        if (path.startsWith(ASSETS_PREFIX)) {
            Application app = currentApplication();
            if (app == null) {
                return false;
            }
            try (InputStream in = app.getAssets().open(path.substring(ASSETS_PREFIX.length()))) {
                return in.read() != -1;
            } catch (Exception e) {
                return false;
            }
        }
        File f = new File(path);
        return f.isFile() && f.length() > 0;
    }

    static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }

    static boolean ready(QEngine engine) {
        return engine != null && engine.created;
    }
}
