/*
 * File helpers used by the download and cache code: copying, directory creation, .nomedia markers,
 * recursive deletion, renaming, and deriving cache file names and suffixes from URLs. Most methods
 * report failure by returning false or an empty value, and they swallow or print exceptions
 * instead of throwing. getFileName and getSuffix together turn a URL into a stable local file name
 * that the downloader joins to its directories.
 */
package app.download.cache;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作工具类
 */
public class FileUtils2 {
    public static final String NOMEDIA = ".nomedia";

    /**
     * 方法描述：将文件拷贝到指定新路径
     */
    public static boolean copyFile(String srcPath, String destPath)
    {
        // The do-while(false) lets each failed precondition break out to the single return with
        // copyOk still false.
        boolean copyOk = false;
        do
        {
            if (null == srcPath || null == destPath) {
                break; // srcPath or destPath is null
            }
            if (srcPath.equals(destPath))
            {
                break; // srcPath is same with destPath
            }
            File srcFile = new File(srcPath);
            if (!srcFile.exists())
            {
                break; // srcFile is not exists.
            }
            if (!srcFile.isFile())
            {
                break; // srcFile is not file.
            }
            File destFile = new File(destPath);
            // The file is copied in 4 KB chunks, so large files are never fully loaded into
            // memory.
            byte[] buffer = new byte[4 * 1024];
            int readedBytes = 0;
            InputStream in = null;
            OutputStream out = null;
            try
            {
                in = new FileInputStream(srcFile);
                // FileOutputStream creates or truncates the destination, and the destination's
                // parent directory must already exist.
                out = new FileOutputStream(destFile);
                while ((readedBytes = in.read(buffer)) != -1)
                {
                    out.write(buffer, 0, readedBytes);
                }
                // flush
                out.flush();
                // Set only after every chunk is written and flushed; an exception leaves false and
                // the destination may hold partial data.
                copyOk = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                break; // an exception exist here
            }
            finally
            {
                // Each stream is closed separately, so a failure closing one still lets the other
                // be closed.
                if (null != out)
                {
                    try
                    {
                        out.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                if (null != in)
                {
                    try
                    {
                        in.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            } // end of "finally"
        } while (false);
        return copyOk;
    }

    /**
     * 检查并确保目录存在
     *
     * @param dirPath
     *            目录路径
     * @return 目录存在或者创建成功返回true，否则返回false
     */
    public static boolean ensureDir(String dirPath)
    {
        // mkdirs creates any missing parents; the result is checked again on disk instead of
        // trusting its return value, so a directory created concurrently still counts as success.
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        File dir = new File(dirPath);
        if (dir.exists() && dir.isDirectory()) {
            return true;
        }
        dir.mkdirs();
        dir = new File(dirPath);
        return dir.exists() && dir.isDirectory();
    }

    /**
     * 忽略媒体扫描的方法，在目录创建一个 '.nomedia' 文件
     */
    public static void createNoMedia(String dirPath)
    {
        if (dirPath == null) {
            return ;
        }
        // A trailing separator is added so that ".nomedia" is appended as a child of the
        // directory.
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        ensureDir(dirPath);
        String noMediaFilePath = dirPath + NOMEDIA;
        File noMediaFile = new File(noMediaFilePath);
        try
        {
            // An empty .nomedia file is created when it is missing. A directory with that name is
            // deleted first, which only works if it is empty; any error is ignored.
            if (!noMediaFile.exists())
            {
                noMediaFile.createNewFile();
            }
            else if (noMediaFile.exists() && noMediaFile.isDirectory())
            {
                noMediaFile.delete();
                noMediaFile.createNewFile();
            }
        } catch (Exception e1) {
            // ignore
        }
    }

    /**
     * 删除指定目录及其内容
     */
    public static boolean deleteDir(String dir) {
        // Deletes depth-first and stops at the first child that cannot be removed. It returns
        // false when the path is missing or is not a directory, and true without removing anything
        // when listFiles returns null.
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }

        File dirFile = new File(dir);
        if (dirFile.exists() && dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            if (files == null) {
                return true;
            }
            boolean success = true;
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    success = deleteFile(files[i].getAbsolutePath());
                    if (!success) {
                        // delete one failed, will never delete success.
                        break;
                    }
                }
                else {
                    success = deleteDir(files[i].getAbsolutePath());
                    if (!success) {
                        break;
                    }
                }
            }
            if (!success) {
                return false;
            }

            //delete dir
            if (dirFile.delete()){
                return true;
            }
        }
        return false;
    }

    /**
     * 删除指定文件
     */
    public static boolean deleteFile(String strFileName)
    {
        if (TextUtils.isEmpty(strFileName)) {
            return false;
        }
        File file = new File(strFileName);
        // Only regular files are deleted; a directory or missing path returns false.
        if (file.isFile()) {
            try {
                return file.delete();
            } catch (Exception e) {
                // delete error
            }
        }
        return false;
    }

    /**
     * 获取文件的名称
     *
     * @param filePath
     *            文件路径
     */
    public static String getFileName(String filePath)
    {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        if (!filePath.contains(".xyt")) {
            return HashUtils.md5(filePath);
        }
        int noindex = filePath.lastIndexOf(".");
        int index = filePath.lastIndexOf("/");
        String fileName = filePath.substring(index + 1, noindex);
        return fileName;
    }

    /**
     * 得到文件后缀
     */
    public static String getSuffix(String filePath) {
        if (filePath == null) {
            return null;
        } else if (filePath.endsWith(File.separator)) {
            return "";
        } else {
            // The suffix includes the dot and must come after the last separator. For example
            // /p/a.zip gives .zip, while /p.d/a gives "" because the dot sits before the
            // separator.
            int separatorLastIndex = filePath.lastIndexOf(File.separator);
            int dotLastIndex = filePath.lastIndexOf(".");
            if (dotLastIndex > separatorLastIndex) {
                return filePath.substring(dotLastIndex);
            } else {
                return "";
            }
        }
    }

    /**
     * 重命名文件路径 Notice:  首先得确保oldFileName 存在，并目新名称不存在
     */
    public static boolean renameFile(String oldPath, String newPathName)
    {
        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPathName)) {
            return false;
        }
        File oldFile = new File(oldPath);
        File newFile = new File(newPathName);
        // Relies on File.renameTo, which fails if the target already exists on some file systems;
        // the caller must ensure that the old path exists and the new one does not.
        if (oldFile.exists()) {
            return oldFile.renameTo(newFile); // rename
        }
        return false;
    }

}
