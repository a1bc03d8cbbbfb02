/*
 * Holds string constants and is not used as an object. They are five file access modes, from plain
 * read to read-write-truncate, and four media category names. INSTANCE is the one instance the
 * private constructor allows.
 */
package app.media5;

import org.jetbrains.annotations.NotNull;

public final class FileAccessModes {

    @NotNull
    public static final String READ = "r";
    @NotNull
    public static final String WRITE = "w";
    @NotNull
    public static final String WRITE_APPEND = "wa";
    @NotNull
    public static final String READ_WRITE = "rw";
    @NotNull
    public static final String READ_WRITE_TRUNCATE = "rwt";

    @NotNull
    public static final String AUDIO = "audio";
    @NotNull
    public static final String IMAGE = "image";
    @NotNull
    public static final String VIDEO = "video";
    @NotNull
    public static final String DOWNLOAD = "download";

    @NotNull
    public static final FileAccessModes INSTANCE = new FileAccessModes();

    private FileAccessModes() {
    }
}
