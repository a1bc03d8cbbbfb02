package app.crash;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import appcontext.AppContextHolder;

/**
 * The app's storage layout. Everything lives under the app's external files directory (its files
 * directory when there is none); every directory path ends with a separator, so callers append
 * bare names. The paths are fixed when the class is first used, which is after App has set the
 * context.
 */
public class PathConfig {
    public static final String packageName;
    /** Working data of the app: engine ini files, fonts, projects. */
    public static final String appDataPath;
    public static final String workDir;
    public static final String configDir;
    public static final String projectPath;
    public static final String LOG_DIR;
    /** Installed effect templates (xyt). */
    public static final String templateDir;
    /** Relative to appDataPath: where template zips are downloaded before they are installed. */
    public static final String templateDownloadDir = "templates/download/";
    /** The effect files of the dynamic feature, copied out of its assets. */
    public static final String localPath;
    public static final String DOWNLOAD_DIR;
    public static final String imageCacheDir;
    /** The app's own storage root. */
    public static final String appDir;
    /** The public album folder that made videos are saved to. */
    public static final String SAVE_DIR;
    public static final String enginePath;
    public static final String dataDir;
    public static final String mediaDir;
    public static final String mediaCacheDir;
    public static final String privateDir;
    public static final String hiddenDir;
    public static final String tempDir;
    public static final String exportDir;
    public static final String vvcDir;
    public static final String MUSIC_DIR;
    /** Folder of the crash reports CrashHandler writes; reports are written while crashReportEnabled. */
    public static final String crashDir;
    public static boolean crashReportEnabled = true;
    /** The storage root in use; PATH_SDCARD_PRE30 is where files lay before Android 11. */
    public static final String PATH_SDCARD;
    public static final String PATH_SDCARD_PRE30;
    /** Album folder relative to getRootDir(). */
    public static final String relativeDir = File.separator + Environment.DIRECTORY_DCIM + File.separator + "mAst" + File.separator;
    /** Prefix of exported file names. */
    public static final String exportFilePrefix = "mAst";
    /** A save folder the user picked; empty for the default album folder. */
    public static String savePath = "";
    // Storage roots, set by StorageSetup at start.
    public static String externalCacheDir;
    public static String externalFilesDir;
    public static String primaryStoragePath;
    public static String secondaryStoragePath;
    public static String mediaStoragePath;
    /** Longest storyboard (ms) an export may have; no limit unless a setting lowers it. */
    public static int maxStoryboardDuration = Integer.MAX_VALUE;
    /** Recording sample rate; replaced at start by the rate the device supports. */
    public static int audioSampleRate = 44100;

    static {
        Context context = AppContextHolder.getContext();
        packageName = context.getPackageName();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        appDataPath = root.getAbsolutePath() + File.separator;
        workDir = appDataPath;
        configDir = appDataPath + "ini" + File.separator;
        projectPath = appDataPath + "projects" + File.separator;
        LOG_DIR = appDataPath + "log" + File.separator;
        templateDir = appDataPath + "templates" + File.separator;
        localPath = appDataPath + "jallarix" + File.separator + "imageeffect" + File.separator;
        DOWNLOAD_DIR = appDataPath + "download" + File.separator;
        imageCacheDir = appDataPath + "imagecache" + File.separator;
        appDir = appDataPath;
        enginePath = appDataPath;
        dataDir = appDataPath + "data" + File.separator;
        mediaDir = appDataPath + "media" + File.separator;
        mediaCacheDir = mediaDir + ".cache" + File.separator;
        privateDir = appDataPath + ".private" + File.separator;
        hiddenDir = appDataPath + ".hidden" + File.separator;
        tempDir = appDataPath + "temp" + File.separator;
        exportDir = appDataPath + "export" + File.separator;
        vvcDir = appDataPath + "vvc" + File.separator;
        MUSIC_DIR = appDataPath + "music" + File.separator;
        crashDir = appDataPath + "crash" + File.separator;
        PATH_SDCARD = appDataPath;
        PATH_SDCARD_PRE30 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "mAst" + File.separator;
        SAVE_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                + File.separator + "mAst" + File.separator;
    }

    /** The in-app camera's backup folder, relative to a storage root. */
    public static final String CAMERA_BACKUP_SUFFIX = "DCIM" + File.separator + "VivaCamera" + File.separator + "backup" + File.separator;
    /** The app's other camera folder (its album folder), listed after the camera folder in the gallery. */
    public static final String CAMERA_OTHER_DIR = SAVE_DIR;

    /** Creates the album folder the gallery lists next to the camera folders, if it is missing. */
    public static void ensureCameraDirs() {
        File dir = new File(CAMERA_OTHER_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static String getProjectDir() {
        return projectPath;
    }

    /** The face-detection data the camera engine reads on connect: the face model folder. */
    public static String getFdDataFile() {
        return getFaceModelPath();
    }

    /** Where the engine's face-detection model lies (handed to slide-show sessions). */
    public static String getFaceModelPath() {
        return configDir + "face" + File.separator;
    }

    public static String getSaveDir() {
        return SAVE_DIR;
    }

    /** The root of shared storage, without a trailing separator. */
    public static String getRootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The storage chosen for media; null until StorageSetup has run. */
    public static String getStorageDir() {
        return mediaStoragePath;
    }

    public static String getCacheDir() {
        return AppContextHolder.getContext().getCacheDir().getAbsolutePath() + File.separator;
    }

    public static String getFilesDir() {
        return AppContextHolder.getContext().getFilesDir().getAbsolutePath() + File.separator;
    }

    public static void setExternalCacheDir(String path) {
        externalCacheDir = path;
    }

    public static void setPrimaryStoragePath(String path) {
        primaryStoragePath = path;
    }

    public static void setSecondaryStoragePath(String path) {
        secondaryStoragePath = path;
    }

    public static void setMediaStoragePath(String path) {
        mediaStoragePath = path;
    }
}
