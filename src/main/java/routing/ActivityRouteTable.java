/*
 * Keeps one static path-to-class map shared by every caller, which register writes and the two
 * lookups read, all synchronized on the class.
 */
package routing;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Page routes read from the leaf providers: a path such as "home/MainActivity" or
 * "tool/UCenterFragment" to its Activity or Fragment class.
 */
public class ActivityRouteTable {

    private static final Map<String, Class<?>> routes = new HashMap<>();

    public static synchronized void register(String path, Class<?> pageClass) {
        // Registering a path again replaces its earlier class.
        routes.put(path, pageClass);
    }

    @SuppressWarnings("unchecked")
    public static synchronized Class<? extends Activity> findActivityClass(String path) {
        Class<?> pageClass = routes.get(path);
        // Null for an unknown path or for a class that is not an Activity, so a Fragment's path
        // asked for here gives null.
        return pageClass != null && Activity.class.isAssignableFrom(pageClass) ? (Class<? extends Activity>) pageClass : null;
    }

    @SuppressWarnings("unchecked")
    public static synchronized Class<? extends Fragment> findFragment(String path) {
        Class<?> pageClass = routes.get(path);
        return pageClass != null && Fragment.class.isAssignableFrom(pageClass) ? (Class<? extends Fragment>) pageClass : null;
    }
}
