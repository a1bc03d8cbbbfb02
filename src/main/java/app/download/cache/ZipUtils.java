package app.download.cache;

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
 * Utilities for dealing with ZIPs.
 */
public class ZipUtils {
    /**
     * Throws so the class is used only through its static methods.
     */
    public ZipUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static final int BUFFER_SIZE = 8192;

    public static boolean ensureDir(final File dir) {
        // True when the directory exists or was created. False for null, or when a file already
        // holds the name.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /**
     * An existing path counts only if it is a regular file. Missing parent directories are created
     * first.
     */
    public static boolean createFile(final File file) {
        if (file == null) {
            return false;
        }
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

    public static File toFile(final String filePath) {
        return isBlank(filePath) ? null : new File(filePath);
    }

    // true for null or whitespace-only strings
    public static boolean isBlank(final String str) {
        if (str == null) {
            return true;
        }
        final int strLen = str.length();
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // extract a zip entry
    public static boolean extractEntry(final File dest, final List<File> output, final ZipFile zf, final ZipEntry entry, final String entryName) throws IOException {
        final File destFile = new File(dest, entryName);
        if (entry.isDirectory()) {
            return ensureDir(destFile) && output.add(destFile);
        } else {
            if (!createFile(destFile)) {
                return false;
            }
            InputStream is = null;
            OutputStream os = null;
            try {
                is = new BufferedInputStream(zf.getInputStream(entry));
                os = new BufferedOutputStream(new FileOutputStream(destFile));
                final byte[] buffer = new byte[BUFFER_SIZE];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                output.add(destFile);
                return true;
            } finally {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
        }
    }

    /**
     * Unzip a zip file into the target dest dir.
     *
     * @param zipFile
     *            path of the file to unpack.
     * @param destDir
     *            the directory to unpack the zip into.
     * @return list of extracted files
     */
    public static List<File> unzip(final String zipFile, final String destDir) throws IOException {
        return unzipWithFilter(zipFile, destDir, null);
    }

    /**
     * Unzip a zip into the target directory, keeping only entries whose name contains the filter.
     *
     * @param zipFile
     *            file that should be unzipped
     * @param dest
     *            directory to put the contents of the zip in. if the zip file
     *            has any subdirectories, they will be created.
     * @param filter
     *            a substring an entry name must contain, otherwise the entry
     *            is ignored. can be null for no filtering.
     * @throws IOException
     *             if the file is an invalid zip
     */
    public static List<File> unzipFiltered(final File zipFile, final File dest, final String filter) throws IOException {
        // Null zipFile or dest, including blank paths via toFile, yields null rather than an empty
        // list.
        if (zipFile == null || dest == null) {
            return null;
        }
        final List<File> output = new ArrayList<File>();
        // Opened before the try, so a failure to open throws with nothing to close.
        final ZipFile zf = new ZipFile(zipFile);
        final Enumeration<? extends ZipEntry> entries = zf.entries();
        try {
            if (isBlank(filter)) {
                while (entries.hasMoreElements()) {
                    final ZipEntry ze = entries.nextElement();
                    // data\\path\\var\\data\\file.dat
                    final String entryName = ze.getName().replace("\\", "/");
                    if (!entryName.contains("../")) {
                        // The first entry that cannot be extracted ends the loop without an
                        // exception, so the caller gets a partial list.
                        if (!extractEntry(dest, output, zf, ze, entryName)) {
                            // break if can't extract
                            break;
                        }
                    }
                }
            } else {
                while (entries.hasMoreElements()) {
                    final ZipEntry ze = entries.nextElement();
                    final String entryName = ze.getName().replace("\\", "/");
                    // The filter is a plain substring match against the normalized entry name.
                    if (!entryName.contains("../") && entryName.contains(filter)) {
                        if (!extractEntry(dest, output, zf, ze, entryName)) {
                            break;
                        }
                    }
                }
            }
        } finally {
            zf.close();
        }
        return output;
    }

    /**
     * Unzip a zip into the target dest dir, keeping only entries whose name contains the filter.
     *
     * @param zipFile
     *            path of the file that should be unzipped
     * @param dest
     *            directory to put the contents of the zip in. if the zip file
     *            has any subdirectories, they will be created.
     * @param filter
     *            a substring an entry name must contain, otherwise the entry
     *            is ignored. can be null for no filtering.
     * @throws IOException
     *             if the file is an invalid zip
     */
    public static List<File> unzipWithFilter(final String zipFile, final String dest, final String filter) throws IOException {
        // Blank strings become null Files, which makes unzipFiltered return null.
        return unzipFiltered(toFile(zipFile), toFile(dest), filter);
    }
}
