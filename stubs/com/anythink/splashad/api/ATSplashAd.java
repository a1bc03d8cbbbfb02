// Stand-in for the TopOn/AnyThink ad SDK (com.anythink.*, served only from AnyThink's own repository): splash ad; a load answers no fill, nothing is shown.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import com.anythink.core.api.AdError;
import android.os.Handler;
import android.os.Looper;

public class ATSplashAd {
    private final String placementId;
    private ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onNoAdError(new AdError("4001", "No fill", "", ""));
        });
    }

    public boolean isAdReady() { return false; }

    public void show(Activity activity, ViewGroup container) {}

    public void onDestory() { listener = null; }
}
