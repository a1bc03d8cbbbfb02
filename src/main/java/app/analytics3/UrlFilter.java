package app.analytics3;

import android.text.TextUtils;

import java.util.HashSet;

/**
 * Environment markers and API paths checked against request URLs and paths
 */
public class UrlFilter {
    
    /**
     * Public mutable sets; entries added at runtime change every later check, and HashSet is not
     * synchronized, so changes must not overlap lookups.
     */
    public static HashSet<String> ENVIRONMENT_MARKERS = new HashSet<>();
    public static HashSet<String> IGNORED_PATHS = new HashSet<>();
    
    static {
        // Environment markers to filter out
        ENVIRONMENT_MARKERS.add("-pre");
        ENVIRONMENT_MARKERS.add("-qa");
        
        // Ignored API paths
        IGNORED_PATHS.add("/api/rest/log/upload");
        IGNORED_PATHS.add("/api/rest/metric/log");
    }
    
    /**
     * Check if URL contains any environment marker
     */
    public static boolean containsEnvironmentMarker(String url) {
        // Substring match anywhere in url, e.g. "host-qa/path" matches "-qa". A null url throws.
        for (String marker : ENVIRONMENT_MARKERS) {
            if (url.contains(marker)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Check if path should be ignored
     */
    public static boolean isIgnoredPath(String path) {
        // A null or empty path is never ignored.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        
        // Exact, case-sensitive match, so a trailing slash or query string prevents a match.
        for (String ignoredPath : IGNORED_PATHS) {
            if (path.equals(ignoredPath)) {
                return true;
            }
        }
        return false;
    }
}
