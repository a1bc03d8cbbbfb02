/*
 * Static helpers for copying, moving and deleting files and folders, and for building file names,
 * checking existence and measuring size and usable space. A move first tries a rename and
 * otherwise falls back to a copy followed by deleting the source. Folder copies recurse through
 * copyFileOrDirectory and copyDirectory, and every single file is copied by copyFileWithProgress.
 * When DebugConfig.enabled is set, moveFile, moveFileToDirectory and listAllFiles use Apache
 * Commons IO instead. Most failures are reported as false, null or 0 after printing the stack
 * trace, but copyFileOrDirectory and copyDirectory throw IOException.
 */
package app.crash;

import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FileUtils;
import app.storage.StoragePaths;

/**
 * 文件管理类
 */
public class FileUtils2 {

    /**
     * 空间满的临界值(大小 500K)
     */
    public static final long MAX_FREE_SPACE = 500 * 1024;

    /**
     * Result codes returned by checkDirStatus; it only uses STATUS_RUNNING, STATUS_DONE and
     * STATUS_FAILED.
     */
    public static class ResultCode {
        public static final int STATUS_FAILED = 0;
        public static final int STATUS_PENDING = 1;
        public static final int STATUS_RUNNING = 2;
        public static final int STATUS_PAUSED = 3;
        public static final int STATUS_FINISHED = 4;
        public static final int STATUS_CANCELED = 5;
        public static final int STATUS_WAITING = 6;

        public static final int STATUS_DONE = 11;
    }

    /**
     * 检查目录状态：目录无法创建时返回 STATUS_RUNNING，
     * 所在空间剩余空间不足 MAX_FREE_SPACE 时返回 STATUS_DONE
     */
    public static int checkDirStatus(String dir) {
        // ensureDir also creates missing parents, so STATUS_RUNNING means the folder still could
        // not be made, and space is never measured for it.
        if (!ensureDir(dir)) {
            return ResultCode.STATUS_RUNNING;
        }

        long space = getUsableSpace(dir);
        // A result of 0 comes from an empty path or a path that names no partition, and it falls
        // through to STATUS_FAILED. Example: 300 KB free is 307200 ≤ 512000, so STATUS_DONE; 1 MB
        // free gives STATUS_FAILED.
        if (space > 0 && space <= MAX_FREE_SPACE) {
            return ResultCode.STATUS_DONE;
        }
        return ResultCode.STATUS_FAILED;
    }

    /**
     * 拷贝流
     *
     * @param is
     * @param os
     */
    public static boolean copyStream(InputStream is, OutputStream os) {

        // With a null stream nothing is read or written.
        if (is == null || os == null) {
            return false;
        }
        boolean result;
        byte[] buffer = new byte[4096];
        try {
            int n;
            // read returns -1 only at end of stream. Neither stream is closed here, so the caller
            // still owns both.
            while ((n = is.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            os.flush();
            result = true;
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Callbacks from copyFileWithProgress: onProgress during the copy and once with 100 at the
     * end, then onComplete; on any exception only onError, with the exception message, which may
     * be null.
     */
    public static interface ProgressListener {
        /**
         * 回调进度，范围为 0-100，
         * 回调时始终有值
         *
         * @param progress
         */
        void onProgress(double progress);

        /**
         * 完成回调
         */
        void onComplete();

        /**
         * 错误回调
         *
         * @param message
         */
        void onError(String message);
    }

    /**
     * 拷贝文件从源文件拷贝文件到目标文件
     *
     * @param srcFile 源文件
     * @param desFile 目标文件
     */
    public static boolean copyFile(String srcFile, String desFile) {

        // A null listener means no callbacks are made.
        return copyFileWithProgress(srcFile, desFile, null);
    }

    /**
     * 拷贝文件从源文件拷贝文件到目标文件
     *
     * @param srcFile  源文件
     * @param desFile  目标文件
     * @param listener 监听回调
     */
    public static boolean copyFileWithProgress(String srcFile, String desFile, ProgressListener listener) {
        // Equal path strings are refused, because opening the output would truncate the input
        // before it is read.
        if (srcFile == null || desFile == null
                || srcFile.equals(desFile)) {
            return false;
        }

        File file = new File(srcFile);
        // Only an existing regular file is copied here; folders go through copyDirectory.
        if (!file.exists() || !file.isFile()) {
            return false;
        }

        File desfile = new File(desFile);
        // The file is only pre-created when StoragePaths.getUnitDir() did not exist and mkdirs on
        // it succeeds. In every other case the FileOutputStream below creates the file, which
        // requires its parent folder to exist.
        if (!desfile.exists()) {
            try {
                String unitDir = StoragePaths.getUnitDir();
                File unitFileDir = new File(unitDir);
                if (!unitFileDir.exists()) {
                    if (unitFileDir.mkdirs()) {
                        desfile.createNewFile();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        InputStream fosfrom = null;
        OutputStream fosto = null;
        try {
            fosfrom = new FileInputStream(file);
            // The bytes available at open are taken as the total size, and progress comes from how
            // much is still available. Example: 10000 bytes; after the first 4096-byte read 5904
            // remain, so p = (1 - 5904/10000) * 100 = 40.96. For an empty file the loop never
            // runs, so nothing divides by zero.
            double available = fosfrom.available();
            fosto = new FileOutputStream(desfile);
            byte bt[] = new byte[1024 * 4];
            int c;
            while ((c = fosfrom.read(bt)) != -1) {
                fosto.write(bt, 0, c);
                if (listener != null) {
                    double currentAvailable = fosfrom.available();
                    double p = (1.0 - currentAvailable / available) * 100;
                    listener.onProgress(p);
                }
            }
            fosto.flush();
            // The final onProgress(100) is sent even when the last loop step already reported 100.
            if (listener != null) {
                listener.onProgress(100);
                listener.onComplete();
            }
            return true;

        } catch (Exception ex) {
            // A partly written destination is left in place on failure. The finally block closes
            // the output before the input.
            if (listener != null) {
                listener.onError(ex.getMessage());
            }
            ex.printStackTrace();
            return false;
        } finally {
            try {
                if (fosto != null) {
                    fosto.close();
                }
                if (fosfrom != null) {
                    fosfrom.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Directories recurse through copyDirectory. Everything else goes to copyFileWithProgress
     * without a listener, and a false result is raised as an IOException.
     */
    public static void copyFileOrDirectory(@NonNull File sourceFile, @NonNull File destinationFile)
            throws IOException {
        if (sourceFile.isDirectory()) {
            copyDirectory(sourceFile, destinationFile);
        } else {
            if (!copyFileWithProgress(sourceFile.getAbsolutePath(), destinationFile.getAbsolutePath(), null)) {
                throw new IOException("Cannot copy file: " + sourceFile.getAbsolutePath()
                        + " to: " + destinationFile.getAbsolutePath());
            }
        }
    }

    /**
     * 递归进行文件拷贝
     */
    public static void copyDirectory(@NonNull File sourceDirectory, @NonNull File destinationDirectory)
            throws IOException {
        // mkdir creates only one level, so the destination's parent must already exist. If
        // creation fails, the method returns without copying and without throwing.
        if (!destinationDirectory.exists()) {
            if (!destinationDirectory.mkdir()) {
                return;
            }
        }
        // Each entry keeps its name under the destination, and nested folders recurse through
        // copyFileOrDirectory.
        for (String f : sourceDirectory.list()) {
            copyFileOrDirectory(new File(sourceDirectory, f), new File(destinationDirectory, f));
        }
    }

    /**
     * 移动文件
     *
     * @param srcFilePath  源文件
     * @param destFilePath 目标文件
     */
    public static boolean moveFile(String srcFilePath, String destFilePath) {
        // With DebugConfig.enabled the move is done by FileUtils.moveFile instead, and an IOException from it
        // gives false.
        if (DebugConfig.enabled) {
            try {
                FileUtils.moveFile(new File(srcFilePath), new File(destFilePath));
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }
        try {
            // Any exception that moveFileOrDirectory does not handle itself is printed and gives
            // false.
            return moveFileOrDirectory(new File(srcFilePath), new File(destFilePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean moveFileOrDirectory(@NonNull File sourceFile, @NonNull File destinationFile) {
        // A missing source is refused before the destination is touched.
        if (!sourceFile.exists()) {
            return false;
        }

        if (!destinationFile.exists()) {
            // getAbsoluteFile gives a relative destination a parent, so its folder can be created
            // by ensureDir.
            File destinationParent = destinationFile.getAbsoluteFile().getParentFile();
            if (destinationParent != null && !ensureDir(destinationParent.getPath())) {
                return false;
            }
        }
        try {
            // A rename is tried first. When it fails, for example across file systems, the code
            // falls back to a copy.
            if (!sourceFile.renameTo(destinationFile)) {
                // The separator is appended so that "/a/bc" is not taken as inside "/a/b"; without
                // this check a folder copied into its own subfolder would keep recursing.
                if (destinationFile.getCanonicalPath().startsWith(sourceFile.getCanonicalPath() + File.separator)) {
                    throw new IOException("Cannot move directory: " + sourceFile.getAbsolutePath()
                            + " to a subdirectory of itself: " + destinationFile.getAbsolutePath());
                }
                copyFileOrDirectory(sourceFile, destinationFile);
            }
        } catch (IOException e) {
            return false;
        }
        // deleteDirectory only acts on an existing folder, and its result is ignored, so true is
        // returned once the rename or the copy succeeded.
        deleteDirectory(sourceFile.getAbsolutePath());
        return true;
    }

    public static boolean moveFileToDirectory(String srcFilePath, String destDir) {
        File srcFile = new File(srcFilePath);
        // Only an existing regular file can be moved here.
        if (!srcFile.exists() || srcFile.isDirectory()) {
            return false;
        }

        // With DebugConfig.enabled the move goes through FileUtils.moveFileToDirectory, and an IOException gives false.
        if (DebugConfig.enabled) {
            try {
                // The true argument makes Commons IO create destDir when it is missing.
                FileUtils.moveFileToDirectory(srcFile, new File(destDir), true);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            File destFile = new File(destDir, srcFile.getName());
            // The moved file keeps its source name inside destDir.
            if (destFile.exists()) { // 禁止覆盖
                return false;
            }

            // The source is deleted only after a successful copy, and the result of that delete is
            // not checked.
            if (copyFileWithProgress(srcFile.getAbsolutePath(), destFile.getAbsolutePath(), null)) {
                deleteFile(srcFilePath);
            } else {
                return false;
            }
        }

        return true;
    }

    /////////
    // 文件删除
    //////

    /**
     * 删除文件
     *
     * @param path
     * @return true 表示是文件并已执行删除，否则 false
     */
    public static boolean deleteFile(String path) {

        // A null or empty path gives false.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Folders and missing paths give false. The result of delete is discarded, so true only
        // means a delete was attempted on a regular file.
        if (file.isFile()) {
            try {
                file.delete();
                return true;
            } catch (Exception e) {
                // ignore
            }
        }
        return false;
    }

    public static boolean deleteFiles(String[] paths) {

        // Always returns true. Null or empty entries are skipped through deleteFile's own check.
        if (paths != null) {
            for (String path : paths) {
                deleteFile(path);
            }
        }
        return true;
    }

    /**
     * Creates the folder at path with its missing parents; true when it exists afterwards.
     */
    public static boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 删除某个文件夹下的所有文件夹和文件
     *
     * @param path
     */
    public static boolean deleteDirectory(String path) {
        File fileDic;
        boolean flag = true;
        // 使用File.separator添加兼容性
        if (!path.endsWith(File.separator)) {
            // The trailing separator does not change which file the File object names.
            path = path + File.separator;
        }
        fileDic = new File(path);
        if (fileDic.exists() && fileDic.isDirectory()) {
            File[] files = fileDic.listFiles();
            // When the listing fails, true is returned and the folder itself is left in place.
            if (files == null) {
                return true;
            }
            // Deletion is depth first. The loop stops only when a subfolder fails, and whatever
            // was already deleted stays deleted. A child file that will not delete does not stop
            // the loop, but the final delete of the non-empty folder then returns false.
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    flag = deleteFile(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                } else {
                    flag = deleteDirectory(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                }
            }
            if (!flag) return false;
            // 删除当前目录
            return fileDic.delete();
        } else {
            // A plain file or a missing path gives false.
            return false;
        }
    }

    /**
     * 取得文件的最后修改时间
     *
     * @param path
     */
    public static long getLastModified(String path) {

        File file = new File(path);
        if (file.exists()) {
            return file.lastModified();
        }
        // 0 stands for a missing path.
        return 0;

    }

    /**
     * 取得文件或目录的大小（目录为其下所有文件之和）；不存在时为 0
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A folder adds up its files recursively and counts nothing for itself. Example: files of
        // 100 and 250 bytes plus a subfolder holding 50 bytes give 400. A folder whose listing
        // fails counts 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /////////
    // 文件名操作
    //////
    public static String getFileNameWithoutExtension(String path) {

        if (TextUtils.isEmpty(path)) {
            return "";
        }

        File file = new File(path);
        // getName keeps only the last path segment, so "/x/a.b.mp4" gives "a.b.mp4" before the
        // extension is trimmed.
        String name = file.getName();
        if (!TextUtils.isEmpty(name)) {
            int dotIndex = name.lastIndexOf(".");
            // dotIndex > 0 keeps a leading-dot name whole: ".nomedia" stays ".nomedia", while
            // "a.b.mp4" becomes "a.b".
            if (dotIndex > 0) {
                name = name.substring(0, dotIndex);
            }
        }

        return name;
    }

    public static String getFileName(String filePathName) {
        if (filePathName == null) {
            return null;
        }
        // A path ending in a separator names no file, so "" is returned.
        if (filePathName.endsWith(File.separator)) {
            return "";
        }

        int pos = filePathName.lastIndexOf(File.separator);
        // Example: "dir/clip.mp4" gives "clip.mp4"; a string with no separator comes back
        // unchanged.
        if (pos > 0) {
            filePathName = filePathName.substring(pos + 1);
        }

        return filePathName;
    }

    public static String getFileExtension(String filePathName) {
        if (TextUtils.isEmpty(filePathName)) {
            return null;
        }
        // Only the last dot counts, and the result is upper case in the default locale. Example:
        // "a.tar.gz" gives "GZ", "name." gives "", and no dot gives null.
        int pos = filePathName.lastIndexOf(".");
        if (pos < 0) {
            return null;
        }
        return filePathName.substring(pos + 1).toUpperCase();
    }

    /**
     * filePath:目录
     * fileName：文件名
     * ext：后缀
     */
    public static String getUniqueFilePath(String filePath, String fileName, String ext, int id) {

        // ext is appended as given, so it must carry its own dot. Example: "/d", "img", ".jpg", id
        // 0 tries "/d/img.jpg"; if that is taken, it tries "/d/img_1.jpg", "/d/img_2.jpg" and so
        // on. A fileName already ending in "_" skips the unnumbered try and starts at id exactly,
        // even 0, giving "img_0.jpg".
        if (filePath == null || fileName == null || ext == null) {
            return null;
        }

        String absFilePath;

        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        if (!fileName.endsWith("_")) {
            // 不包含“_”问题
            absFilePath = filePath + fileName + ext;
            if (!isFileExists(absFilePath)) {
                return absFilePath;
            }
            fileName = fileName + "_";
            // id 为 0 时从 1 开始编号
            if (id == 0) {
                id = 1;
            }
        }

        // 包含“_”问题
        while (true) {
            // Locale.US keeps the number in ASCII digits.
            absFilePath = String.format(Locale.US, "%s%s%d%s", filePath, fileName, id, ext);
            if (!isFileExists(absFilePath)) {
                return absFilePath;
            }
            id++;
        }
    }

    /**
     * Writes the bitmap as a JPEG of the given quality to filePathName; false when it can't.
     */
    public static boolean saveBitmap(android.graphics.Bitmap bitmap, String filePathName, int quality) {
        if (bitmap == null || TextUtils.isEmpty(filePathName)) {
            return false;
        }
        // try-with-resources closes the stream on both paths. quality is passed unchanged to
        // Bitmap.compress, which takes 0 to 100.
        try (FileOutputStream os = new FileOutputStream(filePathName)) {
            return bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, quality, os);
        } catch (IOException e) {
            return false;
        }
    }

    ////////
    // 文件状态判断
    /////
    public static boolean isFileExists(String filePathName) {
        if (TextUtils.isEmpty(filePathName)) {
            return false;
        }

        if (filePathName.startsWith("assets_android://")) {
            // 去掉 assets_android:// 前缀
            String assetsFilePathName = filePathName.substring(17);
            if (TextUtils.isEmpty(assetsFilePathName)) {
                return false;
            }

            return AssetCopier.isAssetFile(AssetCopier.assets, assetsFilePathName);
        }

        File f = new File(filePathName);
        // Folders give false; only regular files count.
        return f.isFile() && f.exists();
    }

    public static boolean isDirExists(String filePathName) {
        if (TextUtils.isEmpty(filePathName)) {
            return false;
        }
        File f = new File(filePathName);
        return (f.exists() && f.isDirectory());
    }

    public static boolean ensureDir(String folderPathName) {
        if (TextUtils.isEmpty(folderPathName)) {
            return false;
        }
        File f = new File(folderPathName);
        // A plain file at the path makes mkdirs fail, so the result is false.
        if (f.exists() && f.isDirectory()) {
            return true;
        }
        f.mkdirs();

        // The path is checked again instead of using the mkdirs result, because mkdirs also
        // returns false when the folder already exists.
        f = new File(folderPathName);
        return (f.exists() && f.isDirectory());
    }

    //////////
    // SD
    ////////

    public static long getUsableSpace(String unitName) {

        if (TextUtils.isEmpty(unitName)) {
            return 0;
        }

        // Any path under the external storage root is measured at that root.
        String sd2 = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (unitName.startsWith(sd2)) {
            File file = new File(sd2);
            return file.getUsableSpace();
        }


        File file = new File(unitName);
        // A missing path has no usable space of its own, so the loop walks up to the nearest
        // existing ancestor. Example: a missing "/data/x/y/new" is measured at "/data/x/y" if that
        // folder exists. A relative path that runs out of parents is measured at the root "/".
        while (!file.exists()) {
            file = file.getParentFile();
            if (file == null) {
                file = new File(File.separator);
                break;
            }
            if (file.getAbsolutePath().equals(File.separator)) {
                break;
            }
        }
        return file.getUsableSpace();
    }

    /**
     * 递归获取该路径下的所有文件
     *
     * @param dir
     */
    public static List<File> listAllFiles(String dir) {
        // With DebugConfig.enabled the directory is created first and the listing comes from
        // FileUtils.listFiles. Otherwise listFiles walks it recursively.
        if (DebugConfig.enabled) {
            ensureDir(dir); // 保证文件夹存在
            // A null extension filter selects all files, and true makes the search recursive.
            return (List) FileUtils.listFiles(new File(dir), null, true);
        } else {
            return listFiles(dir, true);
        }
    }

    /**
     * @param delete 是否递归获取，只要文件
     */
    public static List<File> listFiles(String dir, boolean delete) {
        // When delete is false, only direct children are returned, files and folders alike, in a
        // fixed-size list. A missing or unreadable folder gives an empty list.
        if (!delete) {
            File[] files = new File(dir).listFiles();
            if (files == null) {
                return new ArrayList<>();
            } else {
                return Arrays.asList(files);
            }
        } else {
            // 逐层遍历子目录
            List<File> res = new ArrayList<>();
            LinkedList<File> queue = new LinkedList<>();
            queue.add(new File(dir));
            // Folders are visited breadth first, so files from shallower levels come first. Only
            // regular files are collected, and folders whose listing fails are skipped.
            while (!queue.isEmpty()){
                File[] files = queue.poll().listFiles();
                if (files == null) {
                    continue;
                }
                for (File f :
                        files) {
                    if (f.isDirectory()) {
                        queue.add(f);
                    } else if (f.isFile()) {
                        res.add(f);
                    }
                }
            }
            return res;
        }
    }
}
