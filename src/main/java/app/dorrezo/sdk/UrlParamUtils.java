/*
 * Provides string helpers for URL query strings. One sets a parameter, replacing its first
 * occurrence or appending it. The other tests whether a parameter has a non-empty value. Both
 * return a fallback value (the original URL, or false) instead of throwing on malformed input.
 */
package app.dorrezo.sdk;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlParamUtils {

    public static String appendQueryParam(String originalUrl, String key, String value) {
        try {
            URI uri = new URI(originalUrl);
            String oldQuery = uri.getRawQuery();
            value = URLEncoder.encode(value, "UTF-8");
            String newQuery = null;
            if (TextUtils.isEmpty(oldQuery)) {
                newQuery = key + '=' + value;
                return Uri.parse(originalUrl).buildUpon().encodedQuery(newQuery).build().toString();
            } else {
                // The lookbehind matches the key only at the start of the query or right after
                // "&", so key "b" does not match inside "ab=1".
                Pattern pattern = Pattern.compile("(?<=^|&)(" + key + "=)[^&]*");
                Matcher matcher = pattern.matcher(oldQuery);
                if (matcher.find()) {
                    // Only the first occurrence is replaced. Group 1 keeps "key=" and the encoded
                    // value replaces the rest.
                    newQuery = matcher.replaceFirst(matcher.group(1) + value);
                } else {
                    newQuery = oldQuery + '&' + key + '=' + value;
                }
                return Uri.parse(originalUrl).buildUpon().encodedQuery(newQuery).build().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return originalUrl;
        }
    }

    /**
     * Returns true only if the key is present with a non-empty decoded value. For "a&b=", both a
     * (null value) and b (empty value) give false.
     */
    public static boolean hasQueryParam(String url, String key) {
        try {
            URI uri = new URI(url);
            String query = uri.getQuery();
            if (TextUtils.isEmpty(query)) {
                return false;
            }
            // The -1 limit keeps trailing empty pieces, so a query ending in "&" still yields an
            // empty entry.
            String[] split = query.split("&", -1);

            HashMap<String, String> paramMap = new HashMap<>();
            for (String s : split) {
                String k, v;
                int index = s.indexOf('=');
                if (index == -1) {
                    k = s;
                    v = null;
                } else {
                    k = s.substring(0, index);
                    v = s.substring(index + 1);
                }
                try {
                    k = URLDecoder.decode(k, "UTF-8");
                    if (v != null) {
                        v = URLDecoder.decode(v, "UTF-8");
                    }
                    // For duplicate keys, the last occurrence wins because put overwrites.
                    paramMap.put(k, v);
                } catch (UnsupportedEncodingException ignored) {
                }
            }
            return !TextUtils.isEmpty(paramMap.get(key));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
