// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not on Maven Central): SDK entry point; nothing is initialised or preloaded, no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.preload.PreloadCallback;
import com.google.android.gms.ads.preload.PreloadConfiguration;
import java.util.Collections;
import java.util.List;

public class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener == null) return;
        InitializationStatus status = Collections::emptyMap;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }

    /** No preloading here: returns false and never calls the callback. */
    public static boolean startPreload(Context context, List<PreloadConfiguration> configs, PreloadCallback callback) {
        return false;
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdInspectorClosed(
                new AdInspectorError(AdInspectorError.ERROR_CODE_INTERNAL_ERROR, "Ad inspector is not available", MobileAds.ERROR_DOMAIN)));
    }

    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";
}
