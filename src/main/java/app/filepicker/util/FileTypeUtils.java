/*
 * Classifies a path into a FilePickerConst.FILE_TYPE by matching it against fixed extension lists,
 * and maps that type to a drawable icon. getFileType rejects paths with no extension first. It
 * then tries Excel, Word, PPT, PDF and TXT in that order, and the first match wins. getFileIcon
 * re-runs that classification for each branch it tests.
 */
package app.filepicker.util;

import android.text.TextUtils;

import app.format.DurationFormatter;

import com.selterel.library.gallery.util.FilePickerConst;

import droidninja.filepicker.R;

import java.io.File;

public class FileTypeUtils {

    public static FilePickerConst.FILE_TYPE getFileType(String path){
        // TextUtils.isEmpty treats a null or empty result from getExtension as missing, so such
        // paths are UNKNOWN before any list is consulted.
        if(TextUtils.isEmpty(DurationFormatter.getExtension(new File(path)))){
            return FilePickerConst.FILE_TYPE.UNKNOWN;
        }

        if(isExcelFile(path)){
            return FilePickerConst.FILE_TYPE.EXCEL;
        }else if(isWordFile(path)){
            return FilePickerConst.FILE_TYPE.WORD;
        }else if(isPptFile(path)){
            return FilePickerConst.FILE_TYPE.PPT;
        }else if(isPdfFile(path)){
            return FilePickerConst.FILE_TYPE.PDF;
        }else if(isTxtFile(path)){
            return FilePickerConst.FILE_TYPE.TXT;
        }

        return FilePickerConst.FILE_TYPE.UNKNOWN;
    }

    public static int getFileIcon(String path) {
        if (getFileType(path) == FilePickerConst.FILE_TYPE.EXCEL) {
            return R.drawable.ic_excel;
        } else if (getFileType(path) == FilePickerConst.FILE_TYPE.WORD) {
            return R.drawable.ic_word;
        } else if (getFileType(path) == FilePickerConst.FILE_TYPE.PPT) {
            return R.drawable.ic_ppt;
        } else if (getFileType(path) == FilePickerConst.FILE_TYPE.PDF) {
            return R.drawable.ic_pdf;
        } else if (getFileType(path) == FilePickerConst.FILE_TYPE.TXT) {
            return R.drawable.ic_txt;
        }
        // UNKNOWN shares the TXT icon, so every path gets a drawable.
        return R.drawable.ic_txt;
    }

    /**
     * Each is*File method passes the whole path, not an extracted extension, to
     * DurationFormatter.contains together with its extension list.
     */
    public static boolean isWordFile(String path) {
        return DurationFormatter.contains(new String[]{"doc", "docx", "dot", "dotx"}, path);
    }

    public static boolean isExcelFile(String path) {
        return DurationFormatter.contains(new String[]{"xls", "xlsx"}, path);
    }

    public static boolean isPdfFile(String path) {
        return DurationFormatter.contains(new String[]{"pdf"}, path);
    }

    public static boolean isPptFile(String path) {
        return DurationFormatter.contains(new String[]{"ppt", "pptx"}, path);
    }

    public static boolean isTxtFile(String path) {
        return DurationFormatter.contains(new String[]{"txt"}, path);
    }
}
