/*
 * All callers share one static mapping list, which is re-sorted after every registration. Lookups
 * walk the list in that order, so when several mappings match a Uri, the mappings' natural order
 * decides which one wins. Every method locks on the class, so a lookup never sees a half-sorted
 * list.
 */
package com.dordeno.vivashow.router;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.deeplink2.FragmentMapping;
import app.deeplink2.UriSegment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment counterpart of FineRouter: matches a Uri against the FragmentMappings added through
 * AbsRouterMap.
 */
public class VivaFragmentRouter {

    private static final List<FragmentMapping> mappings = new ArrayList<>();

    private VivaFragmentRouter() {
    }

    /**
     * Unlike the list overload, this one adds the mapping even if it is already registered, so the
     * same mapping can appear twice.
     */
    public static synchronized void registerFineRouterMap(FragmentMapping mapping) {
        mappings.add(mapping);
        // Sorting after each addition keeps the order that findFragment's first-match rule depends
        // on.
        Collections.sort(mappings);
    }

    public static synchronized void registerFineRouterMap(List<FragmentMapping> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (FragmentMapping mapping : list) {
            // contains uses FragmentMapping's equals, so mappings from earlier calls, and repeats
            // within this list, are added only once.
            if (!mappings.contains(mapping)) {
                mappings.add(mapping);
            }
        }
        Collections.sort(mappings);
    }

    /**
     * The fragment class of the first mapping that matches uri, or null.
     */
    public static synchronized Class<? extends Fragment> findFragment(Uri uri) {
        // A Uri without a scheme never matches, and is rejected before any segment parsing.
        if (uri == null || uri.getScheme() == null) {
            return null;
        }
        UriSegment segment = UriSegment.fromUri(uri);
        for (FragmentMapping mapping : mappings) {
            if (mapping.matches(segment)) {
                return mapping.getFragmentClass();
            }
        }
        return null;
    }
}
