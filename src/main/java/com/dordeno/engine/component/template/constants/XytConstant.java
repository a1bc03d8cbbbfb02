/*
 * Holds the file-name markers used when handling template packages, plus two null-tolerant string
 * checks against them.
 */
package com.dordeno.engine.component.template.constants;

public class XytConstant {
    public final static String EXT_ZIP = ".zip";
    public final static String EXT_XYT = ".xyt";
    public final static String EXT_MACOS = "__MACOSX";

    public final static String DEFAULT_ASSET = "assets_android://";

    /**
     * Null gives false, and the suffix test is case-sensitive, so a path ending in ".XYT" is not
     * accepted.
     */
    public static boolean isXyt(String strFilePath){
        if(strFilePath!=null && strFilePath.endsWith(EXT_XYT)){
            return true;
        }
        return false;

    }

    /**
     * Substring test, so a "__MACOSX" folder at any depth of the path matches.
     */
    public static boolean isFilePathContainsMacOs(String strFilePath){
        if(strFilePath!=null && strFilePath.contains(EXT_MACOS)){
            return true;
        }
        return false;
    }

}
