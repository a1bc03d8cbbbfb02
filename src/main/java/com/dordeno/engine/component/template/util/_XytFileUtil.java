/*
 * Extracts zip archives into a target directory, deletes files and directory trees, and runs small
 * path and extension checks. UnZipFolder streams each entry to disk only after ensureZipPathSafety
 * confirms that its canonical path lies inside the target, and it returns the paths of the files
 * it wrote. deleteDirectory recurses into subdirectories and uses deleteFile for plain files, so a
 * tree is removed bottom-up.
 */
package com.dordeno.engine.component.template.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class _XytFileUtil {

    /**
     * Returns null if the archive cannot be opened, or if any entry would land outside target; in
     * that case entries extracted before it stay on disk. Read or write errors propagate as
     * exceptions after both streams are closed. Only regular files appear in the returned list;
     * directory entries are created but not listed.
     */
    public static ArrayList<String> UnZipFolder(String filePath, String target) throws Exception {
        ZipInputStream inZip = null;
        FileInputStream fileInputStream = null;
        ArrayList<String> unziped = null;
        try {
            fileInputStream = new FileInputStream(filePath);
        } catch (Exception e) {
            return unziped;
        }
        inZip = new ZipInputStream(fileInputStream);
        unziped = new ArrayList<>();

        try {
            while (true) {
                ZipEntry zipEntry = inZip.getNextEntry();
                if (zipEntry == null) {
                    break;
                }
                String szName = zipEntry.getName();

                try {
                    File theFile = new File(target, szName);
                    // Runs before anything is written for this entry, so an entry that resolves
                    // outside target is never created.
                    ensureZipPathSafety(theFile, target);
                } catch (Throwable e) {
                    return null;
                }

                if (zipEntry.isDirectory()) {

                    // Drops the trailing '/' that marks a zip directory entry.
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(target + File.separator + szName);
                    folder.mkdirs();
                } else {
                    String folderPath;
                    // Avoids a doubled separator when target already ends with one.
                    if (target.endsWith(File.separator)) {
                        folderPath = target;
                    } else {
                        folderPath = target + File.separator;
                    }

                    String newFile = folderPath + szName;
                    File file = new File(newFile);
                    // Parent folders are created here because a file entry may arrive before its
                    // directory entry, or without one.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int readLen = 0;
                        // read returns -1 at the end of the current entry, not of the whole
                        // archive, so this loop copies one entry only.
                        while ((readLen = inZip.read(buffer)) != -1) {
                            out.write(buffer, 0, readLen);
                            out.flush();
                        }
                    } finally {
                        out.close();
                    }
                    unziped.add(newFile);
                }
            }
        } finally {
            try {
                inZip.close();
            } catch (Exception e) {
            }
            try {
                fileInputStream.close();
            } catch (Exception e) {
            }
        }
        return unziped;
    }

    /**
     * Deletes the contents depth-first, then the directory itself. Returns false if dir is missing
     * or not a directory, or as soon as any child fails to delete, which leaves the remaining
     * children in place. If listFiles returns null, the method returns true without deleting the
     * directory.
     */
    public static boolean deleteDirectory(String dir) {
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();

        if (files == null)
            return true;

        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false for an empty path, a directory, a missing file, or when delete fails or
     * throws.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.isFile()) {
            try {
                return file.delete();
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Both extension checks need the file to exist and compare case-sensitively, so "a.XYT" or
     * "a.ZIP" is rejected.
     */
    public static boolean isXytFile(File file) {
        return file.exists() && file.getName().endsWith(".xyt");
    }

    public static boolean isZipFile(File file) {
        return file.exists() && file.getName().endsWith(".zip");
    }

    /**
     * Compares canonical paths, which resolve ".." segments and symbolic links. Example: target
     * /data/t with entry "../x" resolves to /data/x, which is neither /data/t nor under
     * "/data/t/", so an exception is thrown.
     */
    private static void ensureZipPathSafety(final File outputFile, final String destDirectory) throws Exception {

        String destDirCanonicalPath = (new File(destDirectory)).getCanonicalPath();
        String outputFilePath = outputFile.getCanonicalPath();
        // the entry must stay inside the destination directory, not in a sibling sharing its prefix
        if (!outputFilePath.equals(destDirCanonicalPath)
                && !outputFilePath.startsWith(destDirCanonicalPath + File.separator)) {
            throw new Exception(
                    String.format("Found Zip Path Traversal Vulnerability with %s"
                            , outputFilePath));
        }
    }

    /**
     * Returns everything before the last separator: "a/b/c.xyt" with "/" gives "a/b". A path
     * without the separator, or one whose only separator comes first such as "/x", gives "".
     */
    public static String getParentPath(String filePath, String separator) {
        if (TextUtils.isEmpty(filePath)) return "";
        int index = filePath.lastIndexOf(separator);
        if (index == -1)
            return "";
        else
            return filePath.substring(0, index);
    }
}
