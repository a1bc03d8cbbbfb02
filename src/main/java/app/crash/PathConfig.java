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
        SAVE_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                + File.separator + "mAst" + File.separator;
    }

    public static String getProjectDir() {
        return projectPath;
    }

    public static String getSaveDir() {
        return SAVE_DIR;
    }
}
