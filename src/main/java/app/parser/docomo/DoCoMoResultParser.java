/*
 * Abstract ZXing result parser base with static helpers for DoCoMo-style fields, where a value
 * follows a prefix and ends at a semicolon. Both helpers delegate to ResultParser with ';' as the
 * terminator.
 */
package app.parser.docomo;

import com.google.zxing.client.result.ResultParser;

public abstract class DoCoMoResultParser extends ResultParser {
    public DoCoMoResultParser() {
    }

    public static String[] matchDoCoMoPrefixedField(String prefix, String rawText, boolean trim) {
        return ResultParser.matchPrefixedField(prefix, rawText, ';', trim);
    }

    public static String matchSingleDoCoMoPrefixedField(String prefix, String rawText, boolean trim) {
        return ResultParser.matchSinglePrefixedField(prefix, rawText, ';', trim);
    }

    public DoCoMoResultParser(int i) {
    }
}
