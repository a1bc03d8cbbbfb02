/*
 * The contract each ad client implements: configuration (placement, id, id list, listeners),
 * loading, readiness checks, showing and teardown. Methods with default bodies are optional. By
 * default they do nothing, isAvailable reports false, and getCurrentIndex returns null.
 * AdClientProxy implements it by forwarding each call to a wrapped client.
 */
package com.dordeno.vivashow.lib.ad;

import android.app.Activity;

import java.util.List;

public interface AdClient {
    default void setPlacement(String placement) {
    }

    default void reset() {
    }

    default void setAdIdList(BaseChannelAdConfig baseChannelAdConfig, Integer groupId,String placement, List<MixKeyMatrixEntity> plans) {
    }

    default boolean isAvailable() {
        return false;
    }

    void setAdListener(AdListener2 listener);

    void loadAd(Activity activity);

    default void setCloseListener(AdCallback callback) {
    }

    void loadAdIfNeeded(Activity activity, boolean showWhenLoaded);

    default AdItem getCurrentIndex() {
        return null;
    }

    void setShowListener(AdListener3 listener);

    default void setRequestListener(AdRequestListener listener) {
    }

    void setAdId(String id);

    boolean isAdLoaded();

    boolean canShow();

    void showAd(Activity activity);

    void onDestroy();
}
