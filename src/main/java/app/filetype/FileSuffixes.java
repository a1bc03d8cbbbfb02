/*
 * Shared constants: a default count, a locale id, and the .zip and .xyt file suffixes.
 */
package app.filetype;

/**
 * Summary:文件后缀统一管理
 */
public class FileSuffixes {
    public static final int DEFAULT_COUNT = 4;
    public static final int LOCALE_ID = 1033;
    public static final String SUFFIX_ZIP = ".zip";   //zip文件后缀
    public static final String SUFFIX_XYT = ".xyt";   //xyt文件后缀

}
