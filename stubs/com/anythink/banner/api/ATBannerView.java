// Stand-in for the TopOn/AnyThink ad SDK (com.anythink.*, served only from AnyThink's own repository): banner view; a load answers no fill and the view stays empty.
package com.anythink.banner.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.anythink.core.api.AdError;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private final Map<String, Object> localExtra = new HashMap<>();

    public ATBannerView(Context context) { super(context); }

    public ATBannerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setPlacementId(String placementId) { this.placementId = placementId; }

    /**
     * The placement id and these extras are kept but never read; the real SDK sends them with each
     * banner request.
     */
    public void setLocalExtra(Map<String, Object> extra) {
        localExtra.clear();
        if (extra != null) localExtra.putAll(extra);
    }

    public void setBannerAdListener(ATBannerListener listener) { this.listener = listener; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onBannerFailed(new AdError("4001", "No fill", "", ""));
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
