/*
 * Appends k then v to sb, copies all of sb into sb2, and returns a new builder holding u.
 */
package text;

public final class TextAppender {

    public static StringBuilder appendPair(StringBuilder sb, String k, String v, StringBuffer sb2, String u) {
        sb.append(k);
        sb.append(v);
        sb2.append(sb.toString());
        return new StringBuilder(u);
    }
}
