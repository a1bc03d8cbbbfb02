package app.ai.model;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Static zip helpers; instances cannot be created.
 */
public class ZipUtils {

    public static final int BUFFER_SIZE = 8 * 1024;

    /**
     * 解压压缩包，过滤条件不为空时只解压文件名包含该条件的条目
     *
     * @throws IOException IO errors happened
     */
    public static List<File> unzipFiltered(File zipFile, File targetPath, String filterData) throws IOException {
        if (zipFile == null || targetPath == null) {
            return null;
        }
        List<File> outFiles = new ArrayList<>();
        ZipFile zipFp = new ZipFile(zipFile);
        Enumeration<? extends ZipEntry> entries = zipFp.entries();
        try {
            if (isBlank(filterData)) {
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    // Backslashes are normalized first, so "a\..\b" becomes "a/../b" and is caught
                    // by the traversal check.
                    String path = entry.getName().replace("\\", "/");
                    // 防止路径穿越导致的安全漏洞
                    if (path.contains("../")) {
                        continue;
                    }
                    if (!extractEntry(targetPath, outFiles, zipFp, entry, path)) {
                        return outFiles;
                    }
                }
                return outFiles;
            }
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String path = entry.getName().replace("\\", "/");
                // 防止路径穿越导致的安全漏洞
                if (path.contains("../")) {
                    continue;
                }
                if (path.contains(filterData)) {
                    if (!extractEntry(targetPath, outFiles, zipFp, entry, path)) {
                        return outFiles;
                    }
                }
            }
            return outFiles;
        } finally {
            // The zip file is closed on every return path and on exceptions.
            zipFp.close();
        }
    }

    /**
     * The file is added to outFiles once it is written, so a failed entry is not in the result.
     * It returns false only when the directory or file cannot be created; IO errors while
     * copying propagate. An existing file is overwritten.
     */
    public static boolean extractEntry(File targetPath, List<File> outFiles, ZipFile zipFp, ZipEntry entry, String path) throws IOException {
        File outFile = new File(targetPath, path);
        // 目录直接创建
        if (entry.isDirectory()) {
            return ensureDir(outFile) && outFiles.add(outFile);
        }
        // 解压文件
        if (!ensureFile(outFile)) {
            return false; // 失败直接返回
        }
        InputStream inStream = null;
        OutputStream outStream = null;
        try {
            inStream = new BufferedInputStream(zipFp.getInputStream(entry));
            outStream = new BufferedOutputStream(
                    new FileOutputStream(outFile));
            byte[] buffer = new byte[BUFFER_SIZE];
            int length;
            while ((length = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, length);
            }
            // The streams are closed again in finally; closing an already closed stream has no
            // effect.
            inStream.close();
            outStream.close();
            outFiles.add(outFile);
            return true;
        } finally {
            if (inStream != null) {
                inStream.close();
            }
            if (outStream != null) {
                outStream.close();
            }
        }
    }

    /**
     * {@link #unzip(String, String)} 的扩展，只解压文件名包含过滤条件的条目
     *
     * @param zipFilePath 源文件路径
     * @param destDirPath 文件夹路径
     * @param filterData  过滤条件
     * @throws IOException IO errors happened
     */
    public static List<File> unzip(final String zipFilePath, final String destDirPath, String filterData) throws IOException {
        return unzipFiltered(toFile(zipFilePath), toFile(destDirPath), filterData);
    }

    /**
     * Same as passing a null filter: every entry is extracted.
     */
    public static List<File> unzip(final String zipFilePath, final String destDirPath) throws IOException {
        return unzip(zipFilePath, destDirPath, null);
    }

    /**
     * <p>u should not instantiate me.</p>
     */
    public ZipUtils() {
        // The constructor is public but always throws.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Return whether {@code str} is null or full of whitespace.
     *
     * @param str The string.
     * @return {@code true}: null or whitespace<br> {@code false}: not null and not whitespace
     */
    public static boolean isBlank(final String str) {
        if (str == null) {
            return true;
        }
        int length;
        if ((length = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (!isWhiteSpace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Return whether {@code c} is whitespace.
     *
     * @param c The char.
     * @return {@code true}: whitespace<br> {@code false}: not whitespace
     */
    private static boolean isWhiteSpace(final int c) {
        return Character.isWhitespace(c);
    }

    /**
     * Return ensure {@code dir} is created successfully.
     *
     * @param dir The directory.
     * @return {@code true}: the dir is exists<br> {@code false}: the dir is not exists
     */
    public static boolean ensureDir(final File dir) {
        if (dir == null) {
            return false;
        }
        // dir exists and is a directory
        if (dir.exists()) {
            return dir.isDirectory();
        }
        // create a directory, return whether it success
        return dir.mkdirs();
    }

    /**
     * Return ensure {@code file} is created successfully.
     *
     * @param file The file.
     * @return {@code true}: the file exists<br> {@code false}: the file is not exists
     */
    public static boolean ensureFile(final File file) {
        // An existing regular file counts as success and is not truncated here. Missing parent
        // directories are created first.
        if (file == null) {
            return false;
        }
        // file exists
        if (file.exists()) {
            return file.isFile();
        }
        if (!ensureDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Return the file by path.
     *
     * @param filePath The path of file.
     * @return the file
     */
    public static File toFile(final String filePath) {
        // A blank path becomes null, which makes unzipFiltered return null.
        return isBlank(filePath) ? null : new File(filePath);
    }
}
