/*
 * Declares what an export-time ad object must offer: an open check, loading, two ways to show
 * (with listeners and a callback, or with one listener), dismissal and teardown, setters for
 * export progress and scene, and getters for its tag and config.
 */
package com.dordeno.vivashow.ad;

import android.app.Activity;

import com.dordeno.vivashow.config.HdExportAdConfig;
import com.dordeno.vivashow.lib.ad.AdCallback;
import com.dordeno.vivashow.lib.ad.AdListener2;
import com.dordeno.vivashow.lib.ad.AdListener3;

/**
 * 高清导出广告接口
 */
public interface HdExportAdController {

    boolean isOpen();

    void loadAd();

    /**
     * Unlike showAd, this returns a boolean to the caller and takes a view listener and a callback
     * as well.
     */
    boolean showWithTimeout(Activity activity, AdListener3 adListener,
            AdListener2 viewListener, AdCallback adCallback);

    void showAd(Activity activity, AdListener3 adListener);

    void dismiss();

    void onDestroy();

    void setExportProgress(int exportProgress);

    void setScene(String scene);

    String getAdTag();

    HdExportAdConfig getHdExportAdConfig();
}
