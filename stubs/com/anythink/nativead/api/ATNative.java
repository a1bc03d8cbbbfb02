// Stand-in for the TopOn/AnyThink ad SDK (com.anythink.*, served only from AnyThink's own repository): native ad loader; a request answers no fill, so no NativeAd is ever held.
package com.anythink.nativead.api;

import android.content.Context;
import com.anythink.core.api.AdError;
import android.os.Handler;
import android.os.Looper;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onNativeAdLoadFail(new AdError("4001", "No fill", "", ""));
        });
    }

    public NativeAd getNativeAd() { return null; }

    public com.anythink.core.api.ATAdStatusInfo checkAdStatus() { return new com.anythink.core.api.ATAdStatusInfo(getNativeAd() != null); }
}
