/*
 * Builds absolute path strings for the app's internal directories, its app-specific external
 * directories and shared-storage folders (DCIM, Camera, Downloads), each optionally with a package
 * subfolder. One shared instance comes from getInstance, and init must run on it first: it fills
 * the internal and external directories and packageDirName, adding a trailing separator to each.
 * The shared-storage and package getters build their value on first call and keep it in a public
 * field, so later calls return the same string. Static helpers check whether external storage is
 * mounted, create a directory holding a .nomedia marker, and pick the first entry of the external
 * files and cache directory arrays.
 */
package com.dordeno.mobile.component.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import app.media4.FileUtils2;

/**
 * 储存空间路径管理类
 */

public class AppDirManager {
    /**
     * Marker file name written by createNoMediaDir. Android's media scanner skips a folder that
     * contains a file with this name.
     */
    public static final String NO_MEDIA_FILE = ".nomedia";
    /**
     * Ends in a separator, so appending it to the separator-terminated DCIM directory gives a
     * directory path that is ready for a file name.
     */
    public static final String CAMERA_DIR_NAME = "Camera/";

    public AppDirManager() {
    }

    /**
     * getInstance uses this constructor. Neither constructor sets a field, so every path stays
     * null until init or a lazy getter fills it.
     */
    public AppDirManager(int i) {
    }

    /**
     * volatile is needed for the double-checked locking in getInstance: other threads must not see
     * the reference before the object is fully constructed.
     */
    public volatile static AppDirManager instance;

    public String externalStorageRoot;
    /**
     * Holds a relative folder name ending in a separator; init sets it. The DCIM, Downloads and
     * external-files package getters append it to their base directories.
     */
    public String packageDirName;
    public String packageExternalFilesDir; // 包名目录下的外部文件路径
    public String packageExternalFilesDirLegacy; // 包名目录下的外部文件路径

    public String dcimDir;
    public String dcimPackageDir;

    public String cameraDir;

    public String downloadsDir;
    public String downloadsPackageDir;

    public String cacheDir; // app data cache dir
    public String filesDir; // app data files dir

    public String externalCacheDir;
    public String externalFilesDir;
    public Context appContext;

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static AppDirManager getInstance() {
        if (instance == null) {
            synchronized (AppDirManager.class) {
                if (instance == null) {
                    instance = new AppDirManager(0);
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any getter that reads these fields. The lazy package getters keep whatever
     * packageDirName held on their first call. An external directory stays null when the system
     * reports none. Every stored directory is made to end with a separator, so callers can join a
     * file name by simple concatenation.
     */
    public void init(Context context, String packageDirName) {
        appContext = context.getApplicationContext();
        filesDir = context.getFilesDir().getAbsolutePath();
        if (!filesDir.endsWith(File.separator)) {
            filesDir = filesDir + File.separator;
        }

        cacheDir = context.getCacheDir().getAbsolutePath();
        if (!cacheDir.endsWith(File.separator)) {
            cacheDir = cacheDir + File.separator;
        }
        //存储的私有目录
        File externalFilesDir = getExternalFilesDir(context, null);
        if (externalFilesDir != null) {
            this.externalFilesDir = externalFilesDir.getAbsolutePath();
            if (!this.externalFilesDir.endsWith(File.separator)) {
                this.externalFilesDir = this.externalFilesDir + File.separator;
            }
        }
        File cacheDir = getExternalCacheDir(context);
        if (cacheDir != null) {
            this.externalCacheDir = cacheDir.getAbsolutePath();
            if (!this.externalCacheDir.endsWith(File.separator)) {
                this.externalCacheDir = this.externalCacheDir + File.separator;
            }
        }
        this.packageDirName = packageDirName;
        // isEmpty is true for both null and "". Either one falls back to the package name, for
        // example "pkg" becomes "pkg/".
        if (TextUtils.isEmpty(packageDirName)) {
            this.packageDirName = context.getPackageName() + File.separator;
        }
        // Normalises a caller-supplied name such as "Media" to "Media/". A name that already ends
        // with a separator is left unchanged.
        if (!this.packageDirName.endsWith(File.separator)) {
            this.packageDirName = this.packageDirName + File.separator;
        }

    }


    /**
     * 文件是否存在包名目录中
     */
    public boolean isInExternalPackageDir(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        // Plain string prefix test. For example, with root "/storage/emulated/0/" and package dir
        // "Media/", the path "/storage/emulated/0/Media/a.jpg" returns true.
        return filePath.startsWith(getExternalPackageDir());
    }

    /**
     * @param filePath is in private file directory,here we assume files and cache dir
     *                 are external and internal files
     */
    public Boolean isInAppDataDirs(String filePath) {
        // filePath must not be null. External directories that init left null are skipped.
        return (externalCacheDir != null && filePath.startsWith(externalCacheDir)) ||
                (externalFilesDir != null && filePath.startsWith(externalFilesDir)) ||
                filePath.startsWith(cacheDir) ||
                filePath.startsWith(filesDir);

    }

    public String getPackageDirName() {
        return packageDirName;
    }

    //获取包名目录路径
    public String getExternalPackageDir() {
        return getExternalStorageRoot() + packageDirName;
    }

    public String getExternalStorageRoot() {
        // Built on first call and cached. It always ends with a separator, because
        // getExternalStoragePath and getExternalPackageDir append names directly.
        if (externalStorageRoot == null) {
            externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        }
        return externalStorageRoot;
    }

    //获取公共目录路径
    public String getExternalStoragePath(String fileName) {
        return getExternalStorageRoot() + fileName;
    }

    //获取DCIM目录根路径
    public String getDcimPackageDir() {
        // The value is cached on first call. If packageDirName changes after that, the change is
        // not reflected here.
        if (dcimPackageDir == null) {
            dcimPackageDir = getDcimDir() + packageDirName;
        }
        return dcimPackageDir;

    }

    public final String getDcimDir() {
        if (dcimDir == null) {
            // The returned File is turned into its path string by concatenation, and a separator
            // is appended.
            dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    + File.separator;
        }
        return dcimDir;
    }

    //获取DCIM的Camera目录路径
    public String getCameraDir() {
        if (cameraDir == null) {
            // For example, "/storage/emulated/0/DCIM/" + "Camera/" gives
            // "/storage/emulated/0/DCIM/Camera/".
            cameraDir = getDcimDir() + CAMERA_DIR_NAME;
        }
        return cameraDir;
    }

    //获取DCIM的Camera目录相对路径
    public String getCameraDirPath() {
        // Relative path with no storage root, for example "DCIM/Camera/". It is rebuilt on each
        // call and not cached.
        return Environment.DIRECTORY_DCIM + File.separator + CAMERA_DIR_NAME;
    }

    /**
     * @return DCIM/$fileName
     */
    public String getDcimPath(String fileName) {
        return getDcimDir() + fileName;
    }

    /**
     * @return 下载目录
     */
    public String getDownloadsPackageDir() {
        // Same caching as the DCIM package dir: Downloads root plus packageDirName, fixed at the
        // first call.
        if (downloadsPackageDir == null) {
            downloadsPackageDir = getDownloadsDir() + packageDirName;
        }
        return downloadsPackageDir;
    }

    public String getDownloadsPackagePath(String path) {
        return getDownloadsPackageDir() + path;
    }

    public String getDownloadsDir() {
        if (downloadsDir == null) {
            downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + File.separator;
        }
        return downloadsDir;
    }

    /**
     * 内部的cache目录
     */
    public final String getCacheDir() {
        return cacheDir;
    }

    /**
     * 生成内部cache目录下面的文件路径
     */
    public String getCachePath(String filePath) {
        // cacheDir already ends with a separator, so filePath should be relative. For example,
        // "img/a.png" gives cacheDir + "img/a.png".
        return cacheDir + filePath;
    }


    /**
     * 生成内部files目录下面的文件路径
     */
    public String getFilesPath(String filePath) {
        return filesDir + filePath;
    }

    public final String getFilesDir() {
        return filesDir;
    }


    /**
     * 外部cache的路径
     */
    public final String getExternalCacheDirPath() {
        return externalCacheDir;
    }

    /**
     * 生成外部cache目录下面的文件路径
     */
    public String getExternalCachePath(String filePath) {
        // externalCacheDir is null when init found no external cache. In that case Java string
        // concatenation puts the text "null" in front of filePath.
        return externalCacheDir + filePath;
    }

    /**
     * 外部files路径
     */
    public final String getExternalFilesDirPath() {
        return externalFilesDir;
    }


    /**
     * 生成外部files目录下面的文件路径
     */
    public String getExternalFilesPath(String filePath) {
        return externalFilesDir + filePath;
    }

    /**
     * 文件是否存在包名目录中
     */
    public boolean isInPackageExternalFiles(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return filePath.startsWith(getPackageExternalFilesDir());
    }

    /**
     * 文件是否存在包名目录中（Legacy）
     */
    @Deprecated
    public boolean isInPackageExternalFilesLegacy(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return filePath.startsWith(getPackageExternalFilesDirLegacy());
    }

    /**
     * 外部存储私有目录
     */
    public String getPackageExternalFilesDir() {
        if (packageExternalFilesDir == null) {
            // Joins two separator-terminated parts, for example ".../files/" + "Media/" gives
            // ".../files/Media/". The result is cached for later calls.
            packageExternalFilesDir = externalFilesDir + packageDirName;
        }
        return packageExternalFilesDir;
    }

    /**
     * 外部存储私有目录下的文件路径
     */
    public String getPackageExternalFilePath(String filePath) {
        return getPackageExternalFilesDir() + filePath;
    }

    /**
     * 外部存储私有目录
     */
    @Deprecated
    public String getPackageExternalFilesDirLegacy() {
        if (packageExternalFilesDirLegacy == null) {
            // Returns the same value as getPackageExternalFilesDir, held in its own cache field.
            packageExternalFilesDirLegacy = getPackageExternalFilesDir();
        }
        return packageExternalFilesDirLegacy;
    }

    /**
     * 外部存储私有目录下的文件路径
     */
    @Deprecated
    public String getPackageExternalFilePathLegacy(String filePath) {
        return getPackageExternalFilePath(filePath);
    }

    public static boolean isExternalStorageMounted() {
        try {
            // A NullPointerException from the state lookup is caught, and the method reports "not
            // mounted" by returning false.
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (NullPointerException npe) {

        }
        return false;
    }


    /**
     * Returns at once on a null dir. Otherwise it adds a separator, creates the directory tree,
     * then makes sure ".nomedia" exists as a file. A directory with that name is deleted and
     * replaced by a file; File.delete only succeeds on an empty directory. Any exception is
     * swallowed, so failure leaves no marker and raises no error.
     */
    public static void createNoMediaDir(String dir) {
        if (dir == null) {
            return;
        }
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        //新建文件夹
        FileUtils2.makeDirs(dir);
        File noMedia = new File(dir + NO_MEDIA_FILE);
        try {
            if (!noMedia.exists()) {
                //创建文件
                noMedia.createNewFile();
            } else {
                if (noMedia.isDirectory()) {
                    noMedia.delete();
                    noMedia.createNewFile();
                }
            }
        } catch (Exception e) {

        }
    }

    public static File getExternalFilesDir(Context context, String subDir) {
        // Index 0 is the primary external storage. The method returns null when the array is null
        // or empty. The chosen entry itself may also be null, which init checks for.
        File[] files = context.getExternalFilesDirs(subDir);
        if (files != null && files.length > 0) {
            return files[0];
        }
        return null;
    }

    public static File getExternalCacheDir(Context context) {
        File[] results = context.getExternalCacheDirs();
        if (results != null && results.length > 0) {
            return results[0];
        }
        return null;
    }
}
