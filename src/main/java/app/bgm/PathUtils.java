package app.bgm;

import com.dordeno.mobile.engine.composite.local.util.FileUtils2;

import java.io.File;

/**
 * Folders of a project file.
 */
public class PathUtils {

    /** The folder holding the file, ending in '/'. */
    public static String getParentDir(String path) {
        return FileUtils2.getParentDirectory(path);
    }

    /** The folder of the project's own assets: the project path without its extension, ending in '/'. */
    public static String getAssetDir(String projectPath) {
        if (projectPath == null) {
            return null;
        }
        int dot = projectPath.lastIndexOf('.');
        int slash = projectPath.lastIndexOf(File.separatorChar);
        String base = dot > slash ? projectPath.substring(0, dot) : projectPath;
        return base + File.separator;
    }
}
