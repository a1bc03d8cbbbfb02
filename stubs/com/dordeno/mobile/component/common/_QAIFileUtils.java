// Stand-in for the AI component SDK's file helpers (com.dordeno.mobile.component.common._QAIFileUtils,
// not served by Maven Central): only the members the code calls, done with java.io.
package com.dordeno.mobile.component.common;

import java.io.File;

public class _QAIFileUtils {

    public static boolean createMultilevelDirectory(String dirPath) {
        if (dirPath == null) return false;
        File dir = new File(dirPath);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean isDirectoryExisted(String dirPath) {
        return dirPath != null && new File(dirPath).isDirectory();
    }

    public static boolean isDirEmpty(String dirPath) {
        String[] names = dirPath == null ? null : new File(dirPath).list();
        return names == null || names.length == 0;
    }

    public static boolean isFileExisted(String filePath) {
        return filePath != null && new File(filePath).isFile();
    }

    public static long fileSize(String filePath) {
        return filePath == null ? 0L : new File(filePath).length();
    }

    public static boolean deleteFile(String filePath) {
        return filePath != null && new File(filePath).delete();
    }

    public static boolean deleteDirectory(String dirPath) {
        return dirPath != null && deleteRecursively(new File(dirPath));
    }

    private static boolean deleteRecursively(File file) {
        if (!file.exists()) return false;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursively(child);
        }
        return file.delete();
    }

    /** The last path segment of a file path or URL, without any query. */
    public static String getFileNameWithExt(String path) {
        if (path == null) return "";
        int query = path.indexOf('?');
        String clean = query >= 0 ? path.substring(0, query) : path;
        int slash = clean.lastIndexOf('/');
        return slash >= 0 ? clean.substring(slash + 1) : clean;
    }

    /** Renames a file or folder in place: newName is a path relative to the source's parent. */
    public static boolean rename(String srcPath, String newName) {
        if (srcPath == null || newName == null) return false;
        File src = new File(srcPath);
        File dest = new File(src.getParentFile(), newName);
        File parent = dest.getParentFile();
        if (parent != null && !parent.isDirectory()) parent.mkdirs();
        return src.renameTo(dest);
    }
}
