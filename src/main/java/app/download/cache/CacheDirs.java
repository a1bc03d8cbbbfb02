/*
 * Resolves and lazily creates two working directories, a persistent compose directory and a
 * temporary download directory, and keeps their paths in static volatile fields. Each getter
 * builds its path through getCacheDir, creates the directory with a .nomedia marker when it is
 * missing, replaces a plain file that occupies the path, and then stores the path so later calls
 * skip the disk checks. Both directory name constants end with a separator, so callers append file
 * names directly.
 */
package app.download.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Cache directory cache
 */
public class CacheDirs {
    public static final  String COMPOSE_DIR_NAME = "D4Compose/";
    public static final String TMP_DIR_NAME = "D4tmp/";


    /**
     * Null until the first getter call; a null or empty value makes the getter run the directory
     * setup again.
     */
    public static volatile String composeDirCache = null;
    public static volatile String tmpDirCache = null;


    /**
     * 获取Compose缓存 D4Compose/ 路径 ，这里的缓存类型是持久化的
     */
    public static String getComposeDir(Context context)
    {
        if (TextUtils.isEmpty(composeDirCache)) {
            String composeCachePath = getCacheDir(context, COMPOSE_DIR_NAME, false);
            File composeCacheFile = new File(composeCachePath);
            if (!composeCacheFile.exists()) {
                FileUtils2.ensureDir(composeCachePath);
                FileUtils2.createNoMedia(composeCachePath);
            } else if (composeCacheFile.exists() && !composeCacheFile.isDirectory()) {
                FileUtils2.deleteFile(composeCachePath);
                FileUtils2.ensureDir(composeCachePath);
                FileUtils2.createNoMedia(composeCachePath);
            }
            composeDirCache = composeCachePath;
        }
        return composeDirCache;
    }

    /**
     * Compose 下载tmp缓存路径
     */
    public static String getTmpDir(Context context)
    {
        if (TextUtils.isEmpty(tmpDirCache)) {
            // Passing true selects the external cache directory, while the compose directory uses
            // the external files directory.
            String tmpCachePath = getCacheDir(context, TMP_DIR_NAME, true);
            File tmpCacheFile = new File(tmpCachePath);
            if (!tmpCacheFile.exists()) {
                FileUtils2.ensureDir(tmpCachePath);
                FileUtils2.createNoMedia(tmpCachePath);
            } else if (tmpCacheFile.exists() && !tmpCacheFile.isDirectory()) {
                FileUtils2.deleteFile(tmpCachePath);
                FileUtils2.ensureDir(tmpCachePath);
                FileUtils2.createNoMedia(tmpCachePath);
            }
            tmpDirCache = tmpCachePath;
        }
        return tmpDirCache;
    }

    public static String getCacheDir(Context context, String dirName, boolean isOldMethod) {
        String cachePath = null;
        // Either Android call can return null when external storage is unavailable, and internal
        // storage from getFilesDir is the fallback below.
        File cacheFilePath = isOldMethod?context.getExternalCacheDir():context.getExternalFilesDir(null);
        if (cacheFilePath != null) {
            cachePath = cacheFilePath.getAbsolutePath();
            if (!TextUtils.isEmpty(cachePath)) {
                if (!cachePath.endsWith(File.separator)) {
                    cachePath = cachePath + File.separator;
                }
            }
        }
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = context.getFilesDir().getAbsolutePath();
            if (!cachePath.endsWith(File.separator)) {
                cachePath = cachePath + File.separator;
            }
        }
        // Example: an external files directory of /x/files with COMPOSE_DIR_NAME gives
        // /x/files/D4Compose/.
        return cachePath + dirName;
    }

}
