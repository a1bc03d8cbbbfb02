/*
 * Unpacks a project archive and finds the files inside it. prepareProjectFile copies a source file
 * into the demo directory as a .vvc archive and unzips it into a fresh directory whose path fits
 * listFilesRecursive; the flat file list that builds is what loadProjectInfo and findProjectFile
 * search by file-name suffix. Unzip and config-read failures are caught and reported as an empty
 * string or null.
 */
package app.media4;

import com.google.gson.Gson;
import com.dordeno.engine.component.vvc.vvcsdk.model.project.SharePrjInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.crash.TemplateZipUtils;
import app.storage.StoragePaths;
import util.VvcLog;

/**
 * 工程文件打包解包的工具类
 */

public class ProjectFileUtils {

    /**
     * 递归获取目录下的文件路径列表
     */
    public static List<String> listFilesRecursive(String path) {
        List<String> filePathList = new ArrayList<String>();
        File file = new File(path);

        // A plain file or a missing path yields an empty list rather than a list holding that
        // path.
        if (file.isFile() || !file.exists()) {
            return filePathList;
        }

        File[] files = file.listFiles();
        // listFiles returns null when the directory cannot be read, which is treated as empty.
        if (files == null) {
            return filePathList;
        }

        for (File f : files) {
            if (f.isDirectory()) {
                // Recurses depth first, adding absolute paths of files only; directories
                // themselves are never added.
                List<String> list = listFilesRecursive(f.getAbsolutePath());
                filePathList.addAll(list);
            } else {
                filePathList.add(f.getAbsolutePath());
            }
        }
        return filePathList;
    }

    /**
     * 解包，从解包后的工程目录中加载出含有工程信息的SharePrjInfo对象
     */
    public static SharePrjInfo loadProjectInfo(List<String> filePathList) {
        if (filePathList == null || filePathList.size() == 0) {
            return null;
        }

        String prjConfigPath = "";
        for (String path : filePathList) {
            // Only the first path ending in config.json is used; if none matches, the path stays
            // empty.
            if (path.endsWith("config.json")) {
                prjConfigPath = path;
                break;
            }
        }

        File prjConfigFile = new File(prjConfigPath);
        FileReader reader = null;
        BufferedReader br = null;
        try {
            // A missing or empty path makes the FileReader constructor throw, which the catch
            // below turns into a null result.
            reader = new FileReader(prjConfigFile);
            br = new BufferedReader(reader);
            String line = null;

            if (prjConfigFile.exists()) {
                StringBuffer buffer = new StringBuffer();
                // Lines are joined without separators; JSON treats newlines between tokens as
                // whitespace, so parsing is unaffected.
                while ((line = br.readLine()) != null) {
                    buffer.append(line);
                }

                Gson gson = new Gson();
                VvcLog.log("config.json---------->", buffer.toString());
                return gson.fromJson(buffer.toString(), SharePrjInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 查找工程文件(.prj)
     */
    public static String findProjectFile(List<String> filePathList) {
        if (filePathList == null || filePathList.size() == 0) {
            return "";
        }

        for (String path : filePathList) {
            // Returns the first .prj match in list order, or an empty string when none exists.
            if (path.endsWith(".prj")) {
                return path;
            }
        }
        return "";
    }

    public static String prepareProjectFile(String sourcePath) {

        String fileName = FileUtils2.getFileName(sourcePath);
        String vvcPath = StoragePaths.getInstance().getDemoPath() + fileName + ".vvc";
        FileUtils2.copyFile(sourcePath, vvcPath);
        // The unpack directory sits beside the .vvc copy; any existing one is deleted first so
        // files from an earlier unpack do not mix into the new file list.
        String destUnpackedPath = FileUtils2.getDirPath(vvcPath) + FileUtils2.getFileName(vvcPath);
        if (FileUtils2.exists(destUnpackedPath)) {
            FileUtils2.deleteFile(destUnpackedPath, true);
        }

        List<String> unpaclPathList = null;
        try {
            unpaclPathList = TemplateZipUtils.unzip(vvcPath, destUnpackedPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string means unzip threw or returned null; otherwise the caller gets the unpack
        // directory, not the file list.
        return (unpaclPathList == null ? "" : destUnpackedPath );
    }
}
