package app.deeplink2;

import android.net.Uri;

/**
 * A chain of URI segments from root to leaf, kept as a linked list. The first segment holds the
 * URI's scheme, the following ones the host and the path parts.
 *
 */
public class UriSegment {
    public final String value;
    public UriSegment next;

    /**
     * Instantiates a new uri segment.
     *
     * @param value the segment value
     */
    public UriSegment(String value) {
        this.value = value;
    }

    /**
     * From uri uri segment.
     *
     * @param uri the uri
     * @return the uri segment
     */
    public static UriSegment fromUri(Uri uri) {
        UriSegment root = new UriSegment(uri.getScheme().concat("://"));
        String path = uri.getPath();
        if (path == null) {
            path = "";
        }
        // Only one trailing slash is dropped, so "/x/y/" and "/x/y" give the same chain.
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        appendSegments(root, uri.getHost() + path);
        return root;
    }

    /**
     * Returns whether the chains for the segments is the same length and with identical segment
     * values.
     *
     * @param s1 the s 1
     * @param s2 the s 2
     * @return true, if successful
     */
    public static boolean matchesChain(UriSegment s1, UriSegment s2) {
        // Sizes are compared first so the loop can step both chains together without s2 running
        // out.
        if (s1 == null || s2 == null || s1.size() != s2.size()) {
            return false;
        }
        while (s1 != null) {
            // Only s1 acts as a pattern: a ':' segment in s1 matches any value, while one in s2
            // matches only itself.
            if (!s1.matches(s2)) {
                return false;
            }
            s1 = s1.getNext();
            s2 = s2.getNext();
        }
        return true;
    }

    /**
     * Append path segments to last segment in chain.
     *
     * @param parent parent segment to attach to
     * @param path   the path
     */
    public static void appendSegments(UriSegment parent, String path) {
        String[] segments = path.split("/");
        for (String s : segments) {
            parent.next = new UriSegment(s);
            parent = parent.next;
        }
    }

    /**
     * Gets the uri segment name.
     *
     * @return the name
     */
    public String getName() {
        // Drops the first character, the ':' of a parameter, so ":id" gives "id". An empty value
        // throws.
        return value.substring(1);
    }

    /**
     * Checks if the segment value is a parameter.
     *
     * @return true, if is param
     */
    public boolean isParam() {
        return value.startsWith(":");
    }

    /**
     * Checks if the segment value is an HTTP URL.
     *
     * @return true, if is HTTP URL
     */
    public boolean isHttpUrl() {
        String segment = value.toLowerCase();
        return segment.startsWith("http://") || segment.startsWith("https://");
    }

    /**
     * Gets the number of segments in the chain.
     *
     * @return the size
     */
    public int size() {
        UriSegment segment = this;
        int size = 1;
        while ((segment = segment.next) != null) {
            size++;
        }
        return size;
    }

    /**
     * Matches.
     *
     * @param o the o
     * @return true, if successful
     */
    public final boolean matches(UriSegment o) {
        return isParam() || value.equals(o.value);
    }

    /**
     * Gets the next segment.
     *
     * @return next path segment
     */
    public UriSegment getNext() {
        return next;
    }

    /**
     * Gets the value.
     *
     * @return the value
     */
    public String getValue() {
        return value;
    }
}
