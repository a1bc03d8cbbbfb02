package app.deeplink2;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

/**
 * One route: a name such as "home/MainActivity" (or a full uri pattern with ":param" segments)
 * mapped to an Activity class, or to a LaunchCallback when the class is null.
 */
public class ActivityMapping implements Comparable<ActivityMapping> {

    private final String name;
    private final Class<? extends Activity> activityClass;
    private final LaunchCallback launchCallback;
    private final UrlMatcher urlMatcher;
    private final UriSegment pattern;

    public ActivityMapping(String name, Class<? extends Activity> activityClass, LaunchCallback launchCallback, UrlMatcher urlMatcher) {
        this.name = name;
        this.activityClass = activityClass;
        this.launchCallback = launchCallback;
        this.urlMatcher = urlMatcher;
        this.pattern = toPattern(name);
    }

    /**
     * A name without a scheme is taken as an http route, the form FineRouter opens.
     */
    static UriSegment toPattern(String name) {
        return UriSegment.fromUri(Uri.parse(name.contains("://") ? name : "http://" + name));
    }

    public boolean matches(UriSegment segment) {
        return UriSegment.matchesChain(pattern, segment);
    }

    public String getName() {
        return name;
    }

    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public LaunchCallback getLaunchCallback() {
        return launchCallback;
    }

    public UrlMatcher getUrlMatcher() {
        return urlMatcher;
    }

    /**
     * Values of the ":param" segments of the pattern, then the query parameters of the uri.
     */
    public Bundle extractBundle(Uri uri) {
        return extractBundle(pattern, uri);
    }

    static Bundle extractBundle(UriSegment pattern, Uri uri) {
        Bundle bundle = new Bundle();
        UriSegment segment = UriSegment.fromUri(uri);
        UriSegment p = pattern;
        while (p != null && segment != null) {
            if (p.isParam()) {
                bundle.putString(p.getName(), segment.getValue());
            }
            p = p.getNext();
            segment = segment.getNext();
        }
        for (String key : QueryParser.parseQueryKeys(uri)) {
            bundle.putString(key, uri.getQueryParameter(key));
        }
        return bundle;
    }

    /**
     * Literal routes sort before routes with parameters, so the most exact one matches first.
     */
    static int paramCount(UriSegment pattern) {
        int count = 0;
        for (UriSegment s = pattern; s != null; s = s.getNext()) {
            if (s.isParam()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int compareTo(ActivityMapping o) {
        int diff = paramCount(pattern) - paramCount(o.pattern);
        return diff != 0 ? diff : name.compareTo(o.name);
    }

    @Override
    public String toString() {
        return "ActivityMapping{name='" + name + "', activityClass=" + activityClass + '}';
    }
}
