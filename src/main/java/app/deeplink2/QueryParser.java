package app.deeplink2;

import android.net.Uri;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Instead of quite a heavy way of "Uri.getQueryParameter" this static method is a very lightweight
 * way of returning a list of query parameter names.
 */

public class QueryParser {

    /**
     * Parses the uri query keys.
     *
     * @param uri the uri
     * @return an immutable set of query keys in order of appearance
     */
    public static Set<String> parseQueryKeys(Uri uri) {
        // The query is split while still encoded, so an encoded '&' or '=' cannot break a key.
        // Each key is decoded afterwards.
        String query = uri.getEncodedQuery();
        if (query == null) {
            return Collections.emptySet();
        }
        // Keeps first-seen order and stores a repeated key only once.
        Set<String> queryParameterNames = new LinkedHashSet<>();
        int start = 0;
        do {
            int nextAmpersandIndex = query.indexOf('&', start);
            if (nextAmpersandIndex == -1) {
                nextAmpersandIndex = query.length();
            }
            int nextEqualsIndex = query.indexOf('=', start);
            // A piece with no '=' is taken whole as a key, so "a&b=1" yields "a" and "b".
            if (nextEqualsIndex > nextAmpersandIndex || nextEqualsIndex == -1) {
                nextEqualsIndex = nextAmpersandIndex;
            }
            queryParameterNames.add(Uri.decode(query.substring(start, nextEqualsIndex)));
            start = nextAmpersandIndex + 1;
        } while (start < query.length());
        return Collections.unmodifiableSet(queryParameterNames);
    }
}
