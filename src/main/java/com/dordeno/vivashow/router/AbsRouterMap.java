/*
 * Static registry that records activity and fragment route mappings and passes each one on to
 * FineRouter or VivaFragmentRouter as soon as it is added. The convenience overloads build the
 * mapping objects and funnel into the two single-mapping adders. Those adders are synchronized on
 * the class, so concurrent registrations update the lists one at a time.
 */
package com.dordeno.vivashow.router;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.deeplink2.ActivityMapping;
import app.deeplink2.FragmentMapping;
import app.deeplink2.LaunchCallback;
import app.deeplink2.UrlMatcher;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsRouterMap {

    private static List<ActivityMapping> activityMappings;
    private static List<FragmentMapping> fragmentMappings;

    static {
        activityMappings = new ArrayList<>();
        fragmentMappings = new ArrayList<>();
    }

    /**
     * Keeps the mapping locally and registers it with FineRouter right away, and FineRouter
     * re-sorts its list.
     */
    public synchronized static void addActivityRouter(ActivityMapping mapping) {
        if (activityMappings == null) {
            activityMappings = new ArrayList<>();
        }
        activityMappings.add(mapping);
        FineRouter.registerFineRouterMap(mapping);
    }

    public synchronized static void addFragmentRouter(FragmentMapping mapping) {
        if (fragmentMappings == null) {
            fragmentMappings = new ArrayList<>();
        }
        fragmentMappings.add(mapping);
        VivaFragmentRouter.registerFineRouterMap(mapping);
    }

    public synchronized static void addActivityRouter(String name, Class<? extends Activity> activityClass, LaunchCallback launchCallback, UrlMatcher uriPattern) {
        ActivityMapping mapping = new ActivityMapping(name, activityClass, launchCallback, uriPattern);
        addActivityRouter(mapping);
    }

    public synchronized static void addActivityRouter(String name, Class<? extends Activity> activity) {
        // Builds a mapping with no launch callback, so FineRouter starts the activity class
        // directly.
        UrlMatcher uriPattern = new UrlMatcher(0);

        ActivityMapping mapping = new ActivityMapping(name, activity, null, uriPattern);
        addActivityRouter(mapping);
    }

    public synchronized static void addFragmentRouter(String name, Class<? extends Fragment> clazz) {
        FragmentMapping mapping = new FragmentMapping(name, clazz, null);
        addFragmentRouter(mapping);
    }

    /**
     * Hands both stored lists to the routers in bulk; FineRouter ignores an empty list.
     */
    public static void register() {
        FineRouter.registerFineRouterMap(activityMappings);
        VivaFragmentRouter.registerFineRouterMap(fragmentMappings);
    }

}
