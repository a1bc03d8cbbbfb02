/*
 * Maps upper-case file extensions to a numeric media type and a MIME type, and groups the types
 * into audio, MIDI, video, image and playlist ranges of 100 values each. The static block fills
 * MEDIA_TYPES and then builds FILE_EXTENSIONS from its keys. getFileType looks up a path's
 * extension, and the is*Type checks test the range of the returned number. getMediaDuration reads
 * a media file's duration with MediaMetadataRetriever.
 */
package app.crash;

import android.annotation.SuppressLint;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

public class MediaFileUtils {

    public static final int TYPE_NONE = 0;

    public static final int TYPE_MP3 = 1;
    public static final int TYPE_M4A = 2;
    public static final int TYPE_WAV = 3;
    public static final int TYPE_AMR = 4;
    public static final int TYPE_AWB = 5;
    public static final int TYPE_WMA = 6;
    public static final int TYPE_OGG = 7;
    public static final int TYPE_AAC = 8;

    /**
     * Each group starts at its first type and ends at the next hundred minus one, so new types in
     * a group must stay inside its range or the range checks miss them.
     */
    public static final int AUDIO_START = TYPE_MP3;
    public static final int AUDIO_END = 99;

    public static final int TYPE_MIDI = 101;
    public static final int TYPE_SMF = 102;
    public static final int TYPE_IMY = 103;

    public static final int MIDI_START = TYPE_MIDI;
    public static final int MIDI_END = 199;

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
    public static final int TYPE_RAW = 212;

    public static final int VIDEO_START = TYPE_MP4;
    public static final int VIDEO_END = 299;

    public static final int TYPE_JPEG = 301;
    public static final int TYPE_GIF = 302;
    public static final int TYPE_PNG = 303;
    public static final int TYPE_BMP = 304;
    public static final int TYPE_WBMP = 305;

    public static final int IMAGE_START = TYPE_JPEG;
    public static final int IMAGE_END = 399;

    public static final int TYPE_M3U = 401;
    public static final int TYPE_PLS = 402;
    public static final int TYPE_WPL = 403;

    public static final int PLAYLIST_START = TYPE_M3U;
    public static final int PLAYLIST_END = 499;

    public static final String FILE_EXTENSIONS;
    public static final String TAG = "MediaFileUtils_LOG";

    /**
     * Class for holding file information.
     */
    public static class MediaTypeInfo {
        public int fileType;
        public String mimeType;

        public MediaTypeInfo(int fileType, String mimeType) {
            this.fileType = fileType;
            this.mimeType = mimeType;
        }
        public int getFileType() {
            return fileType;
        }

        public String getMimeType() {
            return mimeType;
        }
    }

    /**
     * This field is declared above the static block, so it exists before the block's addMediaType
     * calls run; if it were moved below the block, those calls would fail on null.
     */
    public static HashMap<String, MediaTypeInfo> MEDIA_TYPES = new HashMap<>();

    static {

        //Audio MIME map.
        addMediaType("MP3", TYPE_MP3, "audio/mpeg");
        addMediaType("M4A", TYPE_M4A, "audio/mp4");
        // put replaces the earlier entry for the same key, so M4A ends up mapped to "audio/3gpp".
        addMediaType("M4A", TYPE_M4A, "audio/3gpp");
        addMediaType("WAV", TYPE_WAV, "audio/x-wav");
        addMediaType("AMR", TYPE_AMR, "audio/amr");
        addMediaType("AWB", TYPE_AWB, "audio/amr-wb");
        addMediaType("WMA", TYPE_WMA, "audio/x-ms-wma");
        addMediaType("OGG", TYPE_OGG, "application/ogg");
        addMediaType("OGA", TYPE_OGG, "application/ogg");
        addMediaType("AAC", TYPE_AAC, "audio/aac");

        //MIDI MIME map.
        addMediaType("MID", TYPE_MIDI, "audio/midi");
        addMediaType("MIDI", TYPE_MIDI, "audio/midi");
        addMediaType("XMF", TYPE_MIDI, "audio/midi");
        addMediaType("RTTTL", TYPE_MIDI, "audio/midi");
        addMediaType("SMF", TYPE_SMF, "audio/sp-midi");
        addMediaType("IMY", TYPE_IMY, "audio/imelody");
        addMediaType("RTX", TYPE_MIDI, "audio/midi");
        addMediaType("OTA", TYPE_MIDI, "audio/midi");

        //Video MIME map.
        addMediaType("MP4", TYPE_MP4, "video/mp4");
        addMediaType("M4V", TYPE_M4V, "video/mp4");
        addMediaType("3GP", TYPE_3GP, "video/3gpp");
        addMediaType("3GPP", TYPE_3GP, "video/3gpp");
        addMediaType("3G2", TYPE_3G2, "video/3gpp2");
        addMediaType("3GPP2", TYPE_3G2, "video/3gpp2");
        addMediaType("WMV", TYPE_WMV, "video/x-ms-wmv");
        addMediaType("SKM", TYPE_SKM, "video/skm");
        addMediaType("K3G", TYPE_K3G, "video/k3g");
        addMediaType("AVI", TYPE_AVI, "video/avi");
        addMediaType("ASF", TYPE_ASF, "video/asf");

        // MOV and FLV get their own type numbers but share the "video/mp4" MIME type.
        addMediaType("MOV", TYPE_MOV, "video/mp4");
        addMediaType("FLV", TYPE_FLV, "video/mp4");
        addMediaType("RAW", TYPE_RAW, "video/raw");

        //Image MIME map.
        addMediaType("JPG", TYPE_JPEG, "image/jpeg");
        addMediaType("JPEG", TYPE_JPEG, "image/jpeg");
        addMediaType("GIF", TYPE_GIF, "image/gif");
        addMediaType("PNG", TYPE_PNG, "image/png");
        addMediaType("BMP", TYPE_BMP, "image/x-ms-bmp");
        addMediaType("WBMP", TYPE_WBMP, "image/vnd.wap.wbmp");

        //Audio playlist map.
        addMediaType("M3U", TYPE_M3U, "audio/x-mpegurl");
        addMediaType("PLS", TYPE_PLS, "audio/x-scpls");
        addMediaType("WPL", TYPE_WPL, "application/vnd.ms-wpl");

        // The keys come out in HashMap order, which is unspecified. Each extension appears once
        // even when it was added twice.
        StringBuilder extensions = new StringBuilder();
        for (String key : MEDIA_TYPES.keySet()) {
            if (extensions.length() > 0) {
                extensions.append(',');
            }
            extensions.append(key);
        }
        FILE_EXTENSIONS = extensions.toString();
    }

    public static int getFileType(String pathName) {
        if (TextUtils.isEmpty(pathName)) {
            return TYPE_NONE;
        }
        int lastDot = pathName.lastIndexOf(".");
        // A missing dot or a trailing dot gives TYPE_NONE.
        if ((lastDot < 0) || (lastDot == pathName.length() - 1)) {
            return TYPE_NONE;
        }
        // Locale.US keeps the upper-casing independent of the device language. Example: "clip.Mp4"
        // gives "MP4", which maps to 201.
        String extension = pathName.substring(lastDot + 1).toUpperCase(Locale.US);

        MediaTypeInfo type = MEDIA_TYPES.get(extension);

        if (type == null) {
            return TYPE_NONE;
        }
        return type.fileType;
    }

    public static boolean isAudioType(int fileType) {
        // MIDI types count as audio, so a TYPE_SMF of 102 returns true.
        return (AUDIO_START <= fileType && fileType <= AUDIO_END) ||
                (MIDI_START <= fileType && fileType <= MIDI_END);
    }

    public static boolean isImageType(int fileType) {
        return (IMAGE_START <= fileType && fileType <= IMAGE_END);
    }

    public static boolean isVideoType(int fileType) {
        return (VIDEO_START <= fileType && fileType <= VIDEO_END);
    }

    public static void addMediaType(String extension, int fileType, String mimeType) {
        MEDIA_TYPES.put(extension, new MediaTypeInfo(fileType, mimeType));
    }

    @SuppressLint("NewApi")
    public static int getMediaDuration(String fileName) {
        //获取时长
        int duration = 0;
        MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
        try {
            mRetriever.setDataSource(fileName);
            String strDuration = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is in milliseconds. Any Throwable, including a non-numeric
            // value in parseInt, is logged and gives 0.
            if (strDuration != null && strDuration.length() > 0) {
                duration = Integer.parseInt(strDuration);
            }
        } catch (Throwable e) {
            LogUtils2.logInfo(TAG, "Throwable error:" + e.getMessage());
            duration = 0;
        } finally {
            try {
                // The retriever is released on every path, and errors from the release itself are
                // ignored.
                mRetriever.release();
            } catch (Exception ignored) {
            }
        }
        return duration;
    }

}
