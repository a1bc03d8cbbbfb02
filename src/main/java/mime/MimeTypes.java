/*
 * Three fixed arrays, grouped by media kind; the private constructor stops the class from being
 * instantiated.
 */
package mime;

/**
 * The MIME types the media scan asks MediaStore for, by kind.
 */
public final class MimeTypes {

    public static final String[] IMAGE_MIME_TYPES = {
            "image/jpeg", "image/png", "image/webp", "image/gif", "image/bmp", "image/heic", "image/heif"
    };

    public static final String[] VIDEO_MIME_TYPES = {
            "video/mp4", "video/3gpp", "video/quicktime", "video/x-matroska", "video/webm", "video/avi"
    };

    /**
     * Both audio/x-wav and audio/wav are listed, so a file stored under either spelling matches.
     */
    public static final String[] AUDIO_MIME_TYPES = {
            "audio/mpeg", "audio/mp4", "audio/aac", "audio/x-wav", "audio/wav", "audio/ogg",
            "audio/flac", "audio/amr", "audio/3gpp", "audio/x-ms-wma", "audio/mp4a-latm"
    };

    private MimeTypes() {
    }
}
