package app.media4;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * File helpers of the template (VVC) code. Paths are plain strings; an empty path never exists.
 */
public class FileUtils2 {

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Creates the directory with any missing parents; true when it exists afterwards. */
    public static boolean makeDirs(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.mkdirs() || dir.isDirectory();
    }

    /** The same file always gives the same string: separators collapsed, no trailing one. */
    public static String normalizePath(String path) {
        return TextUtils.isEmpty(path) ? "" : new File(path).getPath();
    }

    /** The parent directory with a trailing separator, e.g. "/a/b.vvc" gives "/a/". */
    public static String getDirPath(String path) {
        String parent = new File(path).getParent();
        return parent == null ? "" : parent + File.separator;
    }

    /** The name without its extension, e.g. "/a/b.vvc" gives "b". */
    public static String getFileName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static boolean copyFile(String srcPath, String destPath) {
        if (!exists(srcPath) || TextUtils.isEmpty(destPath)) {
            return false;
        }
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes a file, or a directory with everything in it when recursive is set. */
    public static boolean deleteFile(String path, boolean recursive) {
        if (!exists(path)) {
            return false;
        }
        return delete(new File(path), recursive);
    }

    private static boolean delete(File file, boolean recursive) {
        File[] children = file.listFiles();
        if (recursive && children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        return file.delete();
    }

    /** The whole file, or null when it cannot be read. */
    public static byte[] readFileBytes(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
