package util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Released app content (privacy text) may arrive Base64-encoded; parseContent returns the text
 * behind it.
 */
public final class ContentUtils {

    private ContentUtils() {
    }

    /**
     * Decodes Base64 content to UTF-8 text. Content that is not Base64 makes Base64.decode throw
     * IllegalArgumentException, which callers catch to use the raw text.
     */
    public static String parseContent(String content) {
        byte[] bytes = Base64.decode(content, Base64.DEFAULT);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
