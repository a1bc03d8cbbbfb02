/*
 * Minimal page ad contract: check whether the ad is open and can show, read its tag, and show it
 * either with two listeners and a boolean result or with one listener.
 */
package com.dordeno.vivashow.ad;

import android.app.Activity;

import com.dordeno.vivashow.lib.ad.AdListener2;
import com.dordeno.vivashow.lib.ad.AdListener3;

/**
 * 页面广告接口
 */
public interface PageAdController {

    boolean isOpen();

    String getAdTag();

    boolean canShow();

    boolean showAdWithCallback(Activity activity, AdListener3 adListener, AdListener2 viewListener);

    void showAd(Activity activity, AdListener3 adListener);
}
