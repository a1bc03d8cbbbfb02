package com.dorrezo.space.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.dorrezo.space.common.util.log.DevLog;

/**
 * Starts browsers, Google Play, other apps and the SDK's own pages from the application context
 * (so every intent gets FLAG_ACTIVITY_NEW_TASK). A start that fails is logged, never thrown.
 */
public final class IntentUtils {
    /** The extra that carries the page address to a web page activity. */
    public static final String EXTRA_URL = "Url";
    private static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";

    private IntentUtils() {
    }

    public static void openBrowser(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        openIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openWebView(Class<?> activityClass, String url) {
        Intent intent = buildIntent(activityClass);
        if (intent != null) {
            intent.putExtra(EXTRA_URL, url);
            openIntent(intent);
        }
    }

    /**
     * The launch intent of an installed app, or null when the package is not installed.
     */
    public static Intent getAppOpenIntentByPackageName(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Opens a play.google.com link in the Play Store app, or in any viewer when it is missing.
     */
    public static void openGooglePlay(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(GOOGLE_PLAY_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = ContextUtils.getApplication();
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openIntentByUri(uri);
        } catch (Exception e) {
            DevLog.logE(e);
        }
    }

    public static void openIntentByUri(Uri uri) {
        if (uri != null) {
            openIntent(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    public static Intent buildIntent(Class<?> activityClass) {
        Context context = ContextUtils.getApplication();
        if (context == null || activityClass == null) {
            return null;
        }
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void openIntent(Intent intent) {
        Context context = ContextUtils.getApplication();
        if (context == null || intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            DevLog.logE(e);
        }
    }
}
