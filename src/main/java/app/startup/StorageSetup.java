/*
 * Sets up external storage at startup: setupStorage first runs cleanLegacyData and then
 * chooseStorageDirs. A secondary storage root is chosen when it is a writable directory, the
 * context reports at least one external cache directory and more than MIN_FREE_BYTES are free.
 * Otherwise the primary root is used, falling back to the external storage directory when none is
 * reported. The chosen root's Android/data/<package> cache and files folders are created, with the
 * primary root's folders as fallback, and stored in PathConfig together with the primary path.
 */
package app.startup;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import app.crash.FileUtils2;
import app.crash.PathConfig;
import app.crash.PrefUtils;
import com.dordeno.mobile.component.utils.StoragePathUtils;
import editor.VersionUtil;

/**
 * 媒体路径及存储相关管理
 */
public class StorageSetup {

    /**
     * A secondary root is rejected with <=, so exactly 20971520 free bytes is not enough.
     */
    public static final long MIN_FREE_BYTES = 20971520L; // 20MB

    public static synchronized void setupStorage(Context context) {
        cleanLegacyData(context);
        chooseStorageDirs(context);
    }

    public static final String LEGACY_SUFFIX = ".9999";

    /**
     * Applies only when the installed version name ends in ".9999". The stored last version is
     * cleared in finally, even if the shell rm fails, so AssetsCopyManager.initWorkspace next
     * treats the run as a first run and as an upgrade.
     */
    public static void cleanLegacyData(Context context) {
        String lastVersion = VersionUtil.getVersionName(context);
        if (!TextUtils.isEmpty(lastVersion) && lastVersion.endsWith(LEGACY_SUFFIX)) {
            Process p = null;
            try {
                p = Runtime.getRuntime().exec("rm -r " + "/jallarix.sdcard/JallaRix");
                p.waitFor();
            } catch (Exception ignored) {
            } finally {
                PrefUtils.getInstance().putString("pref_apk_last_version", "");
            }
        }
    }

    public static void chooseStorageDirs(Context context) {
        String primaryPath = StoragePathUtils.getPrimaryStoragePath();
        String secondaryPath = StoragePathUtils.getSecondaryStoragePath();

        String chosenPath;
        long freePrimary;
        long freeSecondary;

        if (TextUtils.isEmpty(primaryPath)) {
            primaryPath = Environment.getExternalStorageDirectory().getPath();
        }
        freePrimary = FileUtils2.getUsableSpace(primaryPath);

        if (!TextUtils.isEmpty(secondaryPath)) {
            File altDir = new File(secondaryPath);
            // A secondary path that is not a writable directory is dropped, and the primary root
            // is used.
            if (!altDir.isDirectory() || !altDir.canWrite()) {
                secondaryPath = null;
            }
            if (secondaryPath != null) {
                File[] dirs = null;
                try {
                    dirs = context.getExternalCacheDirs();
                } catch (Throwable ignored) {
                }
                // getExternalCacheDirs is checked only for being non-empty, and a throw there
                // counts as empty. For example, a secondary root with 15 MB free is under the 20
                // MB limit, so the primary root is chosen.
                if (dirs != null && dirs.length != 0) {
                    freeSecondary = FileUtils2.getUsableSpace(secondaryPath);
                    if (freeSecondary <= MIN_FREE_BYTES) {
                        secondaryPath = primaryPath;
                    }
                } else {
                    secondaryPath = primaryPath;
                    freeSecondary = 0L;
                }
                chosenPath = secondaryPath;
                secondaryPath = null;
            } else {
                chosenPath = primaryPath;
                freeSecondary = 0L;
            }
        } else {
            chosenPath = primaryPath;
            freeSecondary = 0L;
        }

        int storageType = 1;
        // A non-numeric stored value makes parseInt throw, and that exception leaves setupStorage.
        int savedStorageType = Integer.parseInt(
                PrefUtils.getInstance().getString("pref_media_storage", String.valueOf(1)));

        if (!TextUtils.isEmpty(secondaryPath) && !primaryPath.equals(secondaryPath)) {
            if (freeSecondary == 0L) {
                freeSecondary = FileUtils2.getUsableSpace(secondaryPath);
            }
            if (savedStorageType == 1) {
                if (freeSecondary < MIN_FREE_BYTES && freePrimary > MIN_FREE_BYTES) {
                    storageType = 0;
                } else {
                    storageType = savedStorageType;
                }
            } else if (freePrimary >= MIN_FREE_BYTES || freeSecondary <= MIN_FREE_BYTES) {
                storageType = savedStorageType;
            }
        } else {
            storageType = savedStorageType;
        }

        if (TextUtils.isEmpty(secondaryPath) || storageType == 0) {
            secondaryPath = primaryPath;
        }

        // Built by joining strings; for example, root /storage/emulated/0 gives
        // /storage/emulated/0/Android/data/<package>/cache/.
        String cachePath = chosenPath + "/Android/data/" + PathConfig.packageName + "/cache/";
        String filePath = chosenPath + "/Android/data/" + PathConfig.packageName + "/files/";

        File[] cacheDirs = null;
        try {
            cacheDirs = context.getExternalCacheDirs();
        } catch (Throwable ignored) {
        }

        FileUtils2.ensureDir(cachePath);
        FileUtils2.ensureDir(filePath);

        // If the chosen root's cache folder could not be created, the primary root's folders are
        // used. When the chosen root already is the primary, the original paths are kept.
        if (!FileUtils2.isDirExists(cachePath)) {
            String fallbackCache = primaryPath + "/Android/data/" + PathConfig.packageName + "/cache/";
            String fallbackFiles = primaryPath + "/Android/data/" + PathConfig.packageName + "/files/";
            if (!fallbackCache.equals(cachePath)) {
                FileUtils2.ensureDir(fallbackCache);
                FileUtils2.ensureDir(fallbackFiles);
                cachePath = fallbackCache;
                filePath = fallbackFiles;
            }
        }

        PathConfig.setExternalCacheDir(cachePath);
        PathConfig.externalFilesDir = filePath;
        PathConfig.setPrimaryStoragePath(primaryPath);
        if (!primaryPath.equals(secondaryPath) && FileUtils2.getUsableSpace(secondaryPath) > MIN_FREE_BYTES) {
            PathConfig.setSecondaryStoragePath(secondaryPath);
            PathConfig.setMediaStoragePath(secondaryPath);
        }
    }
}
