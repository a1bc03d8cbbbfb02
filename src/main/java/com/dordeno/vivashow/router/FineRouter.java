/*
 * Static URI router that turns a URL into an activity launch. Every public open variant fills an
 * OpenParamBuilder and ends in the private open(OpenParamBuilder). That method rejects a missing
 * context or URI, lets an optional DeepLinkHandler claim the URI first, calls doOpen and reports
 * the outcome to the handler. doOpen scans a shared mapping list that is kept sorted on
 * registration and falls back to ActivityRouteTable, registering any class it finds there. It then
 * builds the launch intent from the caller's intent, the mapping's extracted bundle and the raw
 * URL; an empty list makes it run ModuleServiceV2 initialization first.
 */
package com.dordeno.vivashow.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import androidx.fragment.app.Fragment;

import app.deeplink2.ActivityMapping;
import app.deeplink2.DeepLinkHandler;
import app.deeplink2.HandlerProvider;
import app.deeplink2.LaunchCallback;
import app.deeplink2.UriSegment;
import app.deeplink2.UrlMatcher;

import app.log.Logger;

import com.dordeno.vivashow.router.v2.ModuleServiceV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import routing.ActivityRouteTable;

public class FineRouter {

    private static final String TAG = "FineRouter";

    /**
     * Extra key under which doOpen stores the full URI string on each intent it starts.
     */
    public static String KEY_RAW_URL = "com.dordeno.vivashow.router.KeyRawUrl";

    /**
     * Scanned in order by doOpen, so after Collections.sort the first matching mapping in sort
     * order wins; ActivityMapping therefore has to be Comparable.
     */
    private static List<ActivityMapping> mappings;

    static {
        mappings = new ArrayList<>();
    }

    private FineRouter() {

    }

    /**
     * Returns the app-wide handler only when the Application implements HandlerProvider; otherwise
     * null, which means open uses no callback.
     */
    private static DeepLinkHandler getGlobalCallback(Context context) {
        if (context.getApplicationContext() instanceof HandlerProvider) {
            return ((HandlerProvider) context.getApplicationContext()).getHandler();
        }
        return null;
    }

    public static void initBundlesTree(Context context) {
        AdvanceRouterMapXML.initBundleTree(context);
    }

    /**
     * Runs ModuleServiceV2 init only while no mapping is registered, so it runs again on each open
     * until something registers.
     */
    private static void initIfNeed(Context context) {
        if (mappings.isEmpty()) {
            ModuleServiceV2.init(context.getApplicationContext());
        }
    }

    private static void initIfNeed() {
        if (mappings.isEmpty()) {
            ModuleServiceV2.init(null);
        }
    }

    /**
     * Casts each pair's parts to String, so a non-String key or value throws ClassCastException
     * before routing; for example, a Pair of "id" and "7" adds the extra id = "7". No callback is
     * set, so the app-wide handler is not consulted.
     */
    @SafeVarargs
    public static boolean openWithExtras(Context context, String url, Pair... extras) {
        Intent intent = new Intent();
        if (extras.length > 0) {
            for (Pair extra : extras) {
                intent.putExtra((String) extra.first, (String) extra.second);
            }
        }
        return open(OpenParamBuilder.newInstance(context)
                .setUrl(url)
                .setIntent(intent));
    }

    /**
     * When the caller passes an intent, the extra is put on that same object, since it is not
     * copied here.
     */
    public static boolean open(int bizType, Context context, String url, Intent intent) {
        if (intent == null) {
            // A fresh intent carries bizType when the caller gives none.
            intent = new Intent();
        }
        intent.putExtra("bizType", bizType);
        return open(context, url, intent);
    }

    /**
     * Open an Activity or Object call with intent
     */
    public static boolean open(Context context, String url, Intent intent) {
        return open(OpenParamBuilder.newInstance(context)
                .setUrl(url)
                .setIntent(intent));
    }

    /**
     * With requestCode 0 or more and a non-Activity context, doOpen throws; open(OpenParamBuilder)
     * catches the exception and returns false.
     */
    public static boolean open(Context context, String url, int requestCode, Intent intent) {
        return open(OpenParamBuilder.newInstance(context)
                .setUrl(url)
                .setIntent(intent)
                .setRequestCode(requestCode));
    }

    public static boolean openForResult(Activity context, String url, int requestCode) {
        return openForResult(context, Uri.parse(url), requestCode);
    }

    /**
     * Unlike the three-argument overload, this sets no callback, so the app-wide handler is not
     * consulted.
     */
    public static boolean openForResult(Activity activity, String url, int requestCode, Intent intent) {
        return open(OpenParamBuilder.newInstance(activity)
                .setUri(Uri.parse(url))
                .setRequestCode(requestCode)
                .setIntent(intent));
    }

    public static boolean openForResult(Activity activity, String url, int requestCode, DeepLinkHandler callback) {
        return openForResult(activity, Uri.parse(url), requestCode, callback);
    }

    public static boolean open(Context context, String url) {
        return open(context, Uri.parse(url));
    }

    /**
     * Uses the app-wide handler and requestCode -1, so the activity starts without a result
     * request.
     */
    public static boolean open(Context context, Uri uri) {
        return open(context, uri, getGlobalCallback(context));
    }

    public static boolean open(Context context, String url, DeepLinkHandler callback) {
        return open(context, Uri.parse(url), callback);
    }

    public static boolean open(Context context, Uri uri, DeepLinkHandler callback) {
        return open(context, uri, -1, callback);
    }

    public static boolean openForResult(Activity activity, Uri uri, int requestCode) {
        return openForResult(activity, uri, requestCode, getGlobalCallback(activity));
    }

    public static boolean openForResult(Activity activity, Uri uri, int requestCode, DeepLinkHandler callback) {
        return open(activity, uri, requestCode, callback);
    }

    /**
     * Shared path for the URI-and-callback overloads; it sets no intent, so doOpen creates a fresh
     * one.
     */
    private static boolean open(Context context, Uri uri, int requestCode, DeepLinkHandler callback) {
        return open(OpenParamBuilder.newInstance(context)
                .setUri(uri)
                .setCallback(callback)
                .setRequestCode(requestCode));
    }

    /**
     * Routes hold activities only, so the fragment is hosted in SimpleFragmentActivity with the
     * intent's extras as its arguments.
     */
    public static boolean openFragment(Context context, String path, Intent intent, Class<? extends Fragment> clazz) {
        Intent host = new Intent();
        host.putExtra("SIMPLE_FRAGMENT_NAME", clazz.getName());
        host.putExtra("SIMPLE_FRAGMENT_EXTRA", intent == null ? null : intent.getExtras());
        // If no registered mapping matches this URL, doOpen looks it up with the scheme stripped,
        // as base/SimpleFragmentActivity.
        return open(OpenParamBuilder.newInstance(context)
                .setUrl("http://base/SimpleFragmentActivity")
                .setIntent(host));
    }

    /**
     * Returns false without calling onStart or onFinish when the context or URI is null, or when
     * the callback's canHandle claims the URI.
     */
    private static boolean open(OpenParamBuilder params) {
        if (params.getContext() == null) {
            return false;
        }
        if (params.getUri() == null) {
            return false;
        }
        if (params.getCallback() != null && params.getCallback().canHandle(params.getContext(), params.getUri())) {
            return false;
        }
        boolean isHandled = false;
        // Any Throwable from doOpen, including a result request from a non-Activity context, goes
        // to onError; isHandled then stays false, so onFinish follows as well.
        try {
            isHandled = doOpen(params.getContext(), params.getUri(), params.getRequestCode(), params.getIntent());
        } catch (Throwable e) {
            e.printStackTrace();
            if (params.getCallback() != null) {
                params.getCallback().onError(params.getContext(), params.getUri(), e);
            }
        }

        // onStart follows a successful launch and onFinish a failed or unmatched one, so a
        // callback gets exactly one of the two for each attempt that reaches doOpen.
        if (params.getCallback() != null) {
            if (isHandled) {
                params.getCallback().onStart(params.getContext(), params.getUri());
            } else {
                params.getCallback().onFinish(params.getContext(), params.getUri());
            }
        }
        return isHandled;

    }

    private static boolean doOpen(Context context, Uri uri, int requestCode, Intent sourceIntent) {
        initIfNeed(context);

        UriSegment segment = UriSegment.fromUri(uri);
        Iterator<ActivityMapping> it = mappings.iterator();

        for (ActivityMapping mapping : mappings) {
            Logger.debug(TAG, "name" + mapping.toString());
        }

        // When nothing matches, the loop leaves currentMapping on the last entry, so the check
        // below re-tests it instead of relying on it being non-null.
        ActivityMapping currentMapping = null;
        while (it.hasNext()) {
            currentMapping = it.next();
            if (currentMapping.matches(segment)) {
                break;
            }
        }
        if (currentMapping == null || !currentMapping.matches(segment)) {
            // No registered mapping: look the route up and register it on the fly
            Class activityClass = null;
            String uriStr = uri.buildUpon().clearQuery().build().toString().replace("http://", "");
            if ((activityClass = ActivityRouteTable.findActivityClass(uriStr)) != null) {
                // Registering adds the mapping to this list and sorts it, and the recursive call
                // rescans with the new mapping included.
                AbsRouterMap.addActivityRouter(uriStr, activityClass);
                return doOpen(context, uri, requestCode, sourceIntent);
            } else {
                return false;
            }
        }
        // A mapping without an activity class is a callback route: its LaunchCallback receives the
        // URI's bundle, no activity starts, and the call counts as handled.
        if (currentMapping.getActivityClass() == null) {
            currentMapping.getLaunchCallback().onLaunch(context, currentMapping.extractBundle(uri));
            return true;
        }

        Intent it2Activity;
        if (sourceIntent != null) {
            // Copying keeps the caller's extras and flags without changing the caller's intent,
            // and setClass replaces any component the caller named.
            it2Activity = new Intent(sourceIntent);
            it2Activity.setClass(context, currentMapping.getActivityClass());
        } else {
            it2Activity = new Intent(context, currentMapping.getActivityClass());
        }

        Bundle bundle = currentMapping.extractBundle(uri);
        // URI-derived extras are added after the caller's, so when both use the same key, the
        // URI's value wins.
        it2Activity.putExtras(bundle);
        it2Activity.putExtra(KEY_RAW_URL, uri.toString());

        boolean isFromActivity = context instanceof Activity;
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity.
        if (!isFromActivity) {
            it2Activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (requestCode >= 0) { // Need a result back
            if (isFromActivity) {
                ((Activity) context).startActivityForResult(it2Activity, requestCode);
                return true;
            } else {
                // A result can only be delivered to an Activity; open(OpenParamBuilder) catches
                // this exception.
                throw new RuntimeException("can not startActivityForResult context " + context);
            }
        } else {
            context.startActivity(it2Activity);
            return true;
        }

    }

    /**
     * Re-sorts the whole list after each single addition.
     */
    public static void registerFineRouterMap(ActivityMapping mapping) {
        if (mappings == null) {
            mappings = new ArrayList<>();
        }
        mappings.add(mapping);
        sort();

    }

    public static void registerFineRouterMap(List<ActivityMapping> mappings) {
        if (FineRouter.mappings == null) {
            FineRouter.mappings = new ArrayList<>();
        }

        // A null or empty list adds nothing and skips the sort.
        if (mappings == null || mappings.isEmpty()) {
            return;
        }

        FineRouter.mappings.addAll(mappings);
        sort();
    }

    private static void sort() {
        Collections.sort(mappings);
    }

    /**
     * Adds without sorting, so the entry stays at the end, and is matched last, until the next
     * registration sorts the list.
     */
    public static void map(String name, Class<? extends Activity> activityClass, LaunchCallback launchCallback, UrlMatcher uriPattern) {
        mappings.add(new ActivityMapping(name, activityClass, launchCallback, uriPattern));
    }

    /**
     * Mutable holder for one open request. Its setters return this for chaining, and open reads
     * the context, URI, request code, intent and callback from it.
     */
    public static class OpenParamBuilder {

        Context context;
        Uri uri;
        /**
         * Stays -1 (no result) unless set, and doOpen treats 0 or more as a request for a result.
         */
        int requestCode = -1;
        Intent intent;
        Bundle bundle;
        DeepLinkHandler callback;

        private OpenParamBuilder(Context context) {
            this.context = context;
        }

        public static OpenParamBuilder newInstance(Context from) {
            return new OpenParamBuilder(from);
        }

        public Context getContext() {
            return context;
        }

        public Uri getUri() {
            return uri;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public OpenParamBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Intent getIntent() {
            return intent;
        }

        public OpenParamBuilder setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public OpenParamBuilder setBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public OpenParamBuilder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        /**
         * Writes the same field as setUri, so whichever of the two is called last decides the URI.
         */
        public OpenParamBuilder setUrl(String url) {
            this.uri = Uri.parse(url);
            return this;
        }

        public DeepLinkHandler getCallback() {
            return callback;
        }

        public OpenParamBuilder setCallback(DeepLinkHandler callback) {
            this.callback = callback;
            return this;
        }
    }
}
