// Stand-in for the TopOn/AnyThink ad SDK (com.anythink.*, served only from AnyThink's own repository): a loaded native ad (never created by the stand-in).
package com.anythink.nativead.api;

import android.view.View;
import com.anythink.core.api.ATAdInfo;

public abstract class NativeAd {
    public abstract void setNativeEventListener(ATNativeEventListener listener);

    public abstract boolean isNativeExpress();

    public abstract void renderAdContainer(ATNativeAdView view, View selfRenderView);

    public abstract void prepare(ATNativeAdView view, ATNativePrepareInfo info);

    public abstract ATNativeMaterial getAdMaterial();

    public abstract ATAdInfo getAdInfo();

    public abstract void destory();
}
