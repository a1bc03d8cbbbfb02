/*
 * Maps file-name extensions to integer type codes and MIME strings, and answers whether a path
 * names a GIF, an image or a video. A static initializer fills the shared EXTENSION_MAP through
 * registerType when the class loads, so every lookup sees the full table. getFileType resolves
 * content URIs through FileUtils2.toFilePath, takes the text after the last dot, upper-cases it
 * and looks it up. The image, video and GIF checks call getFileType and then compare the code with
 * TYPE_GIF or with the numeric ranges that group related types.
 */
package com.dordeno.mobile.engine.composite.local.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

@SuppressWarnings("all")
public class FileTypes {

    /**
     * Returned by getFileType for a null or empty name, no dot, a trailing dot or an unregistered
     * extension; it lies outside every range below.
     */
    public static final int TYPE_NONE = 0;

    /**
     * Audio codes 1–8 and the MIDI-family codes 101–103 have no range check here; they are reached
     * only through getFileType.
     */
    public static final int TYPE_MP3 = 1;
    public static final int TYPE_M4A = 2;
    public static final int TYPE_WAV = 3;
    public static final int TYPE_AMR = 4;
    public static final int TYPE_AWB = 5;
    public static final int TYPE_WMA = 6;
    public static final int TYPE_OGG = 7;
    public static final int TYPE_AAC = 8;

    public static final int TYPE_MIDI = 101;
    public static final int TYPE_SMF = 102;
    public static final int TYPE_IMY = 103;

    /**
     * Video codes run from TYPE_VIDEO_START (201) to TYPE_VIDEO_END (299) inclusive, the range
     * isVideoType tests, so a new video type must take a code inside it.
     */
    public static final int TYPE_VIDEO_MP4 = 201;
    public static final int TYPE_VIDEO_START = TYPE_VIDEO_MP4;
    public static final int TYPE_M4V = 202;
    public static final int TYPE_3GP = 203;
    public static final int TYPE_3G2 = 204;
    public static final int TYPE_WMV = 205;
    public static final int TYPE_SKM = 206;
    public static final int TYPE_K3G = 207;
    public static final int TYPE_AVI = 208;
    public static final int TYPE_ASF = 209;
    public static final int TYPE_MOV = 210;
    public static final int TYPE_FLV = 211;

    public static final int TYPE_VIDEO_END = 299;

    /**
     * Image codes run from 301 to 399 inclusive, the range isImageType tests.
     */
    public static final int TYPE_JPEG = 301;
    public static final int TYPE_IMAGE_START = TYPE_JPEG;
    public static final int TYPE_GIF = 302;
    public static final int TYPE_PNG = 303;
    public static final int TYPE_BMP = 304;
    public static final int TYPE_WBMP = 305;
    public static final int TYPE_IMAGE_END = 399;

    /**
     * Playlist codes 401–403 fall outside both ranges, so playlists count as neither image nor
     * video.
     */
    public static final int TYPE_PLAYLIST_M3U = 401;
    public static final int TYPE_PLAYLIST_PLS = 402;
    public static final int TYPE_PLAYLIST_WPL = 403;

    /**
     * Keys are upper-case extensions without the dot, because getFileType upper-cases the suffix
     * before lookup; a key registered in lower case would never match. The map is public and can
     * be extended at runtime through registerType.
     */
    public static HashMap<String, FileTypeInfo> EXTENSION_MAP = new HashMap<String, FileTypeInfo>();

    public static class FileTypeInfo {
        public int fileType;
        public String mimeType;

        public FileTypeInfo(int type, String mime) {
            fileType = type;
            mimeType = mime;
        }

        public int getFileType() {
            return fileType;
        }

        public String getMimeType() {
            return mimeType;
        }

        /**
         * Static accessor used by getFileType only after its null check; a null argument would
         * throw NullPointerException.
         */
        public static int extractFileType(FileTypeInfo typeInfo) {
            return typeInfo.fileType;
        }
    }

    /**
     * HashMap.put replaces any earlier entry for the same extension, so the last registration
     * wins.
     */
    public static void registerType(String strExtension, int iFileType, String strMimeType) {
        EXTENSION_MAP.put(strExtension, new FileTypeInfo(iFileType, strMimeType));
    }

    static {
        // 音频
        registerType("MP3", TYPE_MP3, "audio/mpeg");
        // M4A is registered twice, and the second put replaces the first, so the stored MIME
        // string is audio/3gpp; the type code is TYPE_M4A either way.
        registerType("M4A", TYPE_M4A, "audio/mp4");
        registerType("M4A", TYPE_M4A, "audio/3gpp");
        registerType("WAV", TYPE_WAV, "audio/x-wav");
        registerType("AMR", TYPE_AMR, "audio/amr");
        registerType("AWB", TYPE_AWB, "audio/amr-wb");
        registerType("WMA", TYPE_WMA, "audio/x-ms-wma");
        // Several extensions can share one code, as OGG and OGA both map to TYPE_OGG.
        registerType("OGG", TYPE_OGG, "application/ogg");
        registerType("OGA", TYPE_OGG, "application/ogg");
        registerType("AAC", TYPE_AAC, "audio/aac");

        // MIDI
        registerType("MID", TYPE_MIDI, "audio/midi");
        registerType("MIDI", TYPE_MIDI, "audio/midi");
        registerType("XMF", TYPE_MIDI, "audio/midi");

        // RTTTL, RTX and OTA map to TYPE_MIDI rather than codes of their own.
        registerType("RTTTL", TYPE_MIDI, "audio/midi");
        registerType("SMF", TYPE_SMF, "audio/sp-midi");
        registerType("IMY", TYPE_IMY, "audio/imelody");
        registerType("RTX", TYPE_MIDI, "audio/midi");
        registerType("OTA", TYPE_MIDI, "audio/midi");

        // 视频
        registerType("MP4", TYPE_VIDEO_MP4, "video/mp4");
        registerType("M4V", TYPE_M4V, "video/mp4");
        registerType("3GP", TYPE_3GP, "video/3gpp");
        registerType("3GPP", TYPE_3GP, "video/3gpp");
        registerType("3G2", TYPE_3G2, "video/3gpp2");
        registerType("3GPP2", TYPE_3G2, "video/3gpp2");
        registerType("WMV", TYPE_WMV, "video/x-ms-wmv");
        registerType("SKM", TYPE_SKM, "video/skm");
        registerType("K3G", TYPE_K3G, "video/k3g");
        registerType("AVI", TYPE_AVI, "video/avi");
        registerType("ASF", TYPE_ASF, "video/asf");
        // MOV and FLV keep their own type codes but are registered with the video/mp4 MIME string.
        registerType("MOV", TYPE_MOV, "video/mp4");
        registerType("FLV", TYPE_FLV, "video/mp4");
        // 图片
        registerType("JPG", TYPE_JPEG, "image/jpeg");
        registerType("JPEG", TYPE_JPEG, "image/jpeg");
        registerType("GIF", TYPE_GIF, "image/gif");
        registerType("PNG", TYPE_PNG, "image/png");
        registerType("BMP", TYPE_BMP, "image/x-ms-bmp");
        registerType("WBMP", TYPE_WBMP, "image/vnd.wap.wbmp");

        // 播放列表
        registerType("M3U", TYPE_PLAYLIST_M3U, "audio/x-mpegurl");
        registerType("PLS", TYPE_PLAYLIST_PLS, "audio/x-scpls");
        registerType("WPL", TYPE_PLAYLIST_WPL, "application/vnd.ms-wpl");
    }

    /**
     * 通过文件路径返回文件类型
     *
     * @param strFullName
     */
    public static int getFileType(String strFullName) {
        // Checked before toFilePath so null never reaches lastIndexOf.
        if (TextUtils.isEmpty(strFullName)) {
            return TYPE_NONE;
        }

        // A content URI is first turned into a file path so the extension comes from the resolved
        // path.
        strFullName = FileUtils2.toFilePath(strFullName);
        int nFileIndex = strFullName.lastIndexOf(".");
        // A name with no dot or ending in a dot, such as "clip.", has no suffix and gives
        // TYPE_NONE.
        if (nFileIndex < 0 || nFileIndex == strFullName.length() - 1) {
            return TYPE_NONE;
        }

        // Locale.US keeps the upper-casing independent of the device language, so letters such as
        // "i" map to the ASCII keys; "/a/photo.jpg" gives "JPG" and then TYPE_JPEG (301).
        String suffix = strFullName.substring(nFileIndex + 1).toUpperCase(Locale.US);
        // 获取文件后缀名
        FileTypeInfo info = EXTENSION_MAP.get(suffix);
        if (null == info) {
            return TYPE_NONE;
        } else {
            return FileTypeInfo.extractFileType(info);
        }
    }

    /**
     * 指定文件是否是gif图片
     *
     * @param strFullName
     */
    public static boolean isGifFile(String strFullName) {
        // Decided by the extension alone: a GIF saved as "anim.png" reports PNG, because file
        // contents are never read.
        int nFileType = getFileType(strFullName);
        return nFileType == TYPE_GIF;
    }

    /**
     * 指定类型是否是图片
     *
     * @param nFileType
     */
    public static boolean isImageType(int nFileType) {
        // Both bounds are inclusive, so any code from 301 to 399 counts as an image.
        return (nFileType >= TYPE_IMAGE_START && nFileType <= TYPE_IMAGE_END);
    }

    /**
     * 指定文件是否是图片
     *
     * @param strFileName
     */
    public static boolean isImageFile(String strFileName) {
        int nFileType = getFileType(strFileName);
        return isImageType(nFileType);
    }

    /**
     * TYPE_FLV (211) passes and TYPE_JPEG (301) does not.
     */
    public static boolean isVideoType(int nFileType) {
        return (nFileType >= TYPE_VIDEO_START && nFileType <= TYPE_VIDEO_END);
    }

    /**
     * 是否是视频文件
     *
     * @param strFileName
     */
    public static boolean isVideoFile(String strFileName) {
        int nFileType = getFileType(strFileName);
        return isVideoType(nFileType);
    }

}
