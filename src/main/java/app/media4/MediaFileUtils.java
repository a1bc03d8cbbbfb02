/*
 * Classifies media files from their file name extension alone, through a static table built once
 * when the class loads. Each extension maps to a MimeEntry holding a numeric type code and a MIME
 * type. Codes are grouped in numeric bands, with audio below 100 and MIDI, video, image and
 * playlist in the 101, 201, 301 and 401 bands. So isVideoType and isImageType can classify by
 * range check. getFileType does the lookup, and the isXxxFile helpers compare its result with one
 * code or band.
 */
package app.media4;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

public class MediaFileUtils {
    public static final String TAG = "MediaFileUtils";

    // Audio file types
    public static final int TYPE_NONE = 0;
    public static final int TYPE_MP3 = 1;
    public static final int TYPE_M4A = 2;
    public static final int TYPE_WAV = 3;
    public static final int TYPE_AMR = 4;
    public static final int TYPE_AWB = 5;
    public static final int TYPE_WMA = 6;
    public static final int TYPE_OGG = 7;
    public static final int TYPE_AAC = 8;

    // MIDI file types
    public static final int TYPE_MIDI = 101;
    public static final int TYPE_SMF = 102;
    public static final int TYPE_IMY = 103;

    // Video file types
    public static final int TYPE_MP4 = 201;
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

    // Image file types
    public static final int IMAGE_JPEG = 301;
    public static final int IMAGE_GIF = 302;
    public static final int IMAGE_PNG = 303;
    public static final int IMAGE_BMP = 304;
    public static final int IMAGE_WBMP = 305;
    public static final int IMAGE_WEBP = 306;

    // Playlist file types
    public static final int PLAYLIST_M3U = 401;
    public static final int PLAYLIST_PLS = 402;
    public static final int PLAYLIST_WPL = 403;

    /**
     * The video band runs from 201 to 299, so any code in it counts as video, including ones with
     * no constant; for example FLV (211) is video and JPEG (301) is not.
     */
    public static final int VIDEO_MIN = TYPE_MP4;
    public static final int VIDEO_MAX = 299;

    /**
     * The image band runs from 301 to 399; TYPE_NONE (0) falls in neither this nor the video band.
     */
    public static final int IMAGE_MIN = IMAGE_JPEG;
    public static final int IMAGE_MAX = 399;

    /**
     * Pairs a type code with a MIME type; fields are public and mutable, so entries read from
     * EXTENSION_MAP can be changed in place.
     */
    public static class MimeEntry {
        public int type;
        public String mimeType;

        public MimeEntry(int type, String mimeType) {
            this.type = type;
            this.mimeType = mimeType;
        }

        /**
         * Static accessor for the type code; a null argument throws NullPointerException.
         */
        public static int typeOf(MimeEntry mimeType) {
            return mimeType.type;
        }

        public int getType() {
            return type;
        }

        public String getMimeType() {
            return mimeType;
        }
    }

    /**
     * Keys are upper-case extensions without the dot, because getFileType upper-cases the
     * extension before lookup. A key registered in lower case is never matched.
     */
    public static HashMap<String, MimeEntry> EXTENSION_MAP = new HashMap<String, MimeEntry>();

    static {
        // Static initializers run in source order, so the map exists before this block fills it,
        // and the EXTENSION_LIST block below sees every extension registered here.
        registerExtension("MP3", TYPE_MP3, "audio/mpeg"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("M4A", TYPE_M4A, "audio/mp4"); //$NON-NLS-1$ //$NON-NLS-2$
        // registerExtension replaces any existing key, so this later call wins and M4A resolves to
        // audio/3gpp with type TYPE_M4A.
        registerExtension("M4A", TYPE_M4A, "audio/3gpp"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("WAV", TYPE_WAV, "audio/x-wav"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("AMR", TYPE_AMR, "audio/amr"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("AWB", TYPE_AWB, "audio/amr-wb"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("WMA", TYPE_WMA, "audio/x-ms-wma"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("OGG", TYPE_OGG, "application/ogg"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("OGA", TYPE_OGG, "application/ogg"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("AAC", TYPE_AAC, "audio/aac"); //$NON-NLS-1$ //$NON-NLS-2$

        registerExtension("MID", TYPE_MIDI, "audio/midi"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("MIDI", TYPE_MIDI, "audio/midi"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("XMF", TYPE_MIDI, "audio/midi"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("RTTTL", TYPE_MIDI, "audio/midi"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("SMF", TYPE_SMF, "audio/sp-midi"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("IMY", TYPE_IMY, "audio/imelody"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("RTX", TYPE_MIDI, "audio/midi"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("OTA", TYPE_MIDI, "audio/midi"); //$NON-NLS-1$ //$NON-NLS-2$

        registerExtension("MP4", TYPE_MP4, "video/mp4"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("M4V", TYPE_M4V, "video/mp4"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("3GP", TYPE_3GP, "video/3gpp"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("3GPP", TYPE_3GP, "video/3gpp"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("3G2", TYPE_3G2, "video/3gpp2"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("3GPP2", TYPE_3G2, "video/3gpp2"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("WMV", TYPE_WMV, "video/x-ms-wmv"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("SKM", TYPE_SKM, "video/skm"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("K3G", TYPE_K3G, "video/k3g"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("AVI", TYPE_AVI, "video/avi"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("ASF", TYPE_ASF, "video/asf"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("MOV", TYPE_MOV, "video/mp4");
        registerExtension("FLV", TYPE_FLV, "video/mp4");

        registerExtension("JPG", IMAGE_JPEG, "image/jpeg"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("JPEG", IMAGE_JPEG, "image/jpeg"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("GIF", IMAGE_GIF, "image/gif"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("PNG", IMAGE_PNG, "image/png"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("WEBP", IMAGE_WEBP, "image/webp"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("BMP", IMAGE_BMP, "image/x-ms-bmp"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("WBMP", IMAGE_WBMP, "image/vnd.wap.wbmp"); //$NON-NLS-1$ //$NON-NLS-2$

        registerExtension("M3U", PLAYLIST_M3U, "audio/x-mpegurl"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("PLS", PLAYLIST_PLS, "audio/x-scpls"); //$NON-NLS-1$ //$NON-NLS-2$
        registerExtension("WPL", PLAYLIST_WPL, "application/vnd.ms-wpl"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Uses only the text after the last dot. For "clip.backup.mp4" that is "MP4", giving 201. A
     * null or empty path, a path without a dot or one ending in a dot gives TYPE_NONE, and so does
     * any unregistered extension.
     */
    public static int getFileType(String path) {
        if (TextUtils.isEmpty(path))
            return TYPE_NONE;

        int lastDot = path.lastIndexOf(".");
        if (lastDot < 0 || lastDot == path.length() - 1)
            return TYPE_NONE;

        // Locale.US keeps upper-casing independent of the device locale, so extensions such as
        // "gif" always map to "GIF".
        String ext = path.substring(lastDot + 1).toUpperCase(Locale.US);
        MimeEntry entry = EXTENSION_MAP.get(ext);
        if (entry == null) {
            return TYPE_NONE;
        }
        return entry.type;
    }

    /**
     * True for any code from 301 to 399, so all six image constants qualify.
     */
    public static boolean isImageType(int fileType) {
        return (fileType >= IMAGE_MIN && fileType <= IMAGE_MAX);
    }

    public static boolean isImageFile(String path) {
        int fileType = getFileType(path);
        return isImageType(fileType);
    }

    public static boolean isGifFile(String path) {
        int fileType = getFileType(path);
        return (fileType == IMAGE_GIF);
    }

    public static boolean isPngFile(String path) {
        int fileType = getFileType(path);
        return (fileType == IMAGE_PNG);
    }

    public static boolean isWbmpFile(String path) {
        int fileType = getFileType(path);
        return (fileType == IMAGE_WBMP);
    }

    public static boolean isWebpFile(String path) {
        int fileType = getFileType(path);
        return (fileType == IMAGE_WEBP);
    }

    public static boolean isVideoType(int fileType) {
        return (fileType >= VIDEO_MIN && fileType <= VIDEO_MAX);
    }

    public static boolean isVideoFile(String path) {
        int fileType = getFileType(path);
        return isVideoType(fileType);
    }

    /**
     * Overwrites an existing entry for the same key; extensions added after class loading are
     * found by getFileType but not listed in EXTENSION_LIST.
     */
    public static void registerExtension(String extension, int fileType, String mimeType) {
        EXTENSION_MAP.put(extension, new MimeEntry(fileType, mimeType));
    }

    /**
     * Comma-separated registered extensions captured once at class initialization, for example
     * "MP3,PNG,...", with no leading or trailing comma.
     */
    public static final String EXTENSION_LIST;
    static {
        StringBuilder result = new StringBuilder();
        // Follows HashMap iteration order, so the order of extensions in the list is unspecified.
        for (String ext: EXTENSION_MAP.keySet()) {
            if (result.length() > 0)
                result.append(',');
            result.append(ext);
        }
        EXTENSION_LIST = result.toString();
    }
}
