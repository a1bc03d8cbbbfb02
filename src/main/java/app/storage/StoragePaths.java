/*
 * Works out where the app keeps its files. initPaths must run once with a Context before the
 * instance getters are used, and until then those getters return null. It fills the cache,
 * external cache, export and demo paths, each ending in a separator, and creates the export and
 * demo directories. The static helpers below compute their paths afresh from the shared
 * application context on every call and need no setup.
 */
package app.storage;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import java.io.File;

import app.media4.FileUtils2;
import appcontext.AppContextHolder;

public class StoragePaths
{
    private static final String SDK_DIR = "VVCSdk/";
    private static final String EXPORT_DIR = "export/";
    private static final String DEMO_DIR_NAME = "demovvc";

    private String cachePath;
    private String exportPath;
    private String externalCachePath;
    private String demoPath;

    /**
     * Uses the first entry of getExternalCacheDirs. It returns null when the array is null or
     * empty, which leaves externalCachePath unset.
     */
    private static File getExternalCacheDir(Context context) {
        final File[] caches = context.getExternalCacheDirs();
        if (caches != null && caches.length > 0)
            return caches[0];
        else
            return null;
    }

    /**
     * The JVM initializes this holder class once, on first use, so the single instance is created
     * lazily without explicit locking.
     */
    private static class InstanceHolder
    {
        static final StoragePaths INSTANCE = new StoragePaths();

        static StoragePaths getInstance() {
            return INSTANCE;
        }
    }

    private StoragePaths() {
    }

    public static StoragePaths getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String getDemoPath() {
        return demoPath;
    }

    public String getExportPath() {
        return exportPath;
    }

    public final String getCachePath() {
        return cachePath;
    }

    /**
     * This is plain concatenation, and cachePath already ends in a separator, so child should not
     * start with one: "a.tmp" gives "<cache>/a.tmp".
     */
    public String cachePathOf(String child) {
        return cachePath + child;
    }

    public String filesPathOf(String child) {
        return getFilesDirPath() + child;
    }

    /**
     * Reads the files directory from the shared context on each call and adds a trailing separator
     * if it is missing.
     */
    public final String getFilesDirPath() {
        String filesPath = AppContextHolder.context.getFilesDir().getAbsolutePath();
        if (!filesPath.endsWith(File.separator)) {
            filesPath += File.separator;
        }
        return filesPath;
    }

    public final String getExternalCachePath() {
        return externalCachePath;
    }

    public String externalCachePathOf(String child) {
        return externalCachePath + child;
    }

    public void initPaths(final Context context ) {

        // The export root is the external files directory with a trailing separator, or the
        // internal files directory when that is unavailable or its path is empty.
        String exportRoot = null;
        final File externalFilesDir = context.getExternalFilesDir(null);

        if (externalFilesDir != null) {
            exportRoot = externalFilesDir.getAbsolutePath();
            if (!TextUtils.isEmpty(exportRoot)) {
                exportRoot += (exportRoot.endsWith(File.separator) ? "" : File.separator);
            }
        }

        if (TextUtils.isEmpty(exportRoot)) {
            exportRoot = context.getFilesDir().getAbsolutePath();
            exportRoot += (exportRoot.endsWith(File.separator) ? "" : File.separator);
        }

        cachePath = context.getCacheDir().getAbsolutePath();
        if (!cachePath.endsWith(File.separator))
            cachePath += File.separator;

        final File externalCacheDir = getExternalCacheDir(context);
        if (externalCacheDir != null) {
            externalCachePath = externalCacheDir.getAbsolutePath();
            if (!externalCachePath.endsWith(File.separator))
                externalCachePath += File.separator;
        }

        // For example, an external files directory of /sdcard/app/files gives
        // /sdcard/app/files/VVCSdk/export/.
        exportPath = exportRoot + SDK_DIR + EXPORT_DIR;

        FileUtils2.makeDirs(exportPath);

        // filesPathOf reads the shared AppContextHolder context, not the one passed in. With a
        // files directory of /data/app/files this gives /data/app/files/demovvc/, created only if
        // it is absent.
        demoPath = InstanceHolder.INSTANCE.filesPathOf(DEMO_DIR_NAME) + File.separator;

        final boolean isExist = FileUtils2.exists(demoPath);
        if (!isExist) {
            FileUtils2.makeDirs(demoPath);
        }
    }

    // The app's own directories beside the SDK paths above. Each is a child of the app's external
    // files directory (its files directory when there is none) and comes without a trailing
    // separator, except getRecordDir, whose callers append a bare file name. Callers create them.

    public static String getBaseDir() {
        // Each call asks the context again, so the base can switch between external and internal
        // storage as the external directory becomes available or not.
        Context context = AppContextHolder.getContext();
        File root = context.getExternalFilesDir(null);
        return (root != null ? root : context.getFilesDir()).getAbsolutePath();
    }

    public static String getDataDir() {
        return getBaseDir() + File.separator + "data";
    }

    /** Holds files the gallery must not list; AssetsCopyManager puts a .nomedia file in it. */
    public static String getHiddenDir() {
        return getBaseDir() + File.separator + ".hidden";
    }

    public static String getVideoDir() {
        return getBaseDir() + File.separator + "video";
    }

    public static String getImageDir() {
        return getBaseDir() + File.separator + "image";
    }

    public static String getPictureDir() {
        return getBaseDir() + File.separator + "picture";
    }

    public static String getTempDir() {
        return getBaseDir() + File.separator + "temp";
    }

    public static String getExportDir() {
        return getBaseDir() + File.separator + "export";
    }

    /** Where downloads are saved. */
    public static String getPath() {
        return getBaseDir() + File.separator + "download";
    }

    public static String getUnitDir() {
        return getBaseDir() + File.separator + "unit";
    }

    public static String getBodySegmentDir() {
        return getBaseDir() + File.separator + "bodysegment";
    }

    public static String getRecordDir() {
        return getBaseDir() + File.separator + "record" + File.separator;
    }

    /**
     * Deletes the file and has the media scanner drop it, so the gallery no longer lists it.
     */
    public static void deleteFile(Context context, String path) {
        // A null or empty path is ignored. The scan runs whether or not the delete succeeded, and
        // with no callback its outcome is not reported.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        new File(path).delete();
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
