package app.dorrezo.sdk;

import android.app.Application;

import com.dorrezo.space.common.util.ContextUtils;

import java.io.File;

/**
 * The offerwall's cache folder (downloaded media, cached placement pages) and two facts about the
 * last init: its HTTP code and whether a config has been applied.
 */
public final class CacheDirProvider {
    public static volatile int lastResponseCode = 0;
    public static volatile boolean initReady = false;

    private CacheDirProvider() {
    }

    /** {@code <app cache>/dorrezo}, created when missing. */
    public static File getCacheDir() {
        Application app = ContextUtils.getApplication();
        File dir = new File(app.getCacheDir(), "dorrezo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getPath() {
        return getCacheDir().getAbsolutePath();
    }
}
