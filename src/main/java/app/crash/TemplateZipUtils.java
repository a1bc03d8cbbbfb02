package app.crash;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.download.cache.ZipUtils;

/**
 * Unpacks template and asset archives.
 */
public class TemplateZipUtils {

    /**
     * Unzips zipFile into destDir and returns the paths of the files written, or null when the zip
     * or the directory is not given.
     */
    public static List<String> unzip(String zipFile, String destDir) throws IOException {
        List<File> files = ZipUtils.unzip(zipFile, destDir);
        if (files == null) {
            return null;
        }
        List<String> paths = new ArrayList<>(files.size());
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }
}
