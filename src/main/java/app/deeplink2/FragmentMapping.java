/*
 * Fragment counterpart of ActivityMapping, reusing its pattern parsing, parameter extraction and
 * parameter counting so both kinds of route match and sort the same way.
 */
package app.deeplink2;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * One fragment route: a name such as "tool/UCenterFragment" mapped to a Fragment class.
 */
public class FragmentMapping implements Comparable<FragmentMapping> {

    private final String name;
    private final Class<? extends Fragment> fragmentClass;
    private final UrlMatcher urlMatcher;
    private final UriSegment pattern;

    public FragmentMapping(String name, Class<? extends Fragment> fragmentClass, UrlMatcher urlMatcher) {
        this.name = name;
        this.fragmentClass = fragmentClass;
        this.urlMatcher = urlMatcher;
        this.pattern = ActivityMapping.toPattern(name);
    }

    public boolean matches(UriSegment segment) {
        return UriSegment.matchesChain(pattern, segment);
    }

    public String getName() {
        return name;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public UrlMatcher getUrlMatcher() {
        return urlMatcher;
    }

    public Bundle extractBundle(Uri uri) {
        // Path ":param" values go in first, then query parameters, so a query key with the same
        // name overwrites the path value.
        return ActivityMapping.extractBundle(pattern, uri);
    }

    @Override
    public int compareTo(FragmentMapping o) {
        // Routes with fewer parameters sort first, e.g. "a/b" (0) before "a/:id" (1); ties fall
        // back to name order.
        int diff = ActivityMapping.paramCount(pattern) - ActivityMapping.paramCount(o.pattern);
        return diff != 0 ? diff : name.compareTo(o.name);
    }

    @Override
    public String toString() {
        return "FragmentMapping{name='" + name + "', fragmentClass=" + fragmentClass + '}';
    }
}
