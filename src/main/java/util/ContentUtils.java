package util;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Released app content (privacy text) may arrive Base64-encoded; parseContent returns the text
 * behind it. Its caller (PrivacyPolicyDialog) renders the result as HTML and renders the raw content
 * instead when the result is empty or parseContent throws IllegalArgumentException.
 */
public final class ContentUtils {

    private static final Pattern BASE64 = Pattern.compile("[A-Za-z0-9+/]+={0,2}");

    private ContentUtils() {
    }

    /**
     * Decodes Base64 content (line breaks allowed) to UTF-8 text. Content with any other character,
     * as plain or HTML text has, or of a length that Base64 never has, throws
     * IllegalArgumentException; decoded bytes that are not UTF-8 text give "".
     */
    public static String parseContent(String content) {
        String compact = content.replaceAll("[\\r\\n]", "");
        if (compact.length() % 4 != 0 || !BASE64.matcher(compact).matches()) {
            throw new IllegalArgumentException("content is not Base64");
        }
        byte[] bytes = Base64.decode(compact, Base64.DEFAULT);
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            return "";
        }
    }
}
