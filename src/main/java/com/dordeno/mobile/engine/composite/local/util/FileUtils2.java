package com.dordeno.mobile.engine.composite.local.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dordeno.mobile.engine.composite.CompositeManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 文件相关的工具方法
 */
@SuppressWarnings("all")
public class FileUtils2 {

    /**
     * Name of the marker file createNoMediaFile places inside a directory.
     */
    public static final String NOMEDIA_FILE_NAME = ".nomedia";
    /**
     * 500 * 1024 = 512000 bytes.
     */
    public static final long MAX_SIZE_BYTES = 500 * 1024;  //500K

    /**
     * 判断文件是否存在
     *
     * @param strFullFileName:路径，必须包含文件名
     * @return True/False
     */
    public static boolean isFileExists(String strFullFileName) {
        // Null or empty names count as missing. A content URI exists when it opens and its stream
        // reports available() other than 0; a plain path must be an existing regular file, so a
        // directory gives false.
        if (!TextUtils.isEmpty(strFullFileName)) {
            if (isContentUri(strFullFileName)) {
                // A content URI ending in the separator skips the check and falls through to
                // false.
                if (!strFullFileName.endsWith(File.separator)) {
                    InputStream is = null;
                    try {
                        is = CompositeManager.getInstance().getContext().getContentResolver()
                                .openInputStream(Uri.parse(strFullFileName));
                        // available() is only an estimate of readable bytes, so a resource that
                        // opens but reports 0 is treated as missing.
                        int size = is.available();
                        return size != 0;
                    } catch (Throwable ex) {

                    } finally {
                        // Runs on every path, including the early return inside try, so the stream
                        // is always released.
                        if (is != null)
                            try {
                                is.close();
                            } catch (Throwable ex) {
                            }
                    }
                    return false;
                }
            } else {
                File file = new File(strFullFileName);
                if (file.isFile() && file.exists()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 删除文件。
     *
     * @param strFullFileName:全路径文件名
     * @return True/False
     */
    public static boolean deleteFile(String strFullFileName) {
        // A content URI counts as deleted when ContentResolver.delete affects at least one row; a
        // plain path is deleted only if it is a regular file, so directories return false.
        if (!TextUtils.isEmpty(strFullFileName)) {
            if (isContentUri(strFullFileName)) {
                int result = CompositeManager.getInstance().getContext().getContentResolver()
                        .delete(Uri.parse(strFullFileName), null, null);
                return result > 0;
            } else {
                File file = new File(strFullFileName);
                if (file.isFile()) {
                    try {
                        return file.delete();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return false;
    }

    /**
     * 确保路径的存在
     */
    public static boolean ensureDirectory(String filePath) {
        // True only when the path ends up as an existing directory; if a regular file occupies the
        // path, mkdirs cannot create it and the re-check returns false.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
            // mkdirs returns false when the directory already exists, for example if another
            // thread created it meanwhile, so the state is read again instead of relying on its
            // return value.
            file = new File(filePath);
            if (!file.exists() || !file.isDirectory()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 解码图片，content uri 解码失败时按普通文件路径再解码
     *
     * @param decodeFilePath
     */
    public static Bitmap decodeBitmap(Context context, String decodeFilePath) {
        Bitmap bmp = null;
        // Content URIs go through MediaStore first; only IOException is caught there, after which
        // the same string is handed to BitmapFactory.decodeFile as a path. Any Throwable from that
        // second decode, OutOfMemoryError included, is swallowed and null returned.
        if (isContentUri(decodeFilePath)) {
            try {
                bmp = MediaStore.Images.Media.getBitmap(context.getContentResolver(),
                        Uri.parse(decodeFilePath));
                return bmp;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            bmp = BitmapFactory.decodeFile(decodeFilePath);
        } catch (Throwable t) {
        }
        return bmp;
    }

    /**
     * A separator is appended when missing so the marker lands inside the directory, e.g.
     * "/sdcard/app" leads to "/sdcard/app/.nomedia".
     */
    public static void createNoMediaFile(String strDirName) {
        if (strDirName == null)
            return;
        String separator = File.separator;
        if (!strDirName.endsWith(separator)) {
            strDirName += separator;
        }

        // 文件夹一定存在
        ensureDirectory(strDirName);

        // If ensureDirectory failed above, createNewFile throws an IOException that the catch
        // below swallows, and no marker is created.
        strDirName += NOMEDIA_FILE_NAME;
        File file = new File(strDirName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            } else {
                // A directory already named .nomedia is replaced by a file; File.delete only
                // removes an empty directory, so with a non-empty one createNewFile returns false
                // and nothing changes.
                if (file.isDirectory()) {
                    file.delete();
                    file.createNewFile();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 递归删除目录及其中的所有文件
     *
     * @param strDirName:目录路径
     * @return True/False
     */
    public static boolean deleteDirectory(String strDirName) {
        // Deletes depth-first: each regular file through deleteFile, each subdirectory by
        // recursion, then the directory itself. The first failure ends the loop and returns false;
        // entries already removed stay removed.
        if (TextUtils.isEmpty(strDirName)) {
            return false;
        }
        String separator = File.separator;
        if (!strDirName.endsWith(separator)) {
            strDirName += separator;
        }

        File dirFile = new File(strDirName);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        File[] files = dirFile.listFiles();
        // listFiles returns null when the directory cannot be listed; the method then returns true
        // and the directory itself is left in place.
        if (files == null) {
            return true;
        }

        boolean bResult = true;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                // Children are absolute file paths, so deleteFile takes its plain-file branch.
                bResult = deleteFile(files[i].getAbsolutePath());
            } else {
                bResult = deleteDirectory(files[i].getAbsolutePath());
            }
            if (!bResult) {
                break;
            }
        }

        if (!bResult) {
            return false;
        }
        return dirFile.delete();
    }

    /**
     * 重命名文件，或者移动文件到新的位置
     *
     * @param strSrc:源文件
     * @param strTo：目标文件名
     */
    public static boolean renameFile(String strSrc, String strTo) {
        // Only a regular source file is renamed; directories, missing sources and empty arguments
        // return false, otherwise the result is what File.renameTo reports.
        if (TextUtils.isEmpty(strSrc) || TextUtils.isEmpty(strTo)) {
            return false;
        }

        File fileSrc = new File(strSrc);
        File fileTo = new File(strTo);

        if (fileSrc.isFile()) {
            if (fileSrc.renameTo(fileTo)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取指定路径下的可用空间
     *
     * @param filePath
     */
    public static long getAvailableSpace(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }

        // When the app's external files directory exists, its usable space is returned whatever
        // filePath names; the walk below runs only otherwise.
        filePath = toFilePath(filePath);
        File file = CompositeManager.getInstance().getContext().getExternalFilesDir(null);
        if (file != null && file.exists()) {
            return file.getUsableSpace();
        }

        File sd = new File(filePath);
        // Climbs to the nearest existing ancestor: "/a/b/c.txt" with only "/a" present checks
        // c.txt, then /a/b, then /a, and measures /a. Running out of parents falls back to the
        // root separator, and reaching the root also stops the loop.
        while (true) {
            if (sd.exists()) {
                break;
            }

            sd = sd.getParentFile();
            if (null == sd) {
                sd = new File(File.separator);
                break;
            }

            if (sd.getAbsolutePath().equals(File.separator)) {
                break;
            }
        }

        return sd.getUsableSpace();
    }

    /**
     * 获取父目录，并保证以路径分隔符 '/'结束。
     *
     * @param filePath
     */
    public static String getParentDirectory(String filePath) {
        // Keeps everything before the last separator and appends "/", e.g. "/sdcard/a/b.jpg" gives
        // "/sdcard/a/". A separator at index 0 ("/b.jpg") or none gives "", and a path already
        // ending in "/" comes back unchanged because its last separator is the final character.
        filePath = toFilePath(filePath);
        if (!TextUtils.isEmpty(filePath)) {
            try {
                int index = filePath.lastIndexOf(File.separator);
                if (0 < index) {
                    return filePath.substring(0, index) + "/";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 获取文件的拓展名[带点]
     *
     * @param strUrl
     */
    public static String getExtension(String strUrl) {
        // The dot and original case are kept, e.g. "photo.JPG" gives ".JPG"; a dot only at index
        // 0, as in ".nomedia", or no dot at all gives "".
        strUrl = toFilePath(strUrl);
        String strExtension = "";
        if (!TextUtils.isEmpty(strUrl)) {
            try {
                int nIndex = strUrl.lastIndexOf('.');
                if (0 < nIndex) {
                    strExtension = strUrl.substring(nIndex);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return strExtension;
    }

    /**
     * Works on the last path segment from File.getName and cuts at its last dot, e.g.
     * "/a/b.tar.gz" gives "b.tar"; a name whose only dot is its first character, like ".nomedia",
     * is returned whole.
     */
    public static String getFileNameWithoutExtension(String fullFilePath) {
        fullFilePath = FileUtils2.toFilePath(fullFilePath);
        File file = new File(fullFilePath);
        String strFileName = file.getName();
        if (!TextUtils.isEmpty(strFileName)) {
            int index = strFileName.lastIndexOf(".");
            if (index > 0) {
                strFileName = strFileName.substring(0, index);
            }
        }
        return strFileName;
    }

    /**
     * Delegates entirely to _Target29PathUtils.copyFile; no argument checks are made before the
     * call.
     */
    public static boolean copyFileCompat(String fromFilePath, String toFilePath) {
        return _Target29PathUtils.copyFile(fromFilePath, toFilePath);
    }

    /**
     * @param strSrcFile :源文件全路径
     * @param strDstFile :目标文件的全路径
     */
    public static boolean copyFileStream(String strSrcFile, String strDstFile) {
        // Null arguments, identical path strings, a missing source and a source that is not a
        // regular file all return false before any stream is opened.
        if (null == strSrcFile || null == strDstFile || strSrcFile.equals(strDstFile)) {
            return false;
        }

        // 不能拷贝文件夹
        File fileSrc = new File(strSrcFile);

        if (!fileSrc.exists()) {
            return false;
        }

        if (!fileSrc.isFile()) {
            return false;
        }

        File destFile = new File(strDstFile);

        boolean bResult = true;
        OutputStream out = null;
        InputStream in = null;

        // Copies in 4096-byte chunks; write takes only the nRead bytes just filled, so a short
        // final read copies no stale buffer contents.
        byte[] buffer = new byte[4096];
        int nRead;

        try {
            in = new FileInputStream(fileSrc);

            // FileOutputStream truncates an existing destination, and a missing parent directory
            // makes it throw, which gives false. A failure midway leaves the partial destination
            // on disk.
            out = new FileOutputStream(destFile);

            while ((nRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, nRead);

            }// while

            out.flush();

        } catch (Exception ex) {
            bResult = false;
            ex.printStackTrace();
        } finally {
            // Both streams are closed in finally, output first, whether or not the copy succeeded.
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }// try

        return bResult;
    }

    /**
     * Case-sensitive prefix test that the URI-aware methods here use to choose between
     * ContentResolver and java.io.File handling.
     */
    public static boolean isContentUri(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return filePath.startsWith("content://");
    }

    /**
     * 保存bitmap对象至文件
     */
    public static void saveBitmap(Context context, String bmpPath, Bitmap bitmap, int imageQuality) {
        // For a content URI the stream comes from the ContentResolver, and any failure leaves out
        // null so nothing is written. For a path, a null path or bitmap returns early, an existing
        // file is deleted first, and a file that cannot be opened returns silently.
        OutputStream out = null;
        if (isContentUri(bmpPath)) {
            try {
                out = context.getContentResolver()
                        .openOutputStream(Uri.parse(bmpPath));
            } catch (Throwable t) {

            }
        } else {

            if (bmpPath == null || bitmap == null) {
                return;
            }

            File file = new File(bmpPath);
            try {
                if (file.exists()) {
                    file.delete();
                }
            } catch (Throwable t) {

                return;
            }

            try {
                out = new FileOutputStream(file);
            } catch (FileNotFoundException e) {

                return;
            }
        }

        if (out != null) {
            // The format follows the suffix: ".png" in any case selects PNG, anything else,
            // including a content URI without that ending, JPEG. imageQuality is passed through
            // and Bitmap.compress ignores it for lossless PNG.
            boolean isPng = bmpPath.toUpperCase(Locale.US).endsWith(".PNG");
            Bitmap.CompressFormat bfmt = Bitmap.CompressFormat.JPEG;
            if (isPng) {
                bfmt = Bitmap.CompressFormat.PNG;
            }
            bitmap.compress(bfmt, imageQuality, out);
            try {
                out.flush();
                out.close();
            } catch (IOException e) {

            }
        }
    }

    /**
     * Null, empty and non-content strings are returned as given; only content URIs are mapped to a
     * path by _Target29PathUtils.getPathFromUri.
     */
    public static String toFilePath(String oldFilePath) {
        if (TextUtils.isEmpty(oldFilePath) || !isContentUri(oldFilePath)) {
            return oldFilePath;
        }
        return _Target29PathUtils.getPathFromUri(oldFilePath);
    }

    /**
     * Returns 0 when the target directory exists and is treated as writable, 1 when it is missing
     * and cannot be created, 21 otherwise. A path ending in the separator is checked as the
     * directory itself, any other through its parent, so a bare name like "a.jpg" has parent ""
     * and yields 1. The directory is created as a side effect.
     */
    public static int checkWritable(String path) {
        final String filePath = FileUtils2.toFilePath(path);
        boolean isDirectory = filePath.endsWith(File.separator);
        String check = filePath;
        if (!isDirectory) {
            check = getParentDirectory(filePath);
        }

        // 目录无法创建
        if (!ensureDirectory(check)) {
            return 1;
        }

        File tempFile = new File(check);

        // On Android Q and later without legacy external storage, canWrite is not consulted and 0
        // is returned once the directory exists.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) || tempFile.canWrite()) {
            return 0;
        }

        // 没有写权限
        return 21;
    }
}
